/*
 * Holds an article's creation date, content and name as three private string fields in a
 * Serializable class.
 */
package com.syvonix.model;

import java.io.Serializable;

public class PPArticleDetailData implements Serializable {

    private String createDate;
    private String articleContent;
    private String articleName;
}
