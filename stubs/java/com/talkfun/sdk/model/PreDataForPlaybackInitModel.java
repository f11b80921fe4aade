// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.talkfun.sdk.module.AlbumItemEntity;
import com.talkfun.sdk.module.ChatEntity;
import com.talkfun.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

/** The data of a recorded class, as the server answers it for a playback token. */
public class PreDataForPlaybackInitModel {

    public interface Callback {
        void success(Object data);

        void failed(int code, String msg);
    }

    public String liveId;
    public String title;
    public long durationLong;
    public List<String> videoInfoList = new ArrayList<>();
    public List<AlbumItemEntity> albums = new ArrayList<>();
    public List<ChatEntity> chatList = new ArrayList<>();
    public List<QuestionEntity> questionList = new ArrayList<>();
    /** The recording's broadcasts, each with the second it was made at as "time". */
    public List<JsonObject> broadcasts = new ArrayList<>();

    /** The playback that the token stands for, or null when it stands for none. */
    public static PreDataForPlaybackInitModel fromToken(String token) {
        try {
            PreDataForPlaybackInitModel model = new Gson().fromJson(token, PreDataForPlaybackInitModel.class);
            return model == null || model.liveId == null ? null : model;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
