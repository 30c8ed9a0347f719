/*
 * Stand-in (plain) for the QQ Connect SDK (com.tencent.tauth, not served): the callback the app
 * hands to Tencent. Only the three methods the app implements.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
