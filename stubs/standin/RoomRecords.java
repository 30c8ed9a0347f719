/*
 * Stand-in (not part of the app): builds the little-endian fixed-width records and the XML texts
 * the stand-in room server (RoomServer) sends, laid out exactly as the app's readers take them
 * (BaseSocket, RoomMessageHandler and the beans of com.tg.live.entity.socket). Text is zero-padded: UTF-8, or GBK/GB2312 where the
 * reader decodes GBK.
 */
package standin;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class RoomRecords {

    static final Charset GBK = Charset.forName("GBK");
    static final Charset GB2312 = Charset.forName("GB2312");
    static final Charset UTF8 = StandardCharsets.UTF_8;

    private RoomRecords() {
    }

    /** A zero-filled record written at fixed offsets. */
    static final class Rec {
        final byte[] b;

        Rec(int size) {
            b = new byte[size];
        }

        Rec i8(int off, int v) {
            b[off] = (byte) v;
            return this;
        }

        Rec i16(int off, int v) {
            b[off] = (byte) v;
            b[off + 1] = (byte) (v >> 8);
            return this;
        }

        Rec i32(int off, int v) {
            for (int k = 0; k < 4; k++) b[off + k] = (byte) (v >> (8 * k));
            return this;
        }

        Rec i64(int off, long v) {
            for (int k = 0; k < 8; k++) b[off + k] = (byte) (v >> (8 * k));
            return this;
        }

        /** Text cut to width - 1 bytes (a NUL always ends it), zero-padded. */
        Rec str(int off, int width, String s, Charset cs) {
            if (s == null) return this;
            byte[] t = s.getBytes(cs);
            System.arraycopy(t, 0, b, off, Math.min(t.length, width - 1));
            return this;
        }
    }

    /** The "male"/"female" text of the user record (2 GBK bytes, as R.array.gender holds it). */
    static String genderText(int sex) {
        return sex == 1 ? "\u7537" : "\u5973";
    }

    /** onLoginSuccess: LoginUserInfoBean, 428 bytes. */
    static byte[] loginRecord(Store.Account a, String photoUrl, int fans, int follows) {
        Rec r = new Rec(428);
        r.i32(0, a.idx).str(4, 64, a.nick, UTF8).i32(68, a.level).i32(72, fans).i32(76, follows)
                .str(80, 200, photoUrl, UTF8).i32(280, a.sex).i32(284, 1).i64(288, a.coins)
                .str(296, 64, a.loginName, UTF8).i32(360, 1).i32(364, (int) (System.currentTimeMillis() / 1000))
                .i32(368, a.gradeLevel).i32(372, a.electronicSign).i32(376, 0).i32(380, 1).i32(384, a.visitor)
                .i32(388, 0).i32(392, 0).i32(396, 0).str(400, 20, "", UTF8)
                // phoneBind 0 means the phone is verified.
                .i32(420, a.phone == null || a.phone.isEmpty() ? 1 : 0).i32(424, a.singer);
        return r.b;
    }

    /** One user of a room: UserResBean, 360 bytes. leader: 90 anchor, 50 admin, 0 other. */
    static byte[] userRecord(Store.Account a, int leader, boolean muted, String photoUrl) {
        Rec r = new Rec(360);
        r.str(0, 20, a.nick, GBK).i32(20, a.idx).i8(24, 1).i8(25, a.visitor)
                .str(26, 3, genderText(a.sex), GBK)
                .i16(28, a.level).i16(30, leader).i32(32, (int) Math.min(Integer.MAX_VALUE, a.coins))
                .i16(36, 0).i16(38, muted ? 1 : 0).i8(40, 0).i16(44, a.starLevel)
                .str(56, 16, a.city, GBK).str(72, 10, a.birthday, UTF8).i16(84, 1)
                .str(88, 256, photoUrl, UTF8).i32(344, 0).i32(348, 0).i32(352, 0).i32(356, 0);
        return r.b;
    }

    /** onInitMobileMicList: MobileMicBean, 120 bytes (videoType 1 = main mic). */
    static byte[] micRecord(int userIdx, String streamUrl, long intimacy) {
        return new Rec(120).i32(0, userIdx).i32(4, 1).i32(8, 0).str(12, 100, streamUrl, UTF8).i64(112, intimacy).b;
    }

    /** onInitRoomUser: the room-info XML (room name, mic users, video slots with FLV addresses). */
    static byte[] roomInfoXml(String roomName, List<Integer> micUsers, int anchorIdx, String flvUrl, long intimacy) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
        x.append("<RI><RN>").append(Base64.getEncoder().encodeToString(roomName.getBytes(GB2312))).append("</RN></RI>");
        x.append("<PL>");
        for (int idx : micUsers) x.append("<ID>").append(idx).append("</ID>");
        x.append("</PL><CV>");
        if (anchorIdx > 0) {
            x.append("<UI><ID>").append(anchorIdx).append("</ID><PS>0</PS><VOIS>1</VOIS><FLV>")
                    .append(escape(flvUrl)).append("</FLV><AC>").append(intimacy).append("</AC></UI>");
        }
        x.append("</CV></root>");
        return x.toString().getBytes(UTF8);
    }

    /** The room-info XML with a PC room's anchors on video positions 0, 1, 2 ... (the first one's kept). */
    static byte[] withAnchors(byte[] roomInfo, List<Integer> anchors, Function<Integer, String> flv, Map<Integer, Long> coins) {
        StringBuilder more = new StringBuilder();
        for (int k = 1; k < anchors.size(); k++) {
            int a = anchors.get(k);
            more.append("<UI><ID>").append(a).append("</ID><PS>").append(k).append("</PS><VOIS>1</VOIS><FLV>")
                    .append(escape(flv.apply(a))).append("</FLV><AC>").append(coins.getOrDefault(a, 0L)).append("</AC></UI>");
        }
        return new String(roomInfo, UTF8).replace("</CV>", more + "</CV>").getBytes(UTF8);
    }

    /** onTransitIP: the relay list (here: this server itself, on every line type). */
    static byte[] transitXml(String host, int port) {
        String x = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><I><VIP>" + host + "</VIP><VPR>" + port
                + "</VPR><CIP>" + host + "</CIP><CPR>" + port + "</CPR><CMCCIP>" + host + "</CMCCIP><CMCCPORT>"
                + port + "</CMCCPORT></I></root>";
        return x.getBytes(UTF8);
    }

    /** 268539000: PhoneChatInfoBean, 558 bytes. */
    static byte[] phoneChat(int type, int from, int to, String message, int result, String text) {
        return new Rec(558).i32(0, type).i32(4, from).i32(8, to).str(12, 512, message, UTF8)
                .i32(524, result).str(528, 30, text, GBK).b;
    }

    /** 629: RoomItemMultiBean, 32 bytes (gift result). */
    static byte[] giftResult(int giftId, int num, int ret, int from, int to, long userCash, int sendNum, int serial) {
        return new Rec(32).i32(0, giftId).i32(4, num).i32(8, ret).i32(12, from).i32(16, to)
                .i32(20, (int) Math.min(Integer.MAX_VALUE, userCash)).i32(24, sendNum).i32(28, serial).b;
    }

    /** 268538979: the big-gift record, 636 bytes. */
    static byte[] bigGift(int giftId, int from, int to, String fromName, String toName, String head, String toHead,
                          int fromLevel, int fromGrade) {
        return new Rec(636).i32(0, giftId).i32(4, 0).i32(8, from).i32(12, to).str(16, 50, fromName, UTF8)
                .str(66, 50, toName, UTF8).str(116, 256, head, UTF8).str(372, 256, toHead, UTF8)
                .i32(628, fromLevel).i32(632, fromGrade).b;
    }

    /** 8961: KickRoomUserBean, 108 bytes (ids as decimal text, names GBK, time in minutes). */
    static byte[] kick(int to, String toName, int from, String fromName, String reason, int time) {
        return new Rec(108).i8(0, 1).str(1, 20, String.valueOf(to), UTF8).str(21, 20, toName, GBK)
                .str(41, 20, String.valueOf(from), UTF8).str(61, 20, fromName, GBK).str(81, 23, reason, GBK)
                .i32(104, time).b;
    }

    /** 268539424: SendRedPacketBean, 12 bytes. */
    static byte[] redPacketSent(int from, int cash, int index) {
        return new Rec(12).i32(0, from).i32(4, cash).i32(8, index).b;
    }

    /** onRedPacketResult first part: RedPacketResultBean, 12 bytes (index, own cash, grabbers). */
    static byte[] redPacketResult(int index, int ownCash, int num) {
        return new Rec(12).i32(0, index).i32(4, ownCash).i32(8, num).b;
    }

    /** onRedPacketResult list item: UserRedPacketCashBean, 76 bytes. */
    static byte[] redPacketCash(int userIdx, String nick, int cash) {
        return new Rec(76).i32(0, userIdx).str(4, 64, nick, GB2312).i32(68, cash).i32(72, 0).b;
    }

    /** 268538978: BeginShowBean, 150 bytes. */
    static byte[] beginShow(int userIdx, String address, int result, String text, int num) {
        return new Rec(150).i32(0, userIdx).i32(4, 1).i32(8, 0).str(12, 100, address, GBK).i32(112, result)
                .str(116, 30, text, GBK).i32(146, num).b;
    }

    /** 268538695: MobileMicDownBean, 62 bytes (end-of-live figures). */
    static byte[] micDown(int userIdx, long recvCash, int online, int seconds, int result, String text) {
        return new Rec(62).i32(0, userIdx).i64(4, recvCash).i32(12, online).i32(16, seconds).i32(20, 0)
                .i32(24, 0).i32(28, result).str(32, 30, text, UTF8).b;
    }

    /** 10012: LiveParameterBean, 280 bytes (push address and encoder settings). */
    static byte[] liveParameter(int id, String rtmp) {
        return new Rec(280).i32(0, id).str(4, 256, rtmp, UTF8).i32(260, 800).i32(264, 300).i32(268, 15)
                .i32(272, 360).i32(276, 640).b;
    }

    /** 268539025: ChangeUserCDNResultBean, 784 bytes (ret 1 = moved; the RTMP id is the anchor's). */
    static byte[] cdnResult(int ret, int userIdx, int pos, String flv, String rtmp, String push) {
        return new Rec(784).i32(0, ret).i32(4, userIdx).i32(8, userIdx).i32(12, pos).str(16, 256, flv, UTF8)
                .str(272, 256, rtmp, UTF8).str(528, 256, push, UTF8).b;
    }

    /** 60052: EmojiBean (from, emoji, type, count of extra numbers = 0). */
    static byte[] emoji(int from, int emojiIdx, int type) {
        return new Rec(16).i32(0, from).i32(4, emojiIdx).i32(8, type).i32(12, 0).b;
    }

    static byte[] int32(int v) {
        return new Rec(4).i32(0, v).b;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
