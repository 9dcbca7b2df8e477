/*
 * Groups repayment totals with the per-entry calendar: three unpaid and three paid figures, each a
 * String, plus a list of RepayCalendarItem. The totals are stored as given and never recomputed
 * from mapList, so nothing here keeps them consistent with the entries.
 */
package com.syvonix.model;

import java.io.Serializable;
import java.util.List;

public class RepayCalendarList implements Serializable{
	private String notPaidMoney;
	private String notPaidInterset;
	private String notPaidAll;
	private String hasPaidMoney;
	private String hasPaidInterset;
	private String hasPaidAll;
	/**
	 * Stored by reference, so changes made through the list that getMapList returns affect this
	 * instance. It stays null until set, and the whole object serializes only if the list
	 * implementation does.
	 */
	private List<RepayCalendarItem> mapList;
	public String getNotPaidMoney() {
		return notPaidMoney;
	}
	public void setNotPaidMoney(String notPaidMoney) {
		this.notPaidMoney = notPaidMoney;
	}
	public String getNotPaidInterset() {
		return notPaidInterset;
	}
	public void setNotPaidInterset(String notPaidInterset) {
		this.notPaidInterset = notPaidInterset;
	}
	public String getNotPaidAll() {
		return notPaidAll;
	}
	public void setNotPaidAll(String notPaidAll) {
		this.notPaidAll = notPaidAll;
	}
	
	public String getHasPaidMoney() {
		return hasPaidMoney;
	}
	public void setHasPaidMoney(String hasPaidMoney) {
		this.hasPaidMoney = hasPaidMoney;
	}
	public String getHasPaidInterset() {
		return hasPaidInterset;
	}
	public void setHasPaidInterset(String hasPaidInterset) {
		this.hasPaidInterset = hasPaidInterset;
	}
	public String getHasPaidAll() {
		return hasPaidAll;
	}
	public void setHasPaidAll(String hasPaidAll) {
		this.hasPaidAll = hasPaidAll;
	}
	public List<RepayCalendarItem> getMapList() {
		return mapList;
	}
	public void setMapList(List<RepayCalendarItem> mapList) {
		this.mapList = mapList;
	}
	
	
	

}
