package com.tiange.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tg.live.EntityParserRegistry;
import com.tg.live.entity.MoneyBoxResultBean;
import com.tg.live.entity.PackageGiftUseBean;
import com.tg.live.entity.mytask.RemoveTaskBean;
import com.tg.live.entity.mytask.RewardBean;
import com.tg.live.entity.mytask.TaskBean;
import com.tg.live.util.ByteUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The maker's codec on known records: the hand-written parsers and the field layouts agree. */
public class MessageCodecTest {

    /** PackageGiftUseBean as the room server sends it (56 bytes; num is 2 bytes at 40). */
    private static byte[] giftUseRecord() {
        byte[] b = new byte[56];
        ByteUtils.writeInt(10001, b, 0);
        System.arraycopy("Alice".getBytes(StandardCharsets.UTF_8), 0, b, 4, 5);
        ByteUtils.writeInt(20001, b, 24);
        ByteUtils.writeInt(1, b, 28);
        ByteUtils.writeInt(15, b, 32);
        ByteUtils.writeInt(3, b, 36);
        b[40] = 9;
        ByteUtils.writeInt(41, b, 44);
        ByteUtils.writeInt(1, b, 48);
        return b;
    }

    @After
    public void noIndex() {
        MessageCodec.setParserIndex(null);
    }

    @Test
    public void parserAndFieldLayoutReadTheSameRecord() {
        byte[] record = giftUseRecord();
        byte[] copy = record.clone();
        PackageGiftUseBean byLayout = MessageCodec.decode(record, PackageGiftUseBean.class);
        MessageCodec.setParserIndex(new EntityParserRegistry());
        PackageGiftUseBean byParser = MessageCodec.decode(record, PackageGiftUseBean.class);
        for (PackageGiftUseBean b : Arrays.asList(byLayout, byParser)) {
            assertEquals(10001, b.getFromidx());
            assertEquals("Alice", b.getSzFromname());
            assertEquals(20001, b.getToidx());
            assertEquals(15, b.getFunType());
            assertEquals(3, b.getIndex());
            assertEquals(9, b.getNum());
            assertEquals(41, b.getLastNum());
            assertEquals(1, b.getRet());
        }
        assertArrayEquals("decoding leaves its input alone", copy, record);
        assertArrayEquals(record, MessageCodec.toBytes(byLayout));
    }

    @Test
    public void fieldOrderAndByteFieldRecordsRoundTrip() {
        byte[] reward = MessageCodec.encode(1, 7, 2, 50, 300, 4);
        assertEquals(24, reward.length);
        RewardBean r = MessageCodec.fromBytes(reward, RewardBean.class);
        assertEquals(7, r.getTaskID());
        assertEquals(50, r.getCoin());
        assertEquals(4, r.getPropNum());

        byte[] box = new byte[58];
        ByteUtils.writeInt(1, box, 0);
        box[8] = (byte) 0xE8;
        box[9] = 0x03; // cash 1000 as a long at 8
        System.arraycopy("abc".getBytes(StandardCharsets.UTF_8), 0, box, 24, 3);
        MoneyBoxResultBean m = MessageCodec.decode(box, MoneyBoxResultBean.class);
        assertEquals(1000L, m.getCash());
        assertEquals("abc", m.getBankPassMd5());
    }

    @Test
    public void listsOfRecordsAndOfJson() {
        List<RemoveTaskBean> removed = MessageCodec.decodeList(0, MessageCodec.encode(5, 6, 7), RemoveTaskBean.class);
        assertEquals(3, removed.size());
        assertEquals(7, removed.get(2).getnTaskId());
        byte[] json = "[{\"nTaskId\":12,\"szName\":\"watch\"}]".getBytes(StandardCharsets.UTF_8);
        List<TaskBean> tasks = MessageCodec.decodeList(1, json, TaskBean.class);
        assertEquals(12, tasks.get(0).getTaskId());
    }
}
