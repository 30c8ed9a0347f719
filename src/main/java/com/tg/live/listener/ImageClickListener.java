/*
 * Click callback for an image, carrying one boolean named animDown.
 */
package com.tg.live.listener;

public interface ImageClickListener {
    void imgClick(boolean animDown);
}
