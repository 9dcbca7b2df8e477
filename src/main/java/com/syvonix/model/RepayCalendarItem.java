/*
 * Holds one dated entry of a repayment calendar: a platform name, two identifiers, a float amount
 * and float interest, and a due time as text. It has no defaults or validation, and
 * RepayCalendarList keeps these entries in its mapList.
 */
package com.syvonix.model;

import java.io.Serializable;

public class RepayCalendarItem implements Serializable{
	private String id;
	private String platName;
	private String detailId;
	/**
	 * Primitive float, so an entry whose setter was never called reads 0.0 rather than null.
	 */
	private float shouldIncomeMoney;
	private float shouldIncomeInterset;
	private String shouldIncomeTime;
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public float getShouldIncomeInterset() {
		return shouldIncomeInterset;
	}
	public void setShouldIncomeInterset(float shouldIncomeInterset) {
		this.shouldIncomeInterset = shouldIncomeInterset;
	}
	public String getPlatName() {
		return platName;
	}
	public void setPlatName(String platName) {
		this.platName = platName;
	}
	public float getShouldIncomeMoney() {
		return shouldIncomeMoney;
	}
	public void setShouldIncomeMoney(float shouldIncomeMoney) {
		this.shouldIncomeMoney = shouldIncomeMoney;
	}
	public String getShouldIncomeTime() {
		return shouldIncomeTime;
	}
	public void setShouldIncomeTime(String shouldIncomeTime) {
		this.shouldIncomeTime = shouldIncomeTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
	

}
