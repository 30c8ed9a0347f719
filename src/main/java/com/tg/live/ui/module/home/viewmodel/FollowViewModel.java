/*
 * Loads the current user's online followed-room list and publishes it as a FollowDataBean through
 * followLiveData. loadFollowPage and refreshFollow both reset currentPage to 1 and hand a fresh
 * bean, built with 1 or 2, to subscribeFollow. subscribeFollow starts the loading state and
 * registers the subscription through addDisposable. The emitted page is stored in the bean, and
 * that bean is posted on either error or completion; only completion advances currentPage.
 */
package com.tg.live.ui.module.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import http.client.request.ApiRequest;

import com.tg.live.base.AppBaseViewModel;
import com.tg.live.config.AppState;
import com.tg.live.entity.FollowDataBean;
import com.tg.live.entity.PageListBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.net.rx.ErrorConsumer;
import com.tg.live.net.rx.ResultMapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class FollowViewModel extends AppBaseViewModel {
    private MutableLiveData<FollowDataBean> followLiveData;

    public FollowViewModel(Application application) {
        super(application);
        followLiveData = new MutableLiveData<>();
    }

    /**
     * part and position are unused; every call requests the same list.
     */
    public void loadFollowPage(int part, int position) {
        currentPage = 1;
        FollowDataBean followDataBean = new FollowDataBean(1);
        Observable datas = requestFollowList();
        subscribeFollow(datas,followDataBean);
    }

    public MutableLiveData<FollowDataBean> getFollowLiveData() {
        return followLiveData;
    }

    /**
     * Always false, so nothing pages past the first load.
     */
    public boolean canLoadMore() {
        return false;
    }

    /**
     * 刷新，从第一页重新加载
     */
    public void refreshFollow(){
        currentPage = 1;
        FollowDataBean followDataBean = new FollowDataBean(2);
        subscribeFollow(requestFollowList(),followDataBean);
    }

    private Observable<PageListBean<RoomHomeInfoBean>> requestFollowList(){
        return ApiRequest.get("/live/get_userfollowOnline.aspx")
                .useLiveHost()
                .add("useridx", AppState.getUserIdx())
                .asPageList(RoomHomeInfoBean.class)
                .onErrorResumeNext(new ResultMapper<>());
    }


    /**
     * The same bean is posted whether the request fails or completes, so observers always get a
     * value. After an error it may hold no list.
     */
    private boolean subscribeFollow(Observable<?> observable,FollowDataBean followDataBean){
        startLoading();
        return addDisposable(
                observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> onFollowNext(followDataBean,data),
                                (ErrorConsumer) e -> onFollowError(followDataBean,e),
                                () -> onFollowComplete(followDataBean))
        );
    }

    private void onFollowNext(FollowDataBean followDataBean, Object data) throws Exception {
        fillFollowData(data, followDataBean);
    }

    private boolean onFollowError(FollowDataBean followDataBean, Throwable throwable) throws Exception {
        postFollowResult(false, followDataBean);
        return false;
    }

    private void onFollowComplete(FollowDataBean followDataBean) throws Exception {
        postFollowResult(true, followDataBean);
    }

    private void fillFollowData(Object data, FollowDataBean followDataBean){

        // Assumes every emission is a PageListBean. An empty list, or one whose first element is
        // not a RoomHomeInfoBean, leaves the bean's list unset.
        PageListBean pageListBean = (PageListBean) data;
        List dataList = pageListBean.getList();
        if(dataList.size() > 0 && dataList.get(0) instanceof RoomHomeInfoBean){
            followDataBean.setRoomHomeFollowList(pageListBean);
        }
    }

    private void postFollowResult(boolean isSuccess, FollowDataBean followDataBean){
        followLiveData.postValue(followDataBean);
        if(!isSuccess){
            return;
        }
        currentPage++;
    }

}
