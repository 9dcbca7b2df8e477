package com.syvonix.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Video row of a category or search list; passed to VideoActivity as a Serializable extra. Message rows
 * and links pass one with only its id: the address and texts VideoActivity sets up before its detail answers are "".
 */
public class VideoList implements Serializable {

    private String id;
    private String coverImage;
    private String videoTitle = "";
    private String videoDuration;
    private String videoUrl = "";
    private String publishTime;
    private String videoContent = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    /**
     * Removes every video with the given id from the list.
     */
    public static void deleteVideoById(List<VideoList> videos, String videoId) {
        Iterator<VideoList> iter = videos.iterator();
        while (iter.hasNext()) {
            if (videoId.equals(iter.next().getId())) {
                iter.remove();
            }
        }
    }
}
