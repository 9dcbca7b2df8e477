/*
 * Plain bean of two strings, a result and its longer detail, set and read through unchecked
 * accessors; both stay null until set.
 */
package com.syvonix.model;

/**
 * Risk survey result shown in QuestionSurveyResultDialog.
 */
public class QuestionSurveyResultObj {

    private String result;
    private String resultDetail;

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
