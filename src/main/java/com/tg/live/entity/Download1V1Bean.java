package com.tg.live.entity;

/**
 * One-on-one info of the room socket (Base64 JSON). Nothing reads a member: it is only handed on.
 */
public class Download1V1Bean {

}
