package com.tg.live.entity;

/**
 * Six distinct int codes, 1 through 6, for trans IP receipt, ping completion, IP switching, and
 * the start and end of package loss monitoring.
 */
public class HandlerMsgTypeBean {
    //收到translIP成功
    public static final int RECEIVE_TRANS_IP_FINISHED = 1;
    //PING translIP完成
    public static final int PING_IP_FINISHED = 2;
    //切换到最快的translIP
    public static final int SWITCH_TO_FASTEST_TRANS_IP = 3;
    //切换到下一个IP
    public static final int NEED_SWITCH_TO_NEXT_IP = 4;
    public static final int START_MONITOR_PACKAGE_LOSS = 5;
    public static final int END_MONITOR_PACKAGE_LOSS = 6;
}
