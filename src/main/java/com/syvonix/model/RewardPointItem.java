/*
 * Pairs an id with a points count stored as text, and its getters return exactly what was set,
 * null included.
 */
package com.syvonix.model;

import java.io.Serializable;

public class RewardPointItem implements Serializable{
	private String id;
	private String integralNum;
	public String getIntegralNum() {
		return integralNum;
	}
	public void setIntegralNum(String integralNum) {
		this.integralNum = integralNum;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	

}
