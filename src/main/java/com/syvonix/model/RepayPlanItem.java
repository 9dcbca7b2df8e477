/*
 * Holds one repayment plan line with a project name, an identifier, and a float amount and
 * interest. It has no date field, and values pass through its accessors unchanged.
 */
package com.syvonix.model;

import java.io.Serializable;

public class RepayPlanItem implements Serializable{
	private String projectName;
	private String detailId;
	/**
	 * Both float fields are primitives and read 0.0 until set.
	 */
	private float shouldIncomeMoney;
	private float shouldIncomeInterset;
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
	
	
	

}
