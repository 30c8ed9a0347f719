package com.tg.live.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over a root view, from the root's visible height.
 * It listens from construction; release() drops the listener, and the owner removes this watcher
 * from the root's ViewTreeObserver.
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardChanged(boolean visible, int keyboardHeight);
    }

    /** A covered height above this share of the root counts as a keyboard (not a nav bar). */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    private final View rootView;
    private KeyboardListener listener;
    private boolean keyboardShown;

    public SoftKeyboardWatcher(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public void release() {
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        if (screenHeight <= 0) return;
        int covered = screenHeight - visible.bottom;
        boolean shown = covered > screenHeight * KEYBOARD_MIN_RATIO;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (listener != null) {
                listener.onKeyboardChanged(shown, shown ? covered : 0);
            }
        }
    }
}
