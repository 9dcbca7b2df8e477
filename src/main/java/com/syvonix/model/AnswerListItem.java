/*
 * Plain mutable bean holding one answer's id and text, read and written only through its getters
 * and setters, with no logic or validation.
 */
package com.syvonix.model;

/**
 * One answer of a survey question.
 */
public class AnswerListItem {

    private String answerId;
    private String answerDetail;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswerDetail() {
        return answerDetail;
    }

    public void setAnswerDetail(String answerDetail) {
        this.answerDetail = answerDetail;
    }
}
