/*
 * Stand-in (plain) for the Weibo SDK's old SSO API (com.sina.weibo.sdk, not served in this form):
 * the error a sign-in reports.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException() {
        super();
    }

    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(String message, Throwable cause) {
        super(message, cause);
    }
}
