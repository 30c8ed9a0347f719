package com.tg.live.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base fragment: keeps the requests it starts and disposes them in onDestroy, hands out view
 * models shared with its activity, and calls {@link #onInitView()} once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView();
    }

    /**
     * Called at the end of onViewCreated; empty by default.
     */
    public void onInitView() {
    }

    /**
     * Image loads pause while the list flings and resume when it slows down or stops.
     */
    protected void attachRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (getContext() == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(BaseFragment.this).pauseRequests();
                } else {
                    Glide.with(BaseFragment.this).resumeRequests();
                }
            }
        });
    }

    /**
     * The view model of the given class kept by the host activity, so fragments of one screen
     * share it. Needs the fragment to be attached.
     */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        FragmentActivity activity = requireActivity();
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(modelClass);
    }

    protected boolean addDisposable(Disposable disposable) {
        return disposables.add(disposable);
    }

    protected boolean addDisposables(Disposable... list) {
        return disposables.addAll(list);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
