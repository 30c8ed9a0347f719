package com.tg.live.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * View model whose requests are disposed when it is cleared.
 */
public abstract class BaseViewModel extends AndroidViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True once a load has started.
     */
    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    protected void startLoading() {
        loading.postValue(true);
    }

    /**
     * @return false when the view model is already cleared (the disposable is then disposed)
     */
    protected boolean addDisposable(Disposable disposable) {
        return disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }
}
