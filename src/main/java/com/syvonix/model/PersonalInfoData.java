/*
 * Holds six profile text fields as a serializable bean. Every getter maps null or an empty string
 * to "", so callers can display or concatenate the values without null checks. The setters store
 * whatever they receive, including null.
 */
package com.syvonix.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonalInfoData implements Serializable{

	private String userProfession ;
	private String userEducation ;
	private String userEmail ;
	private String userBirth ;
	private String userMarry ;
	private String userIncome ;
	public String getUserProfession() {
		// TextUtils.isEmpty is true for both null and "", so a field set to null reads back as ""
		// here while the stored field itself stays null.
		return TextUtils.isEmpty(userProfession) ?"" :userProfession;
	}
	public void setUserProfession(String userProfession) {
		this.userProfession = userProfession;
	}
	public String getUserEducation() {
		return TextUtils.isEmpty(userEducation) ?"" : userEducation;
	}
	public void setUserEducation(String userEducation) {
		this.userEducation = userEducation;
	}
	public String getUserEmail() {
		return TextUtils.isEmpty(userEmail) ? "" :userEmail;
	}
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	public String getUserBirth() {
		return TextUtils.isEmpty(userBirth) ? "" : userBirth;
	}
	public void setUserBirth(String userBirth) {
		this.userBirth = userBirth;
	}
	public String getUserMarry() {
		return TextUtils.isEmpty(userMarry) ?"": userMarry;
	}
	public void setUserMarry(String userMarry) {
		this.userMarry = userMarry;
	}
	public String getUserIncome() {
		return TextUtils.isEmpty(userIncome) ? "" : userIncome;
	}
	public void setUserIncome(String userIncome) {
		this.userIncome = userIncome;
	}
	
	
	
}
