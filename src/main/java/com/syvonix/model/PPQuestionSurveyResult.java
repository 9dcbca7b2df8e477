/*
 * Serializable result row of four strings, carrying the user's avatar and name with the result so
 * one object can fill the result screen.
 */
package com.syvonix.model;

import java.io.Serializable;

/**
 * Risk survey result; passed to the result screen as a Serializable extra.
 */
public class PPQuestionSurveyResult implements Serializable {

    private String headPortrait;
    private String userName;
    /**
     * Short result and longer detail are separate fields; nothing here builds one from the other.
     */
    private String result;
    private String resultDetail;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultDetail() {
        return resultDetail;
    }

    public void setResultDetail(String resultDetail) {
        this.resultDetail = resultDetail;
    }
}
