/*
 * Mutable article bean of four strings with no parsing or validation. It implements Serializable
 * without a declared serialVersionUID, so the runtime derives one from the class shape, and adding
 * or renaming fields changes it.
 */
package com.syvonix.model;

import java.io.Serializable;

/**
 * News, notice or help article row; passed to the detail screens as a Serializable extra.
 */
public class ArticleListItem implements Serializable {

    private String articleId;
    private String articleName;
    /**
     * Kept as the server's text; nothing here parses or reformats the date.
     */
    private String createDate;
    private String content;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
