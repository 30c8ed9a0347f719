/*
 * Loads the home screen's hot content and merges it into a HotDataBean published through
 * hotLiveData: a featured-video response, a page of rooms, position inserts and ads. Separate
 * LiveData fields carry recommended rooms, floating ads, ads and the follow list. loadPart and
 * refreshHome concatenate the requests into one subscription. fillHotData sorts each emission by
 * its runtime type, and the bean is posted once, at error or completion. Room paging shares
 * currentPage and pageCount with loadMore: each completed load increments currentPage, and
 * pageCount comes from the latest room page.
 */
package com.tg.live.ui.module.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import http.client.request.ApiRequest;

import com.misheng.live.R;
import com.tg.live.base.AppBaseViewModel;
import com.tg.live.base.BaseRxSubscriber;
import com.tg.live.config.AppState;
import com.tg.live.entity.AdInfoBean;
import com.tg.live.entity.FloatingADInfoBean;
import com.tg.live.entity.HomeInsertBean;
import com.tg.live.entity.HomeMenuBean;
import com.tg.live.entity.HomeVideoBean;
import com.tg.live.entity.HotDataBean;
import com.tg.live.entity.MeFollowBean;
import com.tg.live.entity.MeFollowListBean;
import com.tg.live.entity.PageListBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.net.rx.ErrorConsumer;
import com.tg.live.net.rx.ResultMapper;
import com.tg.live.util.LiveVideoManager;
import com.tg.live.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;

public class HomeViewModel extends AppBaseViewModel {

    private MutableLiveData<HotDataBean> hotLiveData;
    private MutableLiveData<List<FloatingADInfoBean>> floatingAdLiveData;
    private MutableLiveData<List<RoomHomeInfoBean>> liveRoomLiveData;
    private MutableLiveData<List<HomeMenuBean>> homeMenuLiveData;
    private MutableLiveData<List<RoomHomeInfoBean>> recommendRoomLiveData;
    private MutableLiveData<List<AdInfoBean>> adLiveData;
    private MutableLiveData<List<MeFollowBean>> followLiveData;

    /**
     * Part id sent with every room-page request; it stays 0 until loadPart sets it.
     */
    private int partType;

    public HomeViewModel(Application application) {
        super(application);
        hotLiveData = new MutableLiveData<>();
        liveRoomLiveData = new MutableLiveData<>();
        floatingAdLiveData = new MutableLiveData<>();
        homeMenuLiveData = new MutableLiveData<>();
        recommendRoomLiveData = new MutableLiveData<>();
        adLiveData = new MutableLiveData<>();
        followLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<HotDataBean> getHotLiveData() {
        return hotLiveData;
    }

    public MutableLiveData<List<RoomHomeInfoBean>> getRecommendRoomLiveData() {
        return recommendRoomLiveData;
    }

    /**
     * 刷新，从第一页重新加载
     */
    public void refreshHome(){
        // Keeps the current partType and requests ads last, unlike loadPart. The bean is built
        // with 2 here, 1 in loadPart and 3 in loadMore.
        currentPage = 1;
        HotDataBean hotDataBean = new HotDataBean(2);
        // concat subscribes to each source only after the previous one completes, so the requests
        // run in sequence and completion fires once, after the last.
        Observable datas = Observable.concat(
                getFirstHotLive(),
                getRoomPage(currentPage),
                getPositionList(),
                getAdList(false)
        );
        subscribeHot(datas,hotDataBean);
    }

    public boolean loadMore() {
        // currentPage is the next page to fetch. For example, after page 1 completes with
        // totalPage 3, currentPage is 2; loads continue until currentPage reaches 4, and then 3 <
        // 4 stops them.
        if(pageCount < currentPage) {
            ToastUtil.showResToast(R.string.no_more_data);
            return false;
        }
        HotDataBean hotDataBean = new HotDataBean(3);
        // Only the room page is requested, so this bean carries just the room list.
        return subscribeHot(getRoomPage(currentPage),hotDataBean);
    }

    public void loadPart(int part, int position) {
        currentPage = 1;
        partType = part;
        HotDataBean hotDataBean = new HotDataBean(1);
        Observable datas;
        datas = Observable.concat(
                getFirstHotLive(),
                getAdList(false),
                getRoomPage(currentPage),
                getPositionList()
        );
        subscribeHot(datas,hotDataBean);

        // These two requests use their own subscriptions; they are not registered with
        // addDisposable and do not feed the hot bean.
        loadFloatingAd();
        loadFollowList();
    }

    /**
     * isHalfAYear selects the half-year endpoint instead of the regular ad list. An empty list or
     * a failed request emits nothing, so adLiveData is not posted.
     */
    public void loadAd(boolean isHalfAYear){
        addDisposable(
            getAdList(isHalfAYear).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data ->{
                        adLiveData.postValue(data);
                    }));
    }



    //以下为私有方法
    private boolean subscribeHot(Observable<?> observable,HotDataBean hotDataBean){
        startLoading();
        return addDisposable(
                observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> onHotNext(hotDataBean,data),
                                (ErrorConsumer) e -> onHotError(hotDataBean,e),
                                () -> onHotComplete(hotDataBean))
        );
    }

    private void onHotNext(HotDataBean hotDataBean, Object data) throws Exception {
        fillHotData(data, hotDataBean);
    }

    private boolean onHotError(HotDataBean hotDataBean, Throwable throwable) throws Exception {
        postHotResult(false, hotDataBean);
        return false;
    }

    private void onHotComplete(HotDataBean hotDataBean) throws Exception {
        postHotResult(true, hotDataBean);
    }

    /**
     * Lists are classified by the class of their first element, so an empty list is dropped. A
     * room page also updates pageCount. A HomeVideoBean goes straight to recommendRoomLiveData
     * instead of into the bean.
     */
    private void fillHotData(Object data, HotDataBean hotDataBean){
        if(data instanceof List){
            List dataList = (List) data;
            if(dataList.size() > 0 && dataList.get(0) instanceof HomeMenuBean){
                hotDataBean.setHomeMenuList(dataList);
            }else if(dataList.size()>0 && dataList.get(0) instanceof AdInfoBean){
                hotDataBean.setAdInfoList(dataList);
            }else if(dataList.size() > 0 && dataList.get(0) instanceof HomeInsertBean){
                // Collections.sort uses the elements' natural order and sorts the list in place.
                Collections.sort(dataList);
                hotDataBean.setHomeInsertPageList(dataList);
            }
        }else if(data instanceof PageListBean){
            PageListBean pageListBean = (PageListBean) data;
            List dataList = pageListBean.getList();
            if(dataList.size() > 0 && dataList.get(0) instanceof RoomHomeInfoBean){
                pageCount = pageListBean.getTotalPage();
                hotDataBean.setRoomHomeList(pageListBean);
            }
        }else if(data instanceof HomeVideoBean){
            List<RoomHomeInfoBean> list = ((HomeVideoBean)data).getList();
            recommendRoomLiveData.postValue(list);
            // The player is released only when it is not active; an active player is left
            // untouched.
            if (!LiveVideoManager.getInstance().isActive()){
                clearLiveCache();
            }
        }
    }

    /**
     * The bean is posted on both paths, but currentPage advances only on completion: one step per
     * load that finishes.
     */
    private void postHotResult(boolean isSuccess, HotDataBean hotDataBean){
        hotLiveData.postValue(hotDataBean);
        if(!isSuccess){
            return;
        }
        currentPage++;
    }

    private Observable<List<AdInfoBean>> getAdList(boolean halfYear){
        // The filter drops empty ad lists, and errors resume as empty, so an ad failure never ends
        // the concat chain.
        return ApiRequest.get(halfYear ?"/live/gethalfayear.aspx":"/live/getad_v2.aspx")
                .useLiveHost()
                .add("viplevel", AppState.userInfo.getLevel())
                .add("grade", AppState.userInfo.getGradeLevel())
                .asList(AdInfoBean.class)
                .filter(list -> list.size() > 0)
                .onErrorResumeNext(Observable.empty());
    }

    /**
     * The parameter shadows the inherited field; callers pass the page explicitly.
     */
    private Observable<PageListBean<RoomHomeInfoBean>> getRoomPage(int currentPage){
        return ApiRequest.get("/live/part_list_11.aspx")
                .useLiveHost()
                .add("viplevel", AppState.userInfo.getLevel())
                .add("grade", AppState.userInfo.getGradeLevel())
                .add("page", currentPage)
                .add("part", partType)
                .asPageList(RoomHomeInfoBean.class)
                .onErrorResumeNext(new ResultMapper<>());
    }

    /**
     * A form post with no fields. Failures resume as empty, so the concat chain carries on without
     * inserts.
     */
    private Observable<List<HomeInsertBean>> getPositionList(){
        return ApiRequest.postForm("v3_7_2/GetPositionIndex.aspx")
                .useApiHost()
                .asList(HomeInsertBean.class)
                .onErrorResumeNext(Observable.empty());
    }

    private void loadFloatingAd(){
        ApiRequest.postEncryptJson("/SearchRoom/GetFloatingAdvertisementList")
                .useIndexHost()
                .add("viplevel",AppState.userInfo.getLevel())
                .add("grade",AppState.userInfo.getGradeLevel())
                .asList(FloatingADInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        onFloatingAdLoaded((List<FloatingADInfoBean>) data);
                    }
                    // Declared on the anonymous subscriber and called only from its onNext.
                    public void onFloatingAdLoaded(List<FloatingADInfoBean> datas){
                        floatingAdLiveData.postValue(datas);
                    }
                });
    }

    /**
     * fillHotData routes this response to recommendRoomLiveData rather than into the bean.
     */
    private Observable<HomeVideoBean> getFirstHotLive(){
        return ApiRequest.postForm("/live/GetFirstHotLive_V2.aspx").useLiveHost()
                .add("useridx",AppState.getUserIdx())
                .asResponse(HomeVideoBean.class)
                .onErrorResumeNext(new ResultMapper<HomeVideoBean>());
    }



    /**
     * Releases the shared LiveVideoManager player.
     */
    private void clearLiveCache() {
        LiveVideoManager.getInstance().release();
    }

    /**
     * 首页-追踪列表
     */
    public void loadFollowList() {

        // Only the first page of the follows (type 0; type 1 is the fans list).
        ApiRequest.postEncryptJson("/OnetoOne/GetUserFllowByIdx")
                .useIndexHost()
                .add("useridx", AppState.getUserIdx())
                .add("type", 0)
                .add("page", 1)
                .asResponse(MeFollowListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        onFollowListLoaded((MeFollowListBean) data);
                    }

                    // Posts only the list taken from the response object.
                    public void onFollowListLoaded(MeFollowListBean followListBean){
                        followLiveData.postValue(followListBean.getList());
                    }
                });
    }
}
