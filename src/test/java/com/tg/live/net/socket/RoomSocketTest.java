package com.tg.live.net.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tg.live.config.AppState;
import com.tg.live.entity.LoginResultBean;
import com.tg.live.entity.UserInfoBean;
import com.tg.live.entity.event.LoginEvent;
import com.tg.live.entity.socket.PhoneChatInfoBean;
import com.tg.live.entity.socket.RoomMessageDeliverBean;
import com.tg.live.manager.RoomMessageHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.RoomClient;
import standin.RoomServer;
import standin.Store;

/**
 * BaseSocket against the stand-in room server, through the replacement of libRoomSock
 * (standin.ShadowBaseSocket, registered in robolectric.properties). The login makes the calls
 * LoginHelper.login2 makes (login, then startServer).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSocketTest {

    private static int port;
    private final Collector events = new Collector();

    public static class Collector {
        final List<Object> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(LoginEvent e) {
            seen.add(e);
        }

        @Subscribe
        public void on(RoomMessageDeliverBean b) {
            seen.add(b);
        }

        <T> T await(Class<T> type, Integer code) throws InterruptedException {
            for (int i = 0; i < 100; i++) {
                for (Object o : seen) {
                    if (type.isInstance(o) && (code == null || ((RoomMessageDeliverBean) o).getCode() == code)) {
                        return type.cast(o);
                    }
                }
                Thread.sleep(50);
            }
            return null;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        port = RoomServer.start(0);
        System.setProperty("live.room", "127.0.0.1:" + port);
    }

    @Before
    public void setUp() {
        Store.reset();
        AppState.userInfo = new UserInfoBean();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        BaseSocket.getInstance().closeSocket();
    }

    private LoginEvent login(String user, String password) throws InterruptedException {
        BaseSocket.getInstance().login(user, password, 0);
        BaseSocket.getInstance().startServer();
        return events.await(LoginEvent.class, null);
    }

    @Test
    public void goodPasswordFillsTheUser() throws Exception {
        LoginEvent e = login("alice", "alice123");
        assertEquals(LoginResultBean.SUCCESS, e.getType());
        assertEquals(10001, AppState.userInfo.getIdx());
        assertEquals("Alice", AppState.userInfo.getNick());
        assertEquals(5000L, AppState.getLastTime());
    }

    @Test
    public void wrongPasswordFails() throws Exception {
        LoginEvent e = login("alice", "nope");
        assertEquals(LoginResultBean.FAIL, e.getType());
        assertNotNull(e.getError());
    }

    @Test
    public void chatOfAnotherConnectionReachesRoomMessageHandler() throws Exception {
        assertEquals(LoginResultBean.SUCCESS, login("alice", "alice123").getType());
        BaseSocket.getInstance().enterRoom(30001, "", true, false, 20001);
        assertNotNull("room info", events.await(RoomMessageDeliverBean.class, 1127));
        assertTrue(RoomMessageHandler.getRoomInfo().mapUserList.containsKey("20001"));

        RoomClient bob = new RoomClient("127.0.0.1", port, null);
        try {
            bob.send("login", "bob", "bob123", 0);
            bob.send("enterRoom", 30001, "", true, false, 20001);
            bob.send("sendPhoneChat", 0, "hi there", 20001);
            RoomMessageDeliverBean chat = events.await(RoomMessageDeliverBean.class, 1208);
            assertNotNull("chat", chat);
            PhoneChatInfoBean bean = (PhoneChatInfoBean) chat.getArg2();
            assertEquals(10002, bean.fromUserIdx);
            assertEquals("hi there", bean.message);
            assertTrue("bob is in the room's user map", RoomMessageHandler.getRoomInfo().mapUserList.containsKey("10002"));
        } finally {
            bob.close();
        }
    }
}
