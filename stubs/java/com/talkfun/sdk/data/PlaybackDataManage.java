// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talkfun.sdk.event.HtDispatchPlaybackMsgListener;
import com.talkfun.sdk.event.PlaybackBroadcastListener;
import com.talkfun.sdk.model.PreDataForPlaybackInitModel;
import com.talkfun.sdk.module.AlbumItemEntity;
import com.talkfun.sdk.module.ChatEntity;
import com.talkfun.sdk.module.QuestionEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The playback's chat, questions, albums and broadcasts, as far as they are loaded. */
public class PlaybackDataManage {
    private static PlaybackDataManage instance = new PlaybackDataManage();

    private PreDataForPlaybackInitModel data = new PreDataForPlaybackInitModel();
    private HtDispatchPlaybackMsgListener chatListener, questionListener;
    private PlaybackBroadcastListener broadcastListener;

    public static PlaybackDataManage getInstance() {
        return instance;
    }

    /** Drops the playback and the listeners. */
    public static void release() {
        instance = new PlaybackDataManage();
    }

    public void load(PreDataForPlaybackInitModel data) {
        this.data = data;
    }

    public List<ChatEntity> getChatList() {
        return data.chatList;
    }

    public List<QuestionEntity> getRawQuestionList() {
        return data.questionList;
    }

    public List<AlbumItemEntity> getAlbumList() {
        return data.albums;
    }

    public void setChatListener(HtDispatchPlaybackMsgListener listener) {
        chatListener = listener;
    }

    public void setQuestionListener(HtDispatchPlaybackMsgListener listener) {
        questionListener = listener;
    }

    public void setBroadcastListener(PlaybackBroadcastListener listener) {
        broadcastListener = listener;
    }

    /** More chat arrived from the server (more is null when loading failed with error). */
    public void chatLoaded(List<ChatEntity> more, String error) {
        loaded(data.chatList, more, error, chatListener);
    }

    public void questionsLoaded(List<QuestionEntity> more, String error) {
        loaded(data.questionList, more, error, questionListener);
    }

    /** Reports the position of the first new item, or the failure. */
    private static <T> void loaded(List<T> list, List<T> more, String error, HtDispatchPlaybackMsgListener listener) {
        int position = list.size();
        if (more != null) {
            list.addAll(more);
        }
        if (listener != null && more != null) {
            listener.getPlaybackMsgSuccess(position);
        } else if (listener != null) {
            listener.getPlaybackMsgFail(error);
        }
    }

    /** After a seek, hands on at once every broadcast made up to that second. */
    public void seekTo(long time) throws JSONException {
        JsonArray passed = new JsonArray();
        for (JsonObject broadcast : data.broadcasts) {
            if (broadcast.has("time") && broadcast.get("time").getAsLong() <= time) {
                passed.add(broadcast);
            }
        }
        if (broadcastListener != null) {
            broadcastListener.onBroadcastArray(new JSONArray(passed.toString()));
        }
    }

    public void broadcast(JSONObject broadcast) {
        if (broadcastListener != null) {
            broadcastListener.onBroadcast(broadcast);
        }
    }
}
