package com.tg.live.net.rx;

import com.tg.live.net.response.ResponseUtils;

import io.reactivex.functions.Consumer;

/**
 * The error callback of a request. {@link #onError} returns true when it has dealt with the
 * error; on false the usual network-error toast is shown as well.
 */
@FunctionalInterface
public interface ErrorConsumer extends Consumer<Throwable> {

    boolean onError(Throwable throwable) throws Exception;

    @Override
    default void accept(Throwable throwable) throws Exception {
        if (!onError(throwable)) {
            ResponseUtils.showNetworkError(throwable);
        }
    }
}
