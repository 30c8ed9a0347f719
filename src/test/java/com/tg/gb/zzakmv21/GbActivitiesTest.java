/*
 * Starts each of ten activities under Robolectric, one after another, and checks that the text
 * view R.id.gb_page in its layout reads exactly the activity's simple class name.
 */
package com.tg.gb.zzakmv21;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.misheng.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GbActivitiesTest {

    @Test
    public void eachActivityShowsItsOwnLayout() {
        Class<?>[] pages = {Dwombc2Activity.class, Ffjsri8Activity.class, Ftpbse4Activity.class,
                Nmqxeh7Activity.class, Pdpmpf5Activity.class, Teeuqd3Activity.class,
                Vppraa0Activity.class, Wmfxcb1Activity.class, Wtgqlg6Activity.class,
                Zekhmj9Activity.class};
        for (Class<?> page : pages) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.setupActivity((Class<Activity>) page);
            TextView shown = activity.findViewById(R.id.gb_page);
            assertEquals(page.getSimpleName(), shown.getText().toString());
        }
    }
}
