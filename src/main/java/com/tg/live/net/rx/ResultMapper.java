package com.tg.live.net.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Error resume of one request among several merged ones: the failed request ends empty, so the
 * others still arrive.
 */
public class ResultMapper<T> implements Function<Throwable, ObservableSource<T>> {

    @Override
    public ObservableSource<T> apply(Throwable throwable) {
        return Observable.empty();
    }
}
