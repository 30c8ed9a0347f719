package com.tg.live.base;

/**
 * Implemented by the fragment or activity hosting a {@link BaseDialogFragment}; told when the
 * dialog closes. The tag is the dialog's simple class name.
 */
public interface DismissListener {

    void onDismiss(String tag);
}
