/*
 * Decodes fixed-layout binary records into entity beans, with one record type per pair of methods.
 * Each parseX creates an empty bean and hands it to the matching parse overload, which can also
 * refill a bean that already exists. Every field is read through ByteReader at a fixed byte
 * offset, and strings are read as fixed-width slots. So each offset is the previous offset plus
 * the width of the previous field.
 */
package com.tg.live.entity;

import com.tiange.util.ByteReader;

public final class EntityParseUtil {

    public static ALInfoBean parseALInfoBean(byte[] result) {
        ALInfoBean bean = new ALInfoBean();
        parse(bean, result);
        return bean;
    }

    /**
     * Two 20-byte strings fill bytes 0 to 39, so the ints start at 40 and step by 4 up to 64. nDay
     * and nNeedPop are assigned as fields rather than through setters.
     */
    public static void parse(ALInfoBean bean, byte[] result) {
        bean.setBeginTime(ByteReader.readString(result, 0, 20));
        bean.setEndTime(ByteReader.readString(result, 20, 20));
        bean.setKeep(ByteReader.readInt(result, 40));
        bean.setCurLevel(ByteReader.readInt(result, 44));
        bean.setNextLevel(ByteReader.readInt(result, 48));
        bean.setCurMoney(ByteReader.readInt(result, 52));
        bean.setNeedMoney(ByteReader.readInt(result, 56));
        bean.nDay = ByteReader.readInt(result, 60);
        bean.nNeedPop = ByteReader.readInt(result, 64);
    }

    public static CrownInfo parseCrownInfo(byte[] result) {
        CrownInfo crownInfo = new CrownInfo();
        parse(crownInfo, result);
        return crownInfo;
    }

    /**
     * An int at 0, a 64-byte name at 4, and a 256-byte photo string at 68, which puts the last int
     * at 324 (68 + 256).
     */
    public static void parse(CrownInfo crownInfo, byte[] result) {
        crownInfo.setUserIdx(ByteReader.readInt(result, 0));
        crownInfo.setName(ByteReader.readString(result, 4, 64));
        crownInfo.setUserPhoto(ByteReader.readString(result, 68, 256));
        crownInfo.setUseState(ByteReader.readInt(result, 324));
    }

    public static ChangeUserCDNResultBean parseChangeUserCDNResultBean(byte[] content) {
        ChangeUserCDNResultBean cUCResult = new ChangeUserCDNResultBean();
        parse(cUCResult, content);
        return cUCResult;
    }

    /**
     * Four ints fill bytes 0 to 15, then three 256-byte strings follow at 16, 272 and 528, so the
     * record spans 784 bytes.
     */
    public static void parse(ChangeUserCDNResultBean cUCResult, byte[] data) {
        cUCResult.setRet(ByteReader.readInt(data, 0));
        cUCResult.setUseridx(ByteReader.readInt(data, 4));
        cUCResult.setRTMPID(ByteReader.readInt(data, 8));
        cUCResult.setPos(ByteReader.readInt(data, 12));
        cUCResult.setSzFLV(ByteReader.readString(data, 16, 256));
        cUCResult.setSzRTMP(ByteReader.readString(data, 272, 256));
        cUCResult.setSzPush(ByteReader.readString(data, 528, 256));
    }

    public static WelcomeMsgBean parseWelcomeMsgBean(byte[] content) {
        WelcomeMsgBean msgBean = new WelcomeMsgBean();
        parse(msgBean, content);
        return msgBean;
    }

    public static void parse(WelcomeMsgBean msgBean, byte[] data) {
        msgBean.setUseridx(ByteReader.readInt(data, 0));
        msgBean.setAnchoridx(ByteReader.readInt(data, 4));
        // The message takes every byte after the two leading ints, so its length follows the
        // buffer; a 48-byte buffer gives 40 bytes of message.
        msgBean.setMsg(ByteReader.readString(data, 8, data.length - 8));
    }

    public static RidePetInfoBean parseRidePetInfoBean(byte[] content) {
        RidePetInfoBean bean = new RidePetInfoBean();
        parse(bean, content);
        return bean;
    }

    public static void parse(RidePetInfoBean bean, byte[] data) {
        bean.setUserId(ByteReader.readInt(data, 0));
        bean.setRideId(ByteReader.readInt(data, 4));
    }

    public static ThreeHourRankBean parseThreeHourRankBean(byte[] content) {
        ThreeHourRankBean bean = new ThreeHourRankBean();
        parse(bean, content);
        return bean;
    }

    public static void parse(ThreeHourRankBean bean, byte[] data) {
        bean.setRoomId(ByteReader.readInt(data, 0));
        bean.setUseridx(ByteReader.readInt(data, 4));
        // Intimacy is read as an 8-byte long, so rank follows at 16 rather than 12.
        bean.setIntimacy(ByteReader.readLong(data, 8));
        bean.setRank(ByteReader.readInt(data, 16));
        bean.setIsVisible(ByteReader.readInt(data, 20));
    }

    public static PackageGiftUseBean parsePackageGiftUseBean(byte[] content) {
        PackageGiftUseBean bean = new PackageGiftUseBean();
        parse(bean, content);
        return bean;
    }

    public static void parse(PackageGiftUseBean bean, byte[] data) {
        bean.setFromidx(ByteReader.readInt(data, 0));
        // A 20-byte name fills bytes 4 to 23, which puts toidx at 24.
        bean.setSzFromname(ByteReader.readString(data, 4, 20));
        bean.setToidx(ByteReader.readInt(data, 24));
        bean.setUseType(ByteReader.readInt(data, 28));
        bean.setFunType(ByteReader.readInt(data, 32));
        bean.setIndex(ByteReader.readInt(data, 36));
        // Only this field uses readValue instead of readInt, and the next field is still read 4
        // bytes later, at 44.
        bean.setNum(ByteReader.readValue(data, 40));
        bean.setLastNum(ByteReader.readInt(data, 44));
        bean.setRet(ByteReader.readInt(data, 48));
        bean.setExternLength(ByteReader.readInt(data, 52));
    }

    public static InterceptGiftBean parseInterceptGiftBean(byte[] content) {
        InterceptGiftBean bean = new InterceptGiftBean();
        parse(bean, content);
        return bean;
    }

    public static void parse(InterceptGiftBean bean, byte[] data) {
        bean.setGiftId(ByteReader.readInt(data, 0));
        bean.setShow(ByteReader.readInt(data, 4));
    }

    public static MoneyBoxResultBean parseMoneyBoxResultBean(byte[] content) {
        MoneyBoxResultBean bean = new MoneyBoxResultBean();
        parse(bean, content);
        return bean;
    }

    public static void parse(MoneyBoxResultBean bean, byte[] data) {
        bean.setResult(ByteReader.readInt(data, 0));
        bean.setSetKey(ByteReader.readInt(data, 4));
        // Two 8-byte longs at 8 and 16, then a 34-byte string at 24, so the record needs 58 bytes.
        bean.setCash(ByteReader.readLong(data, 8));
        bean.setBoxCash(ByteReader.readLong(data, 16));
        bean.setBankPassMd5(ByteReader.readString(data, 24, 34));
    }
}
