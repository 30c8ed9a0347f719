package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tg.live.entity.ConfigBean;
import com.tg.live.entity.ConfigListBean;
import com.tg.live.entity.ForgetUserInfoBean;
import com.tg.live.entity.PageListBean;
import com.tg.live.entity.PhoneLoginBean;
import com.tg.live.entity.UpdateBean;
import com.tg.live.net.http.SingleResponseParser;
import com.tg.live.net.response.ApiException;

import http.client.request.ApiRequest;
import io.reactivex.observers.TestObserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ApiServer;
import standin.Store;

/** The request library against the stand-in API server on a free loopback port. */
public class ApiRequestTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Store.reset();
        int port = ApiServer.start(0);
        System.setProperty("live.server", "http://127.0.0.1:" + port);
        HttpConfig.setOnParamAssembly(p -> p.addHeader("version", "0.9.0").addHeader("devicetype", "android"));
    }

    @AfterClass
    public static void stopServer() {
        HttpConfig.setOnParamAssembly(null);
        System.clearProperty("live.server");
        ApiServer.stop();
    }

    private static ApiServer.Call lastCall() {
        List<ApiServer.Call> calls = ApiServer.calls();
        return calls.get(calls.size() - 1);
    }

    @Test
    public void getSendsParametersAndHeadersAndUnwrapsTheEnvelope() {
        PhoneLoginBean bean = ApiRequest.get("v3/user/getUserList.aspx").useApiHost()
                .add("phonenum", "13800000001")
                .asResponse(PhoneLoginBean.class).blockingFirst();
        assertEquals(1, bean.getTotalNumber());
        assertEquals("10001", bean.getResults().get(0).getUserIdx());
        ApiServer.Call call = lastCall();
        assertEquals("GET", call.method);
        assertEquals("13800000001", call.param("phonenum"));
        assertEquals("android", call.headers.get("devicetype"));
    }

    @Test
    public void formPostCarriesItsValuesInTheBody() {
        ForgetUserInfoBean bean = ApiRequest.post("v3_7_3/FindBackPwd_first.aspx").useApiHost()
                .add("useridx", 10002)
                .asResponse(ForgetUserInfoBean.class).blockingFirst();
        assertEquals("13800000002", bean.getPhonenum());
        ApiServer.Call call = lastCall();
        assertEquals("POST", call.method);
        assertTrue(call.headers.get("content-type").startsWith("application/x-www-form-urlencoded"));
    }

    @Test
    public void encryptedJsonPostIsReadByTheServer() {
        String sent = ApiRequest.postEncryptJson("/ChatCard/ChatCard_NewUserSendChatCard").useIndexHost()
                .add("useridx", 10002)
                .asResponse(String.class).blockingFirst();
        assertEquals("sent", sent);
        assertEquals("Chat card", Store.get().notices(10002).get(1).title);
    }

    @Test
    public void rawObjectListPageListStringAndSynchronousShapes() throws Exception {
        // Raw JSON: the header version 0.9.0 is older than the store's 1.0.0.
        UpdateBean update = ApiRequest.get("Api/Version/getAppVersion.aspx?ptype=3").asObject(UpdateBean.class).blockingFirst();
        assertTrue(update.hasUpdate());

        List<ConfigBean> configs = ApiRequest.get("/live/get_config_12.aspx").useLiveHost()
                .asList(ConfigBean.class).blockingFirst();
        assertEquals(Store.get().configs().size(), configs.size());

        PageListBean<Map> follows = ApiRequest.get("/live/get_userfollow.aspx").useLiveHost()
                .add("user", 10001).add("page", 1)
                .asPageList(Map.class).blockingFirst();
        assertEquals(1, follows.getTotalPage());
        assertEquals(2, follows.getList().size());

        assertEquals("1", ApiRequest.get("/v3_7_2/statisticstbilling.aspx").asString().blockingFirst());

        ConfigListBean list = ApiRequest.get("/live/get_config.aspx").useLiveHost()
                .execute(SingleResponseParser.create(ConfigListBean.class));
        assertEquals("7", list.getList().get(1).getData());
    }

    @Test
    public void anErrorEnvelopeReachesTheErrorConsumer() throws Exception {
        TestObserver<ForgetUserInfoBean> observer = ApiRequest.post("v3_7_3/FindBackPwd_first.aspx")
                .add("useridx", 4242)
                .asResponse(ForgetUserInfoBean.class).test();
        assertTrue(observer.await(10, TimeUnit.SECONDS));
        observer.assertNoValues();
        observer.assertError(e -> e instanceof ApiException && "A00002".equals(((ApiException) e).getCode()));
    }
}
