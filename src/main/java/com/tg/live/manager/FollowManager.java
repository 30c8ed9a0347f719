/*
 * Tracks the ids of users the current user follows as LiveData, so observers see each change.
 * loadFollowList replaces the list with the server's first page. addFollowed and removeFollowed
 * build a copy and post it, so an earlier list object is never changed in place. The constructor
 * seeds an empty list, and every value set in this class is a non-null list.
 */
package com.tg.live.manager;

import com.tg.live.entity.MeFollowBean;
import com.tg.live.entity.MeFollowListBean;

import androidx.lifecycle.MutableLiveData;

import http.client.request.ApiRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class FollowManager {

    private static FollowManager instance;

    private MutableLiveData<List<Integer>> followedUserIds = new MutableLiveData<>();
    private boolean initialized;

    private FollowManager() {
        followedUserIds.setValue(new ArrayList<>());
    }

    public static FollowManager getInstance() {
        if (instance == null) {
            synchronized (FollowManager.class) {
                if (instance == null) {
                    instance = new FollowManager();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<List<Integer>> getFollowedUserIdsLiveData() {
        return followedUserIds;
    }

    private List<Integer> getFollowedIds() {
        return followedUserIds.getValue();
    }

    /**
     * Only page 1 is requested, so followed users beyond that page are not in the list.
     */
    public void loadFollowList(int userIdx) {
        ApiRequest.get("/live/get_userfollow.aspx")
                .useLiveHost()
                .add("user", userIdx)
                .add("page", 1)
                .asResponse(MeFollowListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFollowListLoaded);
    }

    /**
     * Runs on the main thread, where setValue is allowed, and replaces the whole list in the
     * server's order.
     */
    private void onFollowListLoaded(MeFollowListBean listBean) throws Exception {
        List<Integer> userIds = new ArrayList<>();
        for (MeFollowBean bean : listBean.getList()) {
            userIds.add(bean.getUserIdx());
        }
        followedUserIds.setValue(userIds);
    }

    public boolean isFollowed(int userIdx) {
        for (Integer followedId : getFollowedIds()) {
            // followedId is unboxed, so ids are compared by value rather than by Integer identity.
            if (followedId == userIdx) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addFollowed(int userIdx) {
        List<Integer> list = new ArrayList<>(getFollowedIds());
        if (list.contains(userIdx)) {
            return;
        }
        list.add(0, userIdx);
        // New ids go to the front. postValue hands the copy to the main thread, so getFollowedIds
        // shows it only after that dispatch.
        getFollowedUserIdsLiveData().postValue(list);
    }

    public synchronized void removeFollowed(int userIdx) {
        List<Integer> ids = new ArrayList<>(getFollowedIds());
        // The cast selects remove(Object), so the id is removed by value; an int argument would be
        // taken as an index. Nothing is posted when the id was absent.
        if (ids.remove((Integer) userIdx)) {
            getFollowedUserIdsLiveData().postValue(ids);
        }
    }

    public int getFollowedCount() {
        return getFollowedIds().size();
    }

    public void clearFollowed() {
        // setValue must be called on the main thread, unlike the posting done by addFollowed and
        // removeFollowed.
        getFollowedUserIdsLiveData().setValue(new ArrayList<>());
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
