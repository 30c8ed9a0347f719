package com.tg.live.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.smtt.sdk.WebView;

/**
 * Base dialog: shown under its simple class name, with window helpers, and on dismissal it tells
 * the parent fragment, or else the activity, when that implements {@link DismissListener}.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * A no-argument callback handed to dialog owners.
     */
    public interface Listener {
        void onDismiss();
    }

    /**
     * Set when the view is torn down with the host, so that dismissal is not reported.
     */
    private boolean viewDestroyed;

    /**
     * Shows the dialog with its simple class name as tag.
     *
     * @return false when it was not shown: this dialog is already added, the manager has saved
     * its state, or a dialog with the same tag is showing
     */
    public boolean showDialog(FragmentManager manager) {
        String tag = getClass().getSimpleName();
        if (isAdded() || manager.isStateSaved()) {
            return false;
        }
        Fragment current = manager.findFragmentByTag(tag);
        if (current instanceof DialogFragment) {
            Dialog dialog = ((DialogFragment) current).getDialog();
            if (dialog != null && dialog.isShowing()) {
                return false;
            }
        }
        show(manager, tag);
        return true;
    }

    /**
     * Same as {@link #showDialog(FragmentManager)}, without the result.
     */
    public void show(FragmentManager manager) {
        showDialog(manager);
    }

    /**
     * Dismisses the dialog if it is added; allowed after the host has saved its state.
     */
    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * Sets the window's gravity and size; call from onStart or later, once the dialog exists.
     */
    protected void setWindowLayout(int gravity, int width, int height) {
        Window window = dialogWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    /**
     * Same as {@link #setWindowLayout(int, int, int)}.
     */
    protected void setWindowParams(int gravity, int width, int height) {
        setWindowLayout(gravity, width, height);
    }

    /**
     * Sets the window background from a drawable or colour resource; call from onCreateView or
     * later.
     */
    protected void setBackgroundResource(int resId) {
        Window window = dialogWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(resId);
        }
    }

    /**
     * Same as {@link #setBackgroundResource(int)}.
     */
    protected void setDialogBackground(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    /**
     * Same as {@link #setBackgroundResource(int)}.
     */
    protected void setWindowBackground(int colorRes) {
        setBackgroundResource(colorRes);
    }

    /**
     * Stops the page and frees the web view; call before super.onDestroyView.
     */
    protected void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        viewDestroyed = false;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (viewDestroyed) {
            return;
        }
        DismissListener listener = findDismissListener();
        if (listener != null) {
            listener.onDismiss(getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroyView() {
        // DialogFragment dismisses the dialog here when the host goes away; that is not reported.
        viewDestroyed = true;
        super.onDestroyView();
    }

    private DismissListener findDismissListener() {
        Fragment parent = getParentFragment();
        if (parent instanceof DismissListener) {
            return (DismissListener) parent;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof DismissListener) {
            return (DismissListener) activity;
        }
        return null;
    }

    private Window dialogWindow() {
        Dialog dialog = getDialog();
        return dialog == null ? null : dialog.getWindow();
    }
}
