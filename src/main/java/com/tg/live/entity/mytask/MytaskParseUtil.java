/*
 * Decodes a reward packet into a RewardBean by reading six 4-byte ints at offsets 0 through 0x14,
 * so data must hold at least 24 bytes.
 */
package com.tg.live.entity.mytask;

import com.tiange.packet.PacketReader;

public final class MytaskParseUtil {
    public static RewardBean parseRewardBean(byte[] data) {
        RewardBean bean = new RewardBean();
        parse(bean, data);
        return bean;
    }

    /**
     * Overwrites every field of an existing bean, and reads them in the same order as the
     * FieldOrder numbers declared in RewardBean.
     */
    public static void parse(RewardBean bean, byte[] data) {
        bean.setResult(PacketReader.readInt(data, 0));
        bean.setTaskID(PacketReader.readInt(data, 4));
        bean.setCurrentStep(PacketReader.readInt(data, 8));
        bean.setCoin(PacketReader.readInt(data, 0xc));

        bean.setPropId(PacketReader.readInt(data, 0x10));
        bean.setPropNum(PacketReader.readInt(data, 0x14));
    }


}
