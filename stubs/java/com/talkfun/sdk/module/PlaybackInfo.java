// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.module;

import com.talkfun.sdk.model.PreDataForPlaybackInitModel;

import java.util.List;

/** The playback being played: its recording and the album item playing. */
public class PlaybackInfo {
    private static PlaybackInfo instance = new PlaybackInfo();

    private String liveId;
    private String title;
    private long durationLong;
    private boolean album;
    private int currentAlbumIndex;
    private List<String> videoInfoList;

    public static PlaybackInfo getInstance() {
        return instance;
    }

    /** Starts over with the given playback, or with none. */
    public static void reset(PreDataForPlaybackInitModel data) {
        instance = new PlaybackInfo();
        if (data != null) {
            instance.liveId = data.liveId;
            instance.title = data.title;
            instance.durationLong = data.durationLong;
            instance.album = !data.albums.isEmpty();
            instance.videoInfoList = data.videoInfoList;
        }
    }

    public void playAlbumItem(int index, AlbumItemEntity item) {
        currentAlbumIndex = index;
        liveId = item.liveId;
        title = item.title;
        durationLong = item.durationLong;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public long getDurationLong() {
        return durationLong;
    }

    public boolean isAlbum() {
        return album;
    }

    public int getCurrentAlbumIndex() {
        return currentAlbumIndex;
    }

    public List<String> getVideoInfoList() {
        return videoInfoList;
    }
}
