package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tg.live.util.ByteUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in room server with bare connections: login, one room's chat, gifts paid from the store. */
public class RoomServerTest {

    private int port;
    private final java.util.List<RoomClient> clients = new java.util.ArrayList<>();

    @Before
    public void start() throws Exception {
        Store.reset();
        port = RoomServer.start(0);
    }

    @After
    public void stop() {
        for (RoomClient c : clients) c.close();
        RoomServer.stop(port);
    }

    private RoomClient login(String user, String password) throws Exception {
        RoomClient c = new RoomClient("127.0.0.1", port, null);
        clients.add(c);
        c.send("login", user, password, 0);
        return c;
    }

    @Test
    public void loginChecksThePasswordAndASecondLoginEndsTheFirst() throws Exception {
        RoomWire.Message failed = login("alice", "wrong").next("onLoginFailed", 3000);
        assertEquals(RoomServer.LOGIN_WRONG_PASSWORD, failed.i(0));

        RoomClient first = login("alice", "alice123");
        byte[] record = first.next("onLoginSuccess", 3000).b(0);
        assertEquals(428, record.length);
        assertEquals(10001, ByteUtils.readInt(record, 0));
        assertEquals("Alice", ByteUtils.bytesToString(record, 4, 64));
        assertEquals(5000L, ByteUtils.readLong(record, 288));

        login("13800000001", "alice123").next("onLoginSuccess", 3000);
        assertNotNull("logged in elsewhere", first.nextDefault(106, 3000));
    }

    @Test
    public void chatReachesTheRoomAndGiftsArePaid() throws Exception {
        RoomClient alice = login("alice", "alice123");
        RoomClient bob = login("bob", "bob123");
        alice.next("onLoginSuccess", 3000);
        bob.next("onLoginSuccess", 3000);
        alice.send("enterRoom", 30001, "", true, false, 20001);
        assertEquals(0, alice.next("onEnterRoomSuccess", 3000).i(0));
        RoomWire.Message users = alice.next("onInitStructUser", 3000);
        assertEquals(2, users.i(1)); // the live anchor and alice
        assertTrue(alice.next("onInitRoomUser", 3000).s(0).contains("<FLV>http://"));

        bob.send("enterRoom", 30001, "", true, false, 20001);
        assertEquals(10002, ByteUtils.readInt(alice.next("onInitStructUser", 3000).b(0), 20));
        bob.send("sendPhoneChat", 0, "hello", 20001);
        byte[] chat = alice.nextDefault(268539000, 3000).b(1);
        assertEquals(10002, ByteUtils.readInt(chat, 4));
        assertEquals("hello", ByteUtils.bytesToString(chat, 12, 512));

        bob.send("sendGift", 2, 20001, 1);    // 100 of bob's 200 coins
        assertEquals(1, ByteUtils.readInt(alice.nextDefault(629, 3000).b(1), 8));
        bob.send("sendGift", 3, 20001, 1);    // 5000: refused
        bob.nextDefault(629, 3000);
        assertEquals(-1, ByteUtils.readInt(bob.nextDefault(629, 3000).b(1), 8));
        assertEquals(100L, Store.get().coins(10002));
    }

    @Test
    public void theAnchorMutesKicksAndHandsOutRedPackets() throws Exception {
        RoomClient anchor = login("anchor1", "anchor123");
        RoomClient alice = login("alice", "alice123");
        anchor.send("enterRoom", 30001, "", true, false, 20001);
        anchor.next("onEnterRoomSuccess", 3000);
        alice.send("enterRoom", 30001, "", true, false, 20001);
        alice.next("onEnterRoomSuccess", 3000);

        anchor.send("launchRedPacket", 100);
        int index = ByteUtils.readInt(alice.nextDefault(268539424, 3000).b(1), 8);
        alice.send("openRedPacket", index);
        int grabbed = ByteUtils.readInt(alice.next("onRedPacketResult", 3000).b(0), 4);
        assertTrue(grabbed > 0);
        assertEquals(5000L + grabbed, Store.get().coins(10001));

        anchor.send("forbiddenTalk", true, 10001);
        assertEquals(10001, alice.next("onForbiddenTalk", 3000).i(1));
        alice.send("sendPhoneChat", 0, "let me talk", 20001);
        assertEquals(-1, ByteUtils.readInt(alice.nextDefault(268539000, 3000).b(1), 524));

        anchor.send("kickOut", 10001, 600);
        assertEquals("10001", ByteUtils.bytesToString(alice.nextDefault(8961, 3000).b(1), 1, 20));
        alice.send("enterRoom", 30001, "", true, false, 20001);
        assertEquals(RoomServer.ENTER_KICKED, alice.next("onEnterRoomFailed", 3000).i(0));
    }
}
