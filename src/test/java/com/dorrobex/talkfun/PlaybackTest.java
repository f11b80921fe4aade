/*
 * Checks playback mode. initPlayback reads the PLAYBACK token into the info, albums, chat,
 * questions and broadcasts, and the player controls, listeners and ad container are checked
 * against the HtSdk state and the replies. open registers the playback listener before
 * initPlayback, so initSuccess is captured. answer returns the first reply of a call made with no
 * parameters.
 */
package com.dorrobex.talkfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.talkfun.sdk.HtSdk;
import com.talkfun.sdk.consts.TFMode;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class PlaybackTest extends ModuleTestBase {
    /**
     * Two albums, L1 and L2; one chat message at 10; one question at 20; broadcasts at 0 and at
     * 1800.
     */
    static final String PLAYBACK = "{\"liveId\":\"L1\",\"title\":\"Algebra\",\"durationLong\":3600,"
            + "\"albums\":[{\"liveId\":\"L1\",\"title\":\"Part 1\",\"durationLong\":3600},{\"liveId\":\"L2\",\"title\":\"Part 2\",\"durationLong\":1800}],"
            + "\"chatList\":[{\"msg\":\"hi\",\"time\":10}],\"questionList\":[{\"id\":1,\"content\":\"Why?\",\"time\":20}],"
            + "\"broadcasts\":[{\"message\":\"Welcome\",\"time\":0},{\"message\":\"Halfway\",\"time\":1800}]}";

    private List<JSONObject> open() throws Exception {
        List<JSONObject> playback = call("setPlaybackListener", "{}");
        call("initPlayback", "{\"accessToken\":" + JSONObject.quote(PLAYBACK) + "}");
        return playback;
    }

    private String answer(String name) throws Exception {
        return call(name, "{}").get(0).toString();
    }

    @Test
    public void opensThePlaybackThatTheTokenStandsFor() throws Exception {
        List<JSONObject> playback = call("setPlaybackListener", "{}");
        List<JSONObject> init = call("initPlayback", "{\"accessToken\":" + JSONObject.quote(PLAYBACK)
                + ",\"videoRect\":{\"x\":1,\"y\":2,\"w\":200,\"h\":100}}");
        assertEquals("[{\"status\":true}]", init.toString());
        assertEquals("[{\"event\":\"initSuccess\"}]", playback.toString());
        HtSdk sdk = HtSdk.getInstance();
        assertEquals(TFMode.PLAYBACK_NORMAL, sdk.mode);
        assertSame(page.getWindow().getChildAt(0), sdk.whiteboardContainer);
        assertSame(page.getWindow().getChildAt(1), sdk.videoContainer);
        // Without a whiteBoardRect the whiteboard is 100 wide, while the video takes the 200 from
        // videoRect.
        assertEquals(100, sdk.whiteboardContainer.getLayoutParams().width);
        assertEquals(200, sdk.videoContainer.getLayoutParams().width);

        call("initPlayback", "{\"accessToken\":\"{}\"}");
        // A token with no playback fails, and the failure goes to the playback listener as its
        // second reply.
        assertEquals("{\"event\":\"initFail\",\"msg\":\"invalid playback token\"}", playback.get(1).toString());
    }

    @Test
    public void controlsMoveThePlayer() throws Exception {
        open();
        call("playbackSeekTo", "{\"time\":100}");
        call("playbackPause", "{}");
        // The state codes expected here are 1 playing, 2 paused and 3 stopped. Stop resets the
        // time to 0, and replayVideo restarts from 0 even after a seek to 50.
        assertEquals("{\"currentTime\":100} {\"state\":2}", answer("getVideoCurrentTime") + " " + answer("getVideoCurrentStatus"));
        call("playbackResume", "{}");
        call("setPlaybackPlaySpeed", "{\"speed\":1.5}");
        assertEquals("{\"state\":1} 1.5", answer("getVideoCurrentStatus") + " " + HtSdk.getInstance().speed);
        call("playbackStop", "{}");
        assertEquals("{\"currentTime\":0} {\"state\":3}", answer("getVideoCurrentTime") + " " + answer("getVideoCurrentStatus"));
        call("playbackSeekTo", "{\"time\":50}");
        call("replayVideo", "{}");
        assertEquals("{\"currentTime\":0} {\"state\":1}", answer("getVideoCurrentTime") + " " + answer("getVideoCurrentStatus"));
    }

    @Test
    public void albumsArePlayedAndFollowedByTheInfo() throws Exception {
        open();
        // isAlbum is true because the token has albums. playAlbum 1 switches the reported info to
        // L2's id, title and duration.
        assertEquals("{\"liveId\":\"L1\",\"title\":\"Algebra\",\"durationLong\":3600,\"isAlbum\":true,\"currentAlbumIndex\":0}", answer("getPlaybackInfo"));
        assertEquals("Part 2", call("getAlbumList", "{}").get(0).getJSONArray("albumList").getJSONObject(1).getString("title"));
        call("playAlbum", "{\"index\":1}");
        assertEquals("{\"albumIndex\":1}", answer("getCurrentAlbumIndex"));
        assertEquals("{\"liveId\":\"L2\",\"title\":\"Part 2\",\"durationLong\":1800,\"isAlbum\":true,\"currentAlbumIndex\":1}", answer("getPlaybackInfo"));
    }

    @Test
    public void onlyBufferingStatesReachTheLoadStateListener() throws Exception {
        open();
        List<JSONObject> states = call("setOnPlayerLoadStateChangeListener", "{}");
        call("playbackSeekTo", "{\"time\":10}");
        call("replayVideo", "{}");
        // A seek followed by a replay should send only the two buffering events to this listener.
        assertEquals("[{\"event\":\"bufferingStart\"},{\"event\":\"bufferingEnd\"}]", states.toString());
    }

    @Test
    public void chatAndQuestionsOfTheRecordingLoad() throws Exception {
        open();
        List<JSONObject> chat = call("setChatListener", "{}");
        List<JSONObject> questions = call("setQuestionListener", "{}");
        push("playback:chat", "{\"list\":[{\"msg\":\"more\",\"time\":30}]}");
        push("playback:question:fail", "{\"msg\":\"timeout\"}");
        // The pushed chat is added after the token's one message, so it is reported at position 1
        // and the list grows to two.
        assertEquals("[{\"event\":\"msgSuccess\",\"position\":1}]", chat.toString());
        assertEquals("[{\"event\":\"msgFailed\"}]", questions.toString());
        assertEquals("{\"chatList\":[{\"msg\":\"hi\",\"time\":10},{\"msg\":\"more\",\"time\":30}]}", answer("getChatList"));
        // The raw question list adds a replyId of 0 to the token's question.
        assertEquals("{\"questionList\":[{\"id\":1,\"replyId\":0,\"content\":\"Why?\",\"time\":20}]}", answer("getRawQuestionList"));
    }

    @Test
    public void playbackDataIsPreloadedOrRefused() throws Exception {
        // requestPlaybackData works without initPlayback. A token that is not playback JSON gives
        // code 10001.
        assertEquals("Algebra", call("requestPlaybackData", "{\"token\":" + JSONObject.quote(PLAYBACK) + "}")
                .get(0).getJSONObject("data").getString("title"));
        assertEquals("{\"code\":10001,\"msg\":\"invalid playback token\"}", call("requestPlaybackData", "{\"token\":\"L1\"}").get(0).toString());
    }

    @Test
    public void adsPlayInTheContainerHandedOn() throws Exception {
        open();
        List<JSONObject> ads = call("setADVideoListener", "{}");
        // The config is set before the container is made. The short hex "#00f" becomes Color.BLUE,
        // and the container becomes window child 2, after the whiteboard and the video.
        call("setADVideoContainerConfig", "{\"bgColor\":\"#00f\"}");
        call("setADVideoContainer", "{\"adRect\":{\"w\":160,\"h\":90}}");
        View container = page.getWindow().getChildAt(2);
        assertSame(container, HtSdk.getInstance().adContainer);
        assertEquals(Color.BLUE, ((ColorDrawable) container.getBackground()).getColor());
        push("ad:prepare", "{\"url\":\"ad.mp4\",\"duration\":5}");
        call("skipAD", "{}");
        // The prepare push is expected to start the ad (status 1) with a countdown equal to its
        // duration of 5. skipAD then reports status 3.
        assertEquals("[{\"event\":\"prepare\",\"adConfig\":{\"url\":\"ad.mp4\",\"duration\":5}},{\"event\":\"videoStatusChange\",\"status\":1,"
                + "\"msg\":\"playing\"},{\"event\":\"countDownTime\",\"time\":5},{\"event\":\"videoStatusChange\",\"status\":3,\"msg\":\"skipped\"}]",
                ads.toString());
    }

    @Test
    public void broadcastsOfTheRecordingArrive() throws Exception {
        open();
        List<JSONObject> broadcasts = call("setBroadcastListener", "{}");
        call("playbackSeekTo", "{\"time\":60}");
        push("playback:broadcast", "{\"message\":\"Note\"}");
        // After a seek to 60, only the broadcast at 0 is due, so the one at 1800 is held back. The
        // pushed broadcast then arrives on its own as onBroadcast.
        assertEquals("[{\"onBroadcastArray\":[{\"message\":\"Welcome\",\"time\":0}]},{\"onBroadcast\":{\"message\":\"Note\"}}]", broadcasts.toString());
    }
}
