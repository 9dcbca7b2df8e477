/*
 * Serializable bean of three strings (a category id, a name and a cover image) with unchecked
 * accessors. Because every field is a String, it can be serialized for an extra with no extra
 * work.
 */
package com.syvonix.model;

import java.io.Serializable;

/**
 * Video category; passed to VideoListActivity as a Serializable extra.
 */
public class VideoSpecies implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class structure.
     */
    private String id;
    private String categoryName;
    private String coverImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
}
