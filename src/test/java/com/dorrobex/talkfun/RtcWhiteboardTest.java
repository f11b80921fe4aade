/*
 * Tests how drawing and RTC calls made by name with JSON arguments reach the SDK, and how SDK
 * events come back as JSON. Each test first joins a room in "normal" or "rtc" mode. It then works
 * through `call`, which returns the list of answers for a request, and `push`, which delivers a
 * server event. Results are checked either as the JSON text of those lists or as state read
 * directly from the SDK's whiteboard operator and RTC proxy.
 */
package com.dorrobex.talkfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.talkfun.sdk.HtSdk;
import com.talkfun.sdk.RtcOperatorProxy;
import com.talkfun.whiteboard.presenter.draw.WhiteBoardOperator;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class RtcWhiteboardTest extends ModuleTestBase {

    @Test
    public void whiteboardDrawingReachesTheOperator() throws Exception {
        join("normal");
        // The cast is needed because `getWhiteboardOperator` returns the `IWhiteBoardOperator`
        // interface, and only the concrete operator exposes the recorded fields read below.
        WhiteBoardOperator operator = (WhiteBoardOperator) HtSdk.getInstance().getWhiteboardOperator();
        // The short form "#f00" is expected to come out as `Color.RED`, so the call must accept
        // three-digit colours.
        call("setPaintColor", "{\"color\":\"#f00\"}");
        call("setStrokeWidth", "{\"size\":4}");
        call("setTextSize", "{\"textSize\":18}");
        // Two undos followed by one redo are expected to read back as undoSteps 2 and redoSteps 1,
        // so the counters count calls rather than a net position in a history.
        call("undoDrawable", "{}");
        call("undoDrawable", "{}");
        call("redoDrawable", "{}");
        // Joining every field into one string makes a single failure show all five values at once.
        assertEquals(Color.RED + " 4 18 2 1", operator.paintColor + " " + operator.strokeWidth + " "
                + operator.textSize + " " + operator.undoSteps + " " + operator.redoSteps);

        StringBuilder types = new StringBuilder();
        // `zigzag` is not one of the listed drawing names. It is expected to read 0, the same as
        // `path`, instead of keeping the 15 set by `clear` just before it.
        for (String type : "path line rectangle oval arrow text dotted_line image clear zigzag".split(" ")) {
            call("setDrawType", "{\"type\":\"" + type + "\"}");
            types.append(operator.drawType).append(' ');
        }
        assertEquals("0 1 2 3 4 5 6 7 15 0 ", types.toString());
    }

    @Test
    public void whiteboardPowerReachesJavaScript() throws Exception {
        join("rtc");
        // The list is taken before the pushes and checked after them, so it must keep collecting
        // events for as long as the listener is set.
        List<JSONObject> power = call("setWhiteboardPowerListener", "{}");
        push("whiteboard:enable", "{\"type\":1}");
        push("whiteboard:disable", "{\"type\":2}");
        assertEquals("[{\"event\":\"onDrawEnable\",\"type\":1},{\"event\":\"onDrawDisable\",\"type\":2}]", power.toString());
    }

    @Test
    public void rtcStatusAndErrorsReachJavaScript() throws Exception {
        join("rtc");
        List<JSONObject> status = call("setRtcStatusListener", "{}");
        List<JSONObject> errors = call("setRtcErrorListener", "{}");
        // The order of these pushes fixes the expected mapping: open→onOpen,
        // interrupted→onConnectionInterrupted, reconnect→onReConnectSuccess, close→onClose.
        for (String event : new String[] {"rtc:open", "rtc:interrupted", "rtc:reconnect", "rtc:close"}) {
            push(event, "{}");
        }
        // Error entries carry only `code` and `msg`, with no `event` key.
        push("rtc:error", "{\"code\":5,\"msg\":\"no camera\"}");
        assertEquals("[{\"event\":\"onOpen\"},{\"event\":\"onConnectionInterrupted\"},{\"event\":\"onReConnectSuccess\"},"
                + "{\"event\":\"onClose\"}]", status.toString());
        assertEquals("[{\"code\":5,\"msg\":\"no camera\"}]", errors.toString());
    }

    @Test
    public void rtcMembersAndMediaReachJavaScript() throws Exception {
        join("rtc");
        List<JSONObject> members = call("setRtcMemberListener", "{}");
        List<JSONObject> media = call("setRtcMediaStatusListener", "{}");
        // The same payload goes to every event. Invite, invite cancel and apply reject must ignore
        // it, while up, update, offline, down and kick echo it as `rtcUserEntity`.
        String bo = "{\"xid\":\"u2\",\"audio\":true,\"video\":false}";
        for (String event : new String[] {"rtc:invite", "rtc:invite:cancel", "rtc:apply:reject", "rtc:up", "rtc:update",
                "rtc:offline", "rtc:down", "rtc:kick", "rtc:audio:open", "rtc:audio:close", "rtc:video:open", "rtc:video:close"}) {
            push(event, bo);
        }
        // The numeric type 3 is expected back as the string "3" in `msg`.
        push("rtc:global", "{\"type\":3}");
        String user = ",\"rtcUserEntity\":" + bo + "}";
        assertEquals("[{\"event\":\"onInvite\"},{\"event\":\"onInviteCancel\"},{\"event\":\"rejectApply\"},{\"event\":\"onUp\"" + user
                + ",{\"event\":\"onUpdate\"" + user + ",{\"event\":\"onOffline\"" + user + ",{\"event\":\"onDown\"" + user
                + ",{\"event\":\"onKick\"" + user + "]", members.toString());
        assertEquals("[{\"event\":\"onAudioOpen\"" + user + ",{\"event\":\"onAudioClose\"" + user + ",{\"event\":\"onVideoOpen\"" + user
                + ",{\"event\":\"onVideoClose\"" + user + ",{\"event\":\"onGlobalStatus\",\"msg\":\"3\"}]", media.toString());
    }

    @Test
    public void stageActionsAnswerFromTheStage() throws Exception {
        join("rtc");
        List<JSONObject> members = call("setRtcMemberListener", "{}");
        List<JSONObject> media = call("setRtcMediaStatusListener", "{}");
        assertEquals("[{\"event\":\"success\"}]", call("apply", "{}").toString());
        assertEquals("[{\"event\":\"failed\",\"msg\":\"already applied\"}]", call("apply", "{}").toString());
        assertEquals("[{\"event\":\"success\"}]", call("cancel", "{}").toString());
        assertEquals("[{\"event\":\"failed\",\"msg\":\"no application to cancel\"}]", call("cancel", "{}").toString());
        assertEquals("[{\"event\":\"failed\",\"msg\":\"no invitation\"}]", call("respondInvite", "{\"type\":\"1\"}").toString());
        assertEquals("[{\"event\":\"failed\",\"msg\":\"not on stage\"}]", call("openVideo", "{}").toString());

        // Without this invitation, `respondInvite` fails with "no invitation", as asserted above.
        // Accepting it puts the user on stage, which the later media calls require.
        push("rtc:invite", "{}");
        assertEquals("[{\"event\":\"success\"}]", call("respondInvite", "{\"type\":\"1\"}").toString());
        assertEquals("[{\"event\":\"success\"}]", call("openVideo", "{}").toString());
        assertEquals("[{\"event\":\"failed\",\"msg\":\"video is already open\"}]", call("openVideo", "{}").toString());
        assertEquals("[{\"event\":\"success\"}]", call("openAudio", "{}").toString());
        assertEquals("[{\"event\":\"success\"}]", call("closeAudio", "{}").toString());
        assertEquals("[{\"event\":\"success\"}]", call("closeVideo", "{}").toString());
        // `swapVideo` answers nothing that is checked, so the proxy's `swapped` flag is the only
        // evidence it ran.
        call("swapVideo", "{}");
        assertTrue(HtSdk.getInstance().getRtcOperatorProxy().swapped);
        assertEquals("[{\"event\":\"success\"}]", call("down", "{}").toString());
        assertEquals("[{\"event\":\"failed\",\"msg\":\"not on stage\"}]", call("down", "{}").toString());

        // Both `onUp` and `onDown` show video false, because the video was closed again before
        // `down`.
        String me = "{\"xid\":\"u1\",\"nickname\":\"Ann\",\"audio\":false,\"video\":false}";
        assertEquals("[{\"event\":\"onInvite\"},{\"event\":\"onUp\",\"rtcUserEntity\":" + me
                + "},{\"event\":\"onDown\",\"rtcUserEntity\":" + me + "}]",
                members.toString());
        assertEquals("{\"event\":\"onVideoOpen\",\"rtcUserEntity\":" + me.replace("\"video\":false", "\"video\":true") + "}",
                media.get(0).toString());
        // Four entries means video open, audio open, audio close and video close. The refused
        // second `openVideo` adds none.
        assertEquals(4, media.size());
    }

    @Test
    public void stageActionsAreRefusedOutsideAnRtcRoom() throws Exception {
        join("normal");
        // A proxy is expected to exist in a normal room too, so the refusal must come from the
        // room mode check, leaving `applied` false.
        RtcOperatorProxy stage = HtSdk.getInstance().getRtcOperatorProxy();
        assertEquals("[{\"event\":\"failed\",\"msg\":\"not in an rtc room\"}]", call("apply", "{}").toString());
        assertEquals(false, stage.applied);
    }
}
