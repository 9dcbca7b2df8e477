/*
 * Single-field bean holding one image address; the class name keeps the spelling Itm wherever it
 * is referenced.
 */
package com.syvonix.model;

/**
 * Contract image of a project.
 */
public class PPProjectImageListItm {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
