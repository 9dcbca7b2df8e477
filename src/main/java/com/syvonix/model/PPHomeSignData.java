package com.syvonix.model;

/**
 * Popularity points given for today's sign-in.
 */
public class PPHomeSignData {

    private String popularity;

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }
}
