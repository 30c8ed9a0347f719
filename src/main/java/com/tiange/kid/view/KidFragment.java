package com.tiange.kid.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tiange.kid.KidManager;

/**
 * The page shown in kid mode in place of the restricted pages: says that kid mode is on, in the
 * colour set with KidManager.setPrimaryColor, with a button (background from
 * KidManager.setButtonDrawable) that opens the kid-mode switch. Built in code, so it needs no
 * layout of the host's.
 */
public class KidFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(24 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setId(android.R.id.title);
        title.setText("Kid mode is on");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setGravity(Gravity.CENTER);
        int color = color(context, KidManager.getPrimaryColor());
        if (color != 0) {
            title.setTextColor(color);
        }
        root.addView(title);

        TextView summary = new TextView(context);
        summary.setId(android.R.id.summary);
        String app = KidManager.getAppName();
        summary.setText((app.isEmpty() ? "This app" : app)
                + " shows only the home and Me pages in kid mode."
                + (KidManager.getContactEmail().isEmpty() ? ""
                : " Forgot the password? Write to " + KidManager.getContactEmail() + "."));
        summary.setGravity(Gravity.CENTER);
        summary.setPadding(0, pad / 2, 0, pad);
        root.addView(summary);

        Button turnOff = new Button(context);
        turnOff.setId(android.R.id.button1);
        turnOff.setText("Turn off kid mode");
        int drawable = KidManager.getButtonDrawable();
        if (drawable != 0) {
            try {
                turnOff.setBackgroundResource(drawable);
                turnOff.setTextColor(Color.WHITE);
            } catch (Resources.NotFoundException ignored) {
                // the host's drawable is missing: keep the default button look
            }
        }
        turnOff.setOnClickListener(v -> {
            if (getActivity() != null) {
                KidManager.openKidSetting(getActivity());
            }
        });
        root.addView(turnOff, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Back on this page: it has nothing of its own to go back through, so it answers true and the
     * host handles the press.
     */
    public boolean handleBackPressed() {
        return true;
    }

    private static int color(Context context, int colorRes) {
        if (colorRes == 0) {
            return 0;
        }
        try {
            return ContextCompat.getColor(context, colorRes);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }
}
