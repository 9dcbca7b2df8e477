/*
 * Holds one scheduled income entry for a project: two identifiers, a project name, an amount and
 * an interest figure as float, and a due time as text. It is a serializable bean whose accessors
 * pass values through with no defaults or checks.
 */
package com.syvonix.model;

import java.io.Serializable;

public class PaymentItem implements Serializable{

	private String projectName;
	private String id;
	private String detailId;
	private float shouldIncomeMoney;
	private float shouldIncomeInterset;
	/**
	 * Kept as an unparsed String, so any text, null included, round-trips unchanged.
	 */
	private String shouldIncomeTime;
	public float getShouldIncomeInterset() {
		return shouldIncomeInterset;
	}
	public void setShouldIncomeInterset(float shouldIncomeInterset) {
		this.shouldIncomeInterset = shouldIncomeInterset;
	}
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public float getShouldIncomeMoney() {
		return shouldIncomeMoney;
	}
	public void setShouldIncomeMoney(float shouldIncomeMoney) {
		this.shouldIncomeMoney = shouldIncomeMoney;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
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
