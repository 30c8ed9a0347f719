/*
 * Static entry points for live-service requests as RxJava streams, plus a blocking URL opener.
 * followUser sends the follow or unfollow request on an IO thread. Once the request returns, it
 * updates the shared follow cache and the socket connection, then delivers the server's reply on
 * the main thread. The other requests hand back the streams their request builder creates.
 */
package com.tg.live.net;

import http.client.request.ApiRequest;

import com.tg.live.config.AppState;
import com.tg.live.entity.PageListBean;
import com.tg.live.entity.RoomHomeInfoBean;
import com.tg.live.entity.UpdateBean;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.http.SingleResponseParser;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.ServerConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LiveApi {

    public static Observable<String> followUser(final int touserid, final int state, boolean restore) {
        final ApiRequest request = ApiRequest.get("/live/userFollow.aspx")
                .useLiveHost()
                .add("useridx", AppState.getUserIdx())
                .add("touseridx", touserid)
                .add("type", state);
        // The request runs only when the stream is subscribed. If execute throws, the error
        // reaches the subscriber and none of the cache or socket updates below take place.
        return Observable.fromCallable(() -> {
            String followResult = request.execute(SingleResponseParser.create(String.class));
            FollowManager manager = FollowManager.getInstance();
            // A state of 1 means follow: the socket is told and the user is added to the cache.
            // Any other state removes the user from the cache.
            if (state == 1) {
                if (restore) {
                    BaseSocket.getInstance().sendMsg(60067, 12, AppState.getUserIdx(), touserid);
                }
                BaseSocket.getInstance().followUser(touserid);
                manager.addFollowed(touserid);
            } else {
                manager.removeFollowed(touserid);
            }
            // Set after either branch, so the cache counts as loaded once any follow change goes
            // through.
            manager.setInitialized(true);
            return followResult;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> followUser(int touserid, int state) {
        // Same as followUser with restore set to false.
        return followUser(touserid, state, false);
    }

    public static Observable<PageListBean<RoomHomeInfoBean>> searchRecommendRooms() {
        return ApiRequest.get("/live/search_tui.aspx")
                .useLiveHost()
                .asPageList(RoomHomeInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<UpdateBean> fetchAppVersion() {
        return ApiRequest.get(ServerConfig.mobileUrl("Api/Version/getAppVersion.aspx?ptype=3"))
                .asObject(UpdateBean.class);
    }

    public static InputStream openUrlStream(final String url) {
        InputStream inputStream = null;
        try {
            URL aURL = new URL(url);
            final HttpURLConnection connection = (HttpURLConnection) aURL.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10 * 1000);
            // Blocks on the network, so it must run off the Android main thread, with a 10-second
            // connect timeout. It returns null for any status other than 200 or on an IOException;
            // on success the caller owns the returned stream and must close it.
            int response = connection.getResponseCode();
            if (response == 200) {
                inputStream = connection.getInputStream();
            } else {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }
}
