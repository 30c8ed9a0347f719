/*
 * RxJava observer base whose completion and error callbacks have empty bodies, so subclasses need
 * only implement onNext.
 */
package com.tg.live.base;

import io.reactivex.observers.DisposableObserver;

/**
 * 忽略完成和异常回调的订阅者基类
 */
public abstract class BaseRxSubscriber<T> extends DisposableObserver<T> {


    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
    }
}
