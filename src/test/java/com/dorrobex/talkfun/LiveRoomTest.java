/*
 * Checks how init turns the access token into a joined room: the SDK mode, the containers the SDK
 * gets as children of the page's window, their layout from the given rects, and the events sent to
 * the live listener. It also covers moving the containers later with resetView and bringToFront,
 * and taking them down with close and onClean. child reads the window's children by index, and
 * rect prints a child's RelativeLayout margins and size as "left,top,width,height".
 */
package com.dorrobex.talkfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talkfun.sdk.HtSdk;
import com.talkfun.sdk.consts.TFMode;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class LiveRoomTest extends ModuleTestBase {

    private View child(int index) {
        return page.getWindow().getChildAt(index);
    }

    private static String rect(View view) {
        // Assumes the window gives its children RelativeLayout params; any other params type would
        // fail the cast.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        return params.leftMargin + "," + params.topMargin + "," + params.width + "," + params.height;
    }

    @Test
    public void joinsTheRoomThatTheTokenStandsFor() throws Exception {
        // The status is 0 before init, 1 after a successful init and 2 after a failed one.
        assertEquals("{\"status\":0}", call("getInitLiveStatus", "{}").get(0).toString());
        List<JSONObject> live = call("setLiveListener", "{}");
        List<JSONObject> init = call("init", "{\"accessToken\":" + JSONObject.quote(ROOM)
                + ",\"mode\":\"mix\",\"videoRect\":{\"x\":5,\"y\":6,\"w\":320,\"h\":180}}");

        assertEquals("[{\"event\":\"onLaunch\"}]", live.toString());
        assertEquals("[{\"status\":true}]", init.toString());
        assertEquals("{\"status\":1}", call("getInitLiveStatus", "{}").get(0).toString());
        HtSdk sdk = HtSdk.getInstance();
        assertEquals(TFMode.LIVE_MIX, sdk.mode);
        assertEquals(ROOM, sdk.accessToken);
        assertSame(child(0), sdk.whiteboardContainer);
        assertSame(child(1), sdk.videoContainer);
        // No whiteBoardRect is given, so the whiteboard gets 0,0,100,100. The video container
        // takes videoRect as it is.
        assertEquals("0,0,100,100", rect(child(0)));
        assertEquals("5,6,320,180", rect(child(1)));

        child(1).performClick();
        child(0).performClick();
        // Clicks on the containers are reported through init's callback, after its status reply,
        // so they are at positions 1 and 2.
        assertEquals("{\"eventType\":\"videoTouch\"}", init.get(1).toString());
        assertEquals("{\"eventType\":\"whiteBoardTouch\"}", init.get(2).toString());
    }

    @Test
    public void aTokenThatIsNoRoomFailsTheInit() throws Exception {
        List<JSONObject> live = call("setLiveListener", "{}");
        call("init", "{\"accessToken\":\"\"}");
        assertEquals("[{\"event\":\"onInitFail\",\"msg\":\"invalid access token\"}]", live.toString());
        // An empty token fails the init and leaves the mode at LIVE_NORMAL.
        assertEquals(TFMode.LIVE_NORMAL, HtSdk.getInstance().mode);
        assertEquals("{\"status\":2}", call("getInitLiveStatus", "{}").get(0).toString());
    }

    @Test
    public void theServersPushesReachTheLiveListener() throws Exception {
        List<JSONObject> live = join("normal");
        push("live:start", "{}");
        // The kick of u2 is not the joined user (u1 in the token), so it is expected to produce no
        // event. Only the kick of u1 gives memberKick.
        push("member:kick", "{\"xid\":\"u2\"}");
        push("member:kick", "{\"xid\":\"u1\"}");
        push("member:forceout", "{}");
        push("live:stop", "{}");
        assertEquals("[{\"event\":\"onLaunch\"},{\"event\":\"onLiveStart\"},{\"event\":\"memberKick\"},"
                + "{\"event\":\"memberForceout\"},{\"event\":\"onLiveStop\"}]", live.toString());
    }

    @Test
    public void roomInfoComesFromTheRoom() throws Exception {
        join("normal");
        assertEquals("{\"action\":\"live\",\"roomid\":\"1001\",\"user\":{\"xid\":\"u1\",\"nickname\":\"Ann\"},"
                + "\"zhuBo\":{\"xid\":\"t1\",\"nickname\":\"Li\"},\"liveTitle\":\"Algebra\",\"noticeEntity\":{\"content\":\"Quiz\"},"
                + "\"rollEntity\":{\"content\":\"Hi\",\"duration\":0},\"disableall\":0,\"startTime\":1797400000}",
                call("getRoomInfo", "{}").get(0).toString());
        // Re-init with a token holding only roomid. The missing entities come back as null and the
        // numbers as 0, while action and liveTitle are left out altogether.
        call("init", "{\"accessToken\":\"{\\\"roomid\\\":\\\"1002\\\"}\"}");
        assertEquals("{\"roomid\":\"1002\",\"user\":null,\"zhuBo\":null,\"noticeEntity\":null,\"rollEntity\":null,"
                + "\"disableall\":0,\"startTime\":0}", call("getRoomInfo", "{}").get(0).toString());
    }

    @Test
    public void resetViewLaysOutTheContainersThatExist() throws Exception {
        join("normal");
        // After the live room, initPlayback adds window children 2 and 3. resetView then moves
        // both video containers, children 1 and 3.
        call("initPlayback", "{}");
        // The width and height are given as the strings "160" and "90px", and both are read as
        // plain numbers.
        call("resetView", "{\"videoRect\":{\"x\":10,\"y\":20,\"w\":\"160\",\"h\":\"90px\"}}");
        assertEquals("0,0,100,100", rect(child(0)));
        assertEquals("10,20,160,90", rect(child(1)));
        assertEquals("10,20,160,90", rect(child(3)));

        // A rect with only y set places the whiteboards at x 0 and sizes them -1, which is
        // MATCH_PARENT. The video containers keep their earlier rect.
        call("resetView", "{\"whiteBoardRect\":{\"y\":7}}");
        assertEquals("0,7,-1,-1", rect(child(0)));
        assertEquals("0,7,-1,-1", rect(child(2)));
        assertEquals("10,20,160,90", rect(child(1)));
    }

    @Test
    public void bringToFrontRaisesTheContainersOfThatType() throws Exception {
        join("normal");
        View video = child(1);
        View whiteboard = child(0);
        call("bringToFront", "{\"type\":\"whiteBoard\"}");
        // With two children, the raised container ends up on top at index 1.
        assertSame(whiteboard, child(1));
        call("bringToFront", "{\"type\":\"video\"}");
        assertSame(video, child(1));
    }

    @Test
    public void closeEmptiesTheWindowAndReleasesTheSdk() throws Exception {
        List<JSONObject> live = join("normal");
        call("close", "{}");
        assertEquals(0, page.getWindow().getChildCount());
        assertNull(HtSdk.getInstance().getRoomInfo());
        // After close, pushes must no longer reach the listener, so it still holds only onLaunch.
        push("live:start", "{}");
        assertEquals(1, live.size());
    }

    @Test
    public void onCleanDropsTheContainers() throws Exception {
        join("normal");
        ViewGroup.LayoutParams before = child(1).getLayoutParams();
        String rect = rect(child(1));
        module.onClean();
        call("resetView", "{\"videoRect\":{\"x\":10}}");
        // After onClean, resetView must leave the video container's params object and its values
        // as they were.
        assertSame(before, child(1).getLayoutParams());
        assertEquals(rect, rect(child(1)));
    }
}
