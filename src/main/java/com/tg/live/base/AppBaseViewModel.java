/*
 * Abstract view model base that adds paging state, with currentPage starting at 1 and pageCount
 * left at 0.
 */
package com.tg.live.base;

import android.app.Application;

public abstract class AppBaseViewModel extends BaseViewModel {
    protected int currentPage=1;
    protected int pageCount;
    public AppBaseViewModel(Application application) {
        super(application);
    }
}
