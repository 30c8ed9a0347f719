/*
 * Splits a buffer of length-prefixed records into strings, where each record is a 4-byte length
 * followed by that many text bytes.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineMsgListBean {

    private List<String> msgList;

    public OfflineMsgListBean() {
        msgList = new ArrayList<>();
    }

    /**
     * Clears and refills one shared list, so a list returned earlier changes on the next call.
     * Parsing stops without error at a negative or overlong length, or when fewer than 4 bytes
     * remain for a header; for example, 10 bytes whose first length is 3 yield one message and
     * then stop at offset 7.
     */
    public List<String> fillBuffer(byte[] buffer, int totalLength) {

        msgList.clear();

        int end = Math.min(totalLength, buffer.length);
        int ofs = 0;
        do {
            if (ofs > end - 4) {
                break;
            }
            int msgLen = ByteUtils.readInt(buffer, ofs);
            if (msgLen < 0 || msgLen > end - ofs - 4) {
                break;
            }

            String msg = ByteUtils.bytesToString(buffer, ofs + 4, msgLen);
            msgList.add(msg);
            ofs += msgLen + 4;
        } while (ofs < end);

        return msgList;
    }

    public List<String> getMsgList() {
        return msgList;
    }
}
