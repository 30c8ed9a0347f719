/*
 * Holds a welcome message sent from one user id to one anchor id. The three fields tagged with
 * StructField orders 0 to 2 come first, and two plain name fields are filled separately through
 * their setters.
 */
package com.tg.live.entity;

import com.tiange.struct.StructField;

public class WelcomeMsgBean{
	@StructField(order = 0)
	private int useridx;//用户ID
	@StructField(order = 1)
	private int anchoridx;//主播id
	/**
	 * Only the string field gives length = 0; the two int fields set an order alone.
	 */
	@StructField(order = 2, length = 0)
	private String msg;//欢迎信息
	/**
	 * fromName and toName carry no StructField annotation, unlike the three fields above.
	 */
	private String fromName;
	private String toName;
	
	public int getUseridx() {
		return useridx;
	}


	public void setUseridx(int useridx) {
		this.useridx = useridx;
	}


	public void setAnchoridx(int anchoridx) {
		this.anchoridx = anchoridx;
	}


	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}


	public int getAnchoridx() {
		return anchoridx;
	}


	/**
	 * Reads the same msg field as getMsg, so the two getters always return the same value.
	 */
	public String getwMsg() {
		return msg;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

}
