/*
 * Turns the video list JSON into VideoItem values, keeping the order of the items array.
 */
package com.jalnoren.plugin.youtube.dl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The video list: {"items":[{"videoId":"…","title":"…","imageUrl":"…"}, …]}
 */
public class YouTuBeBean {

    /**
     * getJSONArray and getString throw JSONException when items, videoId or title is missing, so
     * one bad item fails the whole parse; optString lets imageUrl be absent. An empty items array
     * gives an empty list.
     */
    public static List<VideoItem> parse(String json) throws JSONException {
        JSONArray items = new JSONObject(json).getJSONArray("items");
        List<VideoItem> videos = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            videos.add(new VideoItem(item.getString("videoId"), item.getString("title"),
                    item.optString("imageUrl")));
        }
        return videos;
    }

    /**
     * One entry of the list; its fields are final and set only by the constructor.
     */
    public static class VideoItem {
        private final String videoId;
        private final String title;
        private final String imageUrl;

        public VideoItem(String videoId, String title, String imageUrl) {
            this.videoId = videoId;
            this.title = title;
            this.imageUrl = imageUrl;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
