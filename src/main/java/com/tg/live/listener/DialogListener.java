/*
 * One-method callback for a dialog event, with no arguments or result.
 */
package com.tg.live.listener;

public interface DialogListener {

    void dialogEvent();

}
