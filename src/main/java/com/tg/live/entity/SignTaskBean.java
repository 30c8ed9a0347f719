package com.tg.live.entity;

/**
 * Sign-in state of v2_5_7/sign/sign_list.aspx; posted on EventBus when sState is "0".
 */
public class SignTaskBean {

    private String sState;//"0" 未签到

    public String getsState() {
        return sState;
    }
}
