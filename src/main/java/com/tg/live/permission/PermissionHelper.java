/*
 * Requests Android runtime permissions through a fluent builder. The builder collects distinct
 * permissions, a request code and two callbacks. request() delivers at once when every permission
 * is already granted. Otherwise it reuses or adds a headless RequestFragment by tag and asks only
 * for the missing ones. The fragment sorts all requested permissions into granted and refused and
 * hands both lists back to deliver. deliver calls onGranted only when nothing was refused;
 * otherwise it calls onDenied with just the refused permissions.
 */
package com.tg.live.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests with callbacks:
 * PermissionHelper.with(activity).requestCode(..).permission(..)...onGranted(..).onDenied(..).request().
 * Permissions already granted go straight to onGranted; the others are asked through a headless
 * fragment, which receives the result; any refusal goes to onDenied, where the caller explains
 * (showRationaleDialog).
 */
public class PermissionHelper {

    /**
     * onGranted receives every requested permission, while onDenied receives only the refused
     * ones.
     */
    public interface Callback {
        void onResult(List<String> permissions);
    }

    /**
     * The fixed tag lets later requests on the same activity find and reuse the already attached
     * fragment.
     */
    private static final String FRAGMENT_TAG = "permission_helper";

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    /**
     * Defaults to 1. The fragment compares it with the result's code and ignores results that
     * belong to other requests.
     */
    private int requestCode = 1;
    private Callback granted;
    private Callback denied;

    private PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    /** Kept for the callers' chains: the explanation is the caller's onDenied in every case. */
    public PermissionHelper showRationale(boolean showRationale) {
        return this;
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Duplicates are ignored, so each permission appears once in the request and in the result
     * lists.
     */
    public PermissionHelper permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public PermissionHelper onGranted(Callback granted) {
        this.granted = granted;
        return this;
    }

    public PermissionHelper onDenied(Callback denied) {
        this.denied = denied;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // This branch also covers an empty permission list, which goes straight to onGranted with
        // an empty list.
        if (missing.isEmpty()) {
            deliver(new ArrayList<>(permissions), new ArrayList<>());
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // Committing now attaches the fragment synchronously, so ask can call
            // requestPermissions on the next line. Allowing state loss lets this run even after
            // the activity has saved its state.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.ask(this, missing);
    }

    /**
     * One refusal is enough to skip onGranted. A callback that was never set is simply not called.
     */
    void deliver(List<String> grantedList, List<String> deniedList) {
        if (deniedList.isEmpty()) {
            if (granted != null) granted.onResult(grantedList);
        } else if (denied != null) {
            denied.onResult(deniedList);
        }
    }

    /**
     * The dialog that explains a refused permission: the positive button opens the app's system
     * settings, the negative one runs negativeListener.
     */
    public static void showRationaleDialog(Activity activity, int messageRes, int positiveRes, int negativeRes,
                                           DialogInterface.OnClickListener negativeListener) {
        // Nothing is shown for a missing or finishing activity, since a dialog needs a live
        // window.
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(positiveRes, (dialog, which) -> {
                    // The package URI opens this app's details page in system settings, where the
                    // user can grant the permission by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(negativeRes, negativeListener)
                .show();
    }

    /** Asks for the permissions and hands the answer back to the helper that asked. */
    public static class RequestFragment extends Fragment {
        /**
         * Only one helper waits at a time. A second ask before the result arrives replaces the
         * first, and the first never receives an answer.
         */
        private PermissionHelper pending;

        void ask(PermissionHelper helper, List<String> missing) {
            pending = helper;
            requestPermissions(missing.toArray(new String[0]), helper.requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PermissionHelper helper = pending;
            // pending is cleared before delivering, so a repeated result callback for the same
            // request does nothing.
            if (helper == null || requestCode != helper.requestCode) return;
            pending = null;
            List<String> grantedList = new ArrayList<>();
            List<String> deniedList = new ArrayList<>();
            // Every requested permission is classified, not only the ones asked for. Those absent
            // from the result arrays are rechecked, and an empty grantResults counts as refusal.
            // For example, with CAMERA already granted and the result [RECORD_AUDIO] denied,
            // onDenied receives [RECORD_AUDIO].
            for (String permission : helper.permissions) {
                int index = indexOf(permissions, permission);
                boolean ok = index < 0 ? ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
                        : grantResults.length > index && grantResults[index] == PackageManager.PERMISSION_GRANTED;
                (ok ? grantedList : deniedList).add(permission);
            }
            helper.deliver(grantedList, deniedList);
        }

        /**
         * Returns the first matching index, or -1 when the value is absent.
         */
        private static int indexOf(String[] array, String value) {
            for (int i = 0; i < array.length; i++) {
                if (array[i].equals(value)) return i;
            }
            return -1;
        }
    }
}
