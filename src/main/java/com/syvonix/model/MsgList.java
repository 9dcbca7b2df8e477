/*
 * Pairs the int picRes with a title string, both passed to the constructor. The fields are public,
 * so they can still be reassigned afterwards.
 */
package com.syvonix.model;

public class MsgList {
	
	public MsgList(int picRes, String title) {
		this.picRes = picRes;
		this.title =title;
	}
	
	public int picRes;
	public String title;

	public int getPicRes() {
		return picRes;
	}
	public String getTitle() {
		return title;
	}

}
