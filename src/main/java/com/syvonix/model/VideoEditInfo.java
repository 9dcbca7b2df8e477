/*
 * Pairs a path with a long time value, 0 by default, and formats both in toString.
 */
package com.syvonix.model;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    public String path;
    public long time = 0;

    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
