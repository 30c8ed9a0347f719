/*
 * Inflates its own layout resource when created and holds no state or behavior beyond that.
 */
package com.tg.gb.zzakmv21;

import android.app.Activity;
import android.os.Bundle;

import com.misheng.live.R;

public class Pdpmpf5Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.honey_new_gb_com_tg_gb_zzakmv21_activity_pdpmpf5);
	}
}
