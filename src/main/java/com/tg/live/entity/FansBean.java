/*
 * Plain mutable holder of fan, friend and mutual-fan counts, a level and a grade level, plus two
 * totals. It has no logic, and every field defaults to 0.
 */
package com.tg.live.entity;

public class FansBean {

	private int fansNum;
	private int friendNum;
	private int eachFans;
	private int level;
	/**
	 * The two totals are long while the counts are int, so they can hold values beyond the int
	 * range without overflow.
	 */
	private long consume;
	private long catFood;
	private int gradeLevel;

	public int getFansNum() {
		return fansNum;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public int getFriendNum() {
		return friendNum;
	}

	public void setFriendNum(int friendNum) {
		this.friendNum = friendNum;
	}

	public int getEachFans() {
		return eachFans;
	}

	public void setEachFans(int eachFans) {
		this.eachFans = eachFans;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getConsume() {
		return consume;
	}

	public void setConsume(long consume) {
		this.consume = consume;
	}

	public long getCatFood() {
		return catFood;
	}

	public void setCatFood(long catFood) {
		this.catFood = catFood;
	}

	public int getGradeLevel() {
		return gradeLevel;
	}

	public void setGradeLevel(int gradeLevel) {
		this.gradeLevel = gradeLevel;
	}

}
