/*
 * Decodes a show-start packet in its constructor and then logs every field at error level through
 * showdata. The layout has three ints at 0, 4 and 8, a 100-byte GBK address at 12, nResult at 112,
 * a 30-byte GBK text at 116 and nNum at 146, so the buffer needs 150 bytes.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class BeginShowBean {
    public int nUserIdx;
    public int nVideoType;
    public int nShowType;
    public String szAddress;
    public int nResult;
    public int nNum;
    public String szText;

    public BeginShowBean(byte[] buffer, int i) {
        nUserIdx = ByteUtils.readInt(buffer, 0);
        nVideoType = ByteUtils.readInt(buffer, 4);
        nShowType = ByteUtils.readInt(buffer, 8);
        szAddress = ByteUtils.bytesToString(buffer, 12, 100, "GBK");
        nResult = ByteUtils.readInt(buffer, 112);
        szText = ByteUtils.bytesToString(buffer, 116, 30, "GBK");
        nNum = ByteUtils.readInt(buffer, 146);
        showdata();
    }

    public void showdata(){
        android.util.Log.e("jyt++++",nUserIdx+"*"+nVideoType+"*"+nShowType+"*"+szAddress+"*"+nResult+"*"+szText+"*"+nNum);
    }


}
