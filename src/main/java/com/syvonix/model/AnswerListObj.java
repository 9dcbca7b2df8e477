/*
 * Pairs a question title with its answers in a mutable bean; the setter stores the caller's list
 * reference as given, and both fields stay null until set.
 */
package com.syvonix.model;

import java.util.List;

/**
 * One survey question with its answers.
 */
public class AnswerListObj {

    private String title;
    private List<AnswerListItem> answerList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AnswerListItem> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerListItem> answerList) {
        this.answerList = answerList;
    }
}
