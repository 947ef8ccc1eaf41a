/*
 * Feed entry with no setters, built by fromJson from string fields and a numeric id read through
 * FeedParser's lenient getters; FeedParser.videoToJson writes the same keys back.
 */
package com.jalmeno.feed;

import org.json.JSONObject;

public class Video {
    private int id;

    private String title;
    private String imageFile;
    private String pdfFile;
    private String videoFile;

    private String videoId;
    private String description;
    private boolean free;
    private String updatedOn;

    public static Video fromJson(JSONObject videoObject) {
        Video vid = new Video();
        // A missing or non-numeric id becomes -1, and missing string fields become null.
        vid.id = FeedParser.getInt(videoObject, "id");
        vid.title = FeedParser.getJsonString(videoObject, "title");
        vid.description = FeedParser.getJsonString(videoObject, "description");
        vid.videoFile = FeedParser.getJsonString(videoObject, "video_file");
        vid.imageFile = FeedParser.getJsonString(videoObject, "video_image_file");
        vid.videoId = FeedParser.getJsonString(videoObject, "video_id");
        // Only a value that parses to 1 marks the video free; "0", a missing key or text all give
        // false.
        vid.free = FeedParser.getInt(videoObject, "free") == 1;
        vid.updatedOn = FeedParser.getJsonString(videoObject, "updated_on");
        vid.pdfFile = FeedParser.getJsonString(videoObject, "pdf_file");
        return vid;
    }

    public boolean hasVideo() {
        // Null and empty names both count as no file.
        return videoFile != null && !videoFile.isEmpty();
    }

    public boolean hasPdf() {
        // AppUtils.trackVideoView uses this check to choose the PDF event over the video one.
        return pdfFile != null && !pdfFile.isEmpty();
    }

    public String getDescription() {
        return description;
    }

    public String getImageFile() {
        return imageFile;
    }

    public String getPdfFile() {
        return pdfFile;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isFree() {
        return free;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getVideoFile() {
        return videoFile;
    }
}
