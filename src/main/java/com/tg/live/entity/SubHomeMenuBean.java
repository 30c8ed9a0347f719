package com.tg.live.entity;

/**
 * A sub-entry of HomeMenuBean.zdata; nothing reads its members.
 */
public class SubHomeMenuBean {

}
