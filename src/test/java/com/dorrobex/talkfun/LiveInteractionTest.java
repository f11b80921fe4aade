/*
 * Checks that server pushes sent through HtSdk.getInstance().emit reach the page's listeners in
 * the expected JSON shape. It also checks that chat, questions, votes, flowers and scores reply
 * with a status, or refuse with a message. Each test joins the normal room from the shared token
 * and then registers its listener through call, because a listener's replies collect only in the
 * list its own call returns. Only after that does the test push events and compare the lists.
 */
package com.dorrobex.talkfun;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class LiveInteractionTest extends ModuleTestBase {

    @Test
    public void videoModeChangesNameTheModes() throws Exception {
        join("normal");
        List<JSONObject> video = call("setOnVideoChangeListener", "{}");
        // Type 1 should come back as desktop and type 7 as camera. The change from 0 to 2 should
        // come back as camera and rtc, under the keys mode and onVideoModeChanging.
        push("video:start", "{\"type\":1}");
        push("video:stop", "{\"type\":7}");
        push("video:mode:change", "{\"from\":0,\"to\":2}");
        push("camera:show", "{}");
        push("camera:hide", "{}");
        assertEquals("[{\"event\":\"onVideoStart\",\"mode\":\"desktop\"},{\"event\":\"onVideoStop\",\"mode\":\"camera\"},"
                + "{\"event\":\"onVideoModeChanging\",\"mode\":\"camera\",\"onVideoModeChanging\":\"rtc\"},"
                + "{\"event\":\"onVideoModeChanged\"},{\"event\":\"onCameraShow\"},{\"event\":\"onCameraHide\"}]", video.toString());
    }

    @Test
    public void memberEventsReachTheCmdTypeAskedFor() throws Exception {
        join("normal");
        // Each listener receives only the cmdType it named. Member payloads come wrapped in a
        // one-element result array.
        List<JSONObject> total = call("setOnUserEventListener", "{\"cmdType\":\"MEMBER_TOTAL\"}");
        List<JSONObject> joined = call("setOnUserEventListener", "{\"cmdType\":\"MEMBER_JOIN_OTHER\"}");
        push("member:total", "{\"total\":12}");
        push("member:join:other", "{\"xid\":\"u7\",\"nickname\":\"Bo\"}");
        assertEquals("[{\"result\":[{\"total\":12}]}]", total.toString());
        assertEquals("[{\"result\":[{\"xid\":\"u7\",\"nickname\":\"Bo\"}]}]", joined.toString());
    }

    @Test
    public void chatIsSentAndDispatchedOrRefused() throws Exception {
        // Before a room is joined, chatSend refuses with a status of false and the reason in
        // info.msg.
        assertEquals("{\"status\":false,\"info\":{\"msg\":\"not in a room\"}}", call("chatSend", "{\"text\":\"hi\"}").get(0).toString());
        join("normal");
        List<JSONObject> room = call("setHtDispatchChatMessageListener", "{}");
        JSONObject sent = call("chatSend", "{\"text\":\"hi\"}").get(0);
        assertEquals(true, sent.get("status"));
        // The nickname Ann comes from the user in the token, not from the call.
        assertEquals("Ann: hi", sent.getJSONObject("info").getString("nickname") + ": " + sent.getJSONObject("info").getString("msg"));
        push("chat:message", "{\"nickname\":\"Bo\",\"msg\":\"yo\"}");
        // The listener's first reply is the user's own sent message. The pushed message follows,
        // with a time of 0 added.
        assertEquals("hi", room.get(0).getJSONObject("chatEntity").getString("msg"));
        assertEquals("{\"chatEntity\":{\"nickname\":\"Bo\",\"msg\":\"yo\",\"time\":0}}", room.get(1).toString());

        // Both an absent text and a room-wide chat ban cause a refusal instead of a send.
        assertEquals("{\"status\":false,\"info\":{\"msg\":\"the message is empty\"}}", call("chatSend", "{}").get(0).toString());
        push("chat:disable:all", "{}");
        assertEquals("{\"status\":false,\"info\":{\"msg\":\"chat is disabled\"}}", call("chatSend", "{\"text\":\"hi\"}").get(0).toString());
    }

    @Test
    public void chatEventsReachTheCmdTypeAskedFor() throws Exception {
        join("normal");
        List<JSONObject> enableAll = call("setOnChatEventListener", "{\"cmdType\":\"CHAT_ENABLE_ALL\"}");
        List<JSONObject> enable = call("setOnChatEventListener", "{\"cmdType\":\"CHAT_ENABLE\"}");
        List<JSONObject> disableAll = call("setOnChatEventListener", "{\"cmdType\":\"CHAT_DISABLE_ALL\"}");
        // CHAT_MUTE is named by none of the other listeners, and the test expects it to receive
        // the chat:disable push. Unlike member events, chat payloads are not wrapped in an array.
        List<JSONObject> unknown = call("setOnChatEventListener", "{\"cmdType\":\"CHAT_MUTE\"}");
        push("chat:enable:all", "{}");
        push("chat:enable", "{\"xid\":\"u2\"}");
        push("chat:disable:all", "{}");
        push("chat:disable", "{\"xid\":\"u3\"}");
        assertEquals("[{\"result\":{}}]", enableAll.toString());
        assertEquals("[{\"result\":{\"xid\":\"u2\"}}]", enable.toString());
        assertEquals("[{\"result\":{}}]", disableAll.toString());
        assertEquals("[{\"result\":{\"xid\":\"u3\"}}]", unknown.toString());
    }

    @Test
    public void questionsAreAskedAndRepliedTo() throws Exception {
        join("normal");
        List<JSONObject> questions = call("setHtDispatchQuestionListener", "{}");
        JSONObject asked = call("questionAsk", "{\"text\":\"Why?\"}").get(0);
        // Question ids start at 1, so replyId 1 points at the question just asked and 9 points at
        // nothing.
        assertEquals(1, asked.getJSONObject("info").getInt("id"));
        JSONObject reply = call("questionReply", "{\"replyId\":1,\"text\":\"Because\"}").get(0);
        assertEquals(1, reply.getJSONObject("info").getInt("replyId"));
        assertEquals("{\"status\":false,\"info\":{\"msg\":\"no question 9\"}}",
                call("questionReply", "{\"replyId\":9,\"text\":\"So\"}").get(0).toString());
        assertEquals(2, questions.size());
        // questionEntity arrives as a JSON string, so it is parsed again before its content is
        // read.
        assertEquals("Because", new JSONObject(questions.get(1).getString("questionEntity")).getString("content"));
    }

    @Test
    public void votesOpenTakeOneVoteAndClose() throws Exception {
        join("normal");
        List<JSONObject> votes = call("setHtVoteListener", "{}");
        // A vote is refused until vote:new opens that vid. After that, the first vote is accepted,
        // and a second vote on the same vid is refused.
        assertEquals("{\"status\":false,\"info\":{\"msg\":\"vote v1 is not open\"}}", call("sendVote", "{\"vid\":\"v1\",\"opts\":\"[0]\"}").get(0).toString());
        push("vote:new", "{\"vid\":\"v1\",\"title\":\"Best?\",\"opts\":[\"A\",\"B\"]}");
        assertEquals("{\"status\":true,\"info\":{\"vid\":\"v1\",\"opts\":\"[0]\"}}", call("sendVote", "{\"vid\":\"v1\",\"opts\":\"[0]\"}").get(0).toString());
        assertEquals(false, call("sendVote", "{\"vid\":\"v1\",\"opts\":\"[1]\"}").get(0).get("status"));
        push("vote:pub", "{\"vid\":\"v1\",\"counts\":[1,0]}");
        // vote:pub closes the vote. Both entities arrive as JSON strings, which is why the quotes
        // inside them are escaped twice.
        assertEquals("[{\"event\":\"voteStart\",\"voteEntity\":\"{\\\"vid\\\":\\\"v1\\\",\\\"title\\\":\\\"Best?\\\",\\\"opts\\\":[\\\"A\\\",\\\"B\\\"]}\"},"
                + "{\"event\":\"voteStop\",\"voteEntity\":\"{\\\"counts\\\":[1,0],\\\"vid\\\":\\\"v1\\\"}\"}]", votes.toString());
    }

    @Test
    public void lotteryStartsAndStops() throws Exception {
        join("normal");
        List<JSONObject> lottery = call("setHtLotteryListener", "{}");
        push("lottery:start", "{}");
        push("lottery:stop", "{\"xid\":\"u1\",\"nickname\":\"Ann\"}");
        assertEquals("[{\"event\":\"lotteryStart\"},{\"event\":\"lotteryStop\",\"lotteryEntity\":\"{\\\"xid\\\":\\\"u1\\\",\\\"nickname\\\":\\\"Ann\\\"}\"}]",
                lottery.toString());
    }

    @Test
    public void flowersAreSentWhileTheUserHasThem() throws Exception {
        join("normal");
        List<JSONObject> flowers = call("setHtDispatchFlowerListener", "{}");
        // The token gives one flower and a wait of 60. The first send succeeds and leaves 0. The
        // second send has no flower, so it replies with the time left. A flower:num push then sets
        // the count to 3.
        call("sendFlower", "{}");
        call("sendFlower", "{}");
        push("flower:num", "{\"num\":3}");
        assertEquals("[{\"event\":\"sendFlowerSuccess\",\"flowerSuccessMsg\":\"Ann sent a flower\"},{\"event\":\"flowerNum\",\"flowerNum\":0},"
                + "{\"event\":\"flowerLeftTime\",\"flowerLeftTime\":60},{\"event\":\"flowerNum\",\"flowerNum\":3}]", flowers.toString());
    }

    @Test
    public void noticesAndRollAnnouncementsArrive() throws Exception {
        join("normal");
        List<JSONObject> notices = call("setHtDispatchNoticeListener", "{}");
        List<JSONObject> rolls = call("setHtDispatchRollAnnounceListener", "{}");
        push("notice", "{\"content\":\"Test on Monday\"}");
        push("announce:roll", "{\"content\":\"Hello\",\"duration\":9}");
        assertEquals("[{\"noticeEntity\":{\"content\":\"Test on Monday\"}}]", notices.toString());
        assertEquals("[{\"rollEntity\":{\"content\":\"Hello\",\"duration\":9}}]", rolls.toString());
        // A notice push also replaces the room's notice, so getRoomInfo now returns it instead of
        // the token's "Quiz".
        assertEquals("Test on Monday", call("getRoomInfo", "{}").get(0).getJSONObject("noticeEntity").getString("content"));
    }

    @Test
    public void broadcastsArriveAndAreListed() throws Exception {
        // Outside a room this call reports the reason under errMsg. chatSend uses info.msg
        // instead.
        assertEquals("{\"status\":false,\"errMsg\":\"not in a room\"}", call("getAllBroadcasts", "{}").get(0).toString());
        join("normal");
        List<JSONObject> broadcasts = call("setHtBroadcastListener", "{}");
        push("broadcast", "{\"message\":\"Break\",\"time\":9}");
        assertEquals("[{\"broadcastEntity\":{\"message\":\"Break\",\"time\":9}}]", broadcasts.toString());
        // The token's stored broadcast is returned as unreceived once, and after that the list is
        // empty. getAllBroadcasts lists the stored broadcasts before the pushed ones.
        assertEquals("{\"status\":true,\"result\":{\"broadcasts\":[{\"message\":\"Soon\",\"time\":5}]}}",
                call("getBroadcastsUnreceived", "{}").get(0).toString());
        assertEquals("{\"status\":true,\"result\":{\"broadcasts\":[]}}", call("getBroadcastsUnreceived", "{}").get(0).toString());
        assertEquals("{\"status\":true,\"result\":{\"broadcasts\":[{\"message\":\"Soon\",\"time\":5},{\"message\":\"Break\",\"time\":9}]}}",
                call("getAllBroadcasts", "{}").get(0).toString());
    }

    @Test
    public void scoresAreSentOrRefused() throws Exception {
        join("normal");
        assertEquals("{\"status\":true,\"result\":{\"contentScore\":5,\"methodScore\":4,\"effectScore\":3,\"msg\":\"Good\"}}",
                call("sendScore", "{\"contentScore\":5,\"methodScore\":4,\"effectScore\":3,\"msg\":\"Good\"}").get(0).toString());
        // A missing effectScore is refused with the range message, the same way a score outside 1
        // to 5 would be.
        assertEquals("{\"status\":false,\"errMsg\":\"scores go from 1 to 5\"}",
                call("sendScore", "{\"contentScore\":5,\"methodScore\":4}").get(0).toString());
    }

    @Test
    public void liveDurationTicksArrive() throws Exception {
        join("normal");
        List<JSONObject> duration = call("setLiveDurationListener", "{}");
        // The pushed time is passed on under the key totalTime.
        push("live:duration", "{\"time\":120}");
        assertEquals("[{\"totalTime\":120}]", duration.toString());
    }
}
