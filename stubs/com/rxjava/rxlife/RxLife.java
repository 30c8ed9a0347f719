/*
 * Replacement (small, working) for RxLife (com.rxjava.rxlife:rxlife, not served). It binds an
 * RxJava 2 Observable to a LifecycleOwner: the subscription is disposed when the owner is
 * destroyed, and one made after that is disposed at once. Used as observable.as(RxLife.as(owner))
 * or .as(RxLife.asOnMain(owner)). Unlike the real library, the converted result is a plain
 * Observable, because SearchRoomDefaultFra goes on with onErrorResumeNext and merge after it.
 */
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * Each converter here binds an Observable only, unlike RxLife, whose as and asOnMain converters
 * also serve Flowable, Single, Maybe and Completable.
 */
public final class RxLife {

    private RxLife() {
    }

    /** Disposes the subscription when the owner is destroyed. */
    public static <T> ObservableConverter<T, Observable<T>> as(LifecycleOwner owner) {
        return upstream -> new LifeObservable<>(upstream, owner.getLifecycle());
    }

    /** Like {@link #as}, and the events reach the subscriber on the main thread. */
    public static <T> ObservableConverter<T, Observable<T>> asOnMain(LifecycleOwner owner) {
        return upstream -> new LifeObservable<>(
                upstream.observeOn(AndroidSchedulers.mainThread()), owner.getLifecycle());
    }

    private static final class LifeObservable<T> extends Observable<T> {
        private final ObservableSource<T> source;
        private final Lifecycle lifecycle;

        LifeObservable(ObservableSource<T> source, Lifecycle lifecycle) {
            this.source = source;
            this.lifecycle = lifecycle;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                observer.onSubscribe(Disposables.disposed());
                return;
            }
            source.subscribe(new LifeObserver<>(observer, lifecycle));
        }
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;
        private final AtomicReference<Disposable> upstream = new AtomicReference<>();
        private final AtomicBoolean disposed = new AtomicBoolean();

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (!upstream.compareAndSet(null, d)) {
                d.dispose();
                return;
            }
            // A lifecycle takes observers on the main thread only.
            onMain(() -> {
                if (isDisposed()) {
                    return;
                }
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    dispose();
                } else {
                    lifecycle.addObserver(this);
                }
            });
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            if (!isDisposed()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (disposed.compareAndSet(false, true)) {
                removeObserver();
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (disposed.compareAndSet(false, true)) {
                removeObserver();
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            if (disposed.compareAndSet(false, true)) {
                Disposable d = upstream.get();
                if (d != null) {
                    d.dispose();
                }
                removeObserver();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        private void removeObserver() {
            onMain(() -> lifecycle.removeObserver(this));
        }

        private static void onMain(Runnable action) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                new Handler(Looper.getMainLooper()).post(action);
            }
        }
    }
}
