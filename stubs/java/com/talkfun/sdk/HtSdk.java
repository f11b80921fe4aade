/*
 * Stand-in for the live-class SDK (see shared/STUBS.md). The real SDK is a client of a live-class
 * server, a video player, a whiteboard renderer, RTC and an ad player, none of which can be had
 * here. This stand-in holds the room and player state that calls set and answers from it.
 *
 * The access token stands for the room: init() reads it as the JSON that the server would answer
 * for it. Live: {roomid, action, user, zhuBo, liveTitle, noticeEntity, rollEntity, disableall,
 * startTime, broadcasts, flowerNum, flowerLeftTime}. Playback: {liveId, title, durationLong,
 * videoInfoList, albums, chatList, questionList, broadcasts}.
 *
 * What the server pushes arrives as HtSdk.getInstance().emit(event, jsonObject):
 *   live:start, live:stop                LiveInListener.onLiveStart / onLiveStop
 *   member:kick {xid}                    LiveInListener.memberKick, when xid is this user's
 *   member:forceout                      LiveInListener.memberForceout
 *   member:join:other, member:total, member:leave   only listeners set with on()
 *   live:duration {time}                 OnLiveDurationListener.onTime
 *   video:start {type}, video:stop {type}, video:mode:change {from, to} (changing, then changed),
 *   camera:show, camera:hide             OnVideoChangeListener
 *   chat:message {ChatEntity}            HtDispatchChatMessageListener
 *   chat:disable {xid}, chat:enable {xid}, chat:disable:all, chat:enable:all
 *                                        listeners set with on(); the :all ones also set disableall
 *   question {QuestionEntity}            HtDispatchQuestionListener
 *   vote:new {VoteEntity}                HtVoteListener.voteStart; the vote is open
 *   vote:pub {VotePubEntity}             HtVoteListener.voteStop; the vote is closed
 *   lottery:start, lottery:stop {LotteryResult}   HtLotteryListener
 *   flower:num {num}, flower:left:time {time}     HtDispatchFlowerListener
 *   notice {NoticeEntity}                HtDispatchNoticeListener
 *   announce:roll {RollEntity}           HtDispatchRollAnnounceListener
 *   broadcast {BroadcastEntity}          HtBroadcastListener
 *   rtc:open, rtc:close, rtc:interrupted, rtc:reconnect   OnRtcStatusListener
 *   rtc:error {code, msg}                OnRtcErrorListener
 *   rtc:invite, rtc:invite:cancel, rtc:apply:reject, rtc:up, rtc:down, rtc:kick, rtc:update,
 *   rtc:offline {reason} (each with the RtcUserEntity's fields)   OnRtcMemberListener
 *   rtc:audio:open, rtc:audio:close, rtc:video:open, rtc:video:close {RtcUserEntity},
 *   rtc:global {type}                    OnRtcMediaStatusListener
 *   whiteboard:enable {type}, whiteboard:disable {type}   OnWhiteboardPowerListener
 *   playback:chat {list}, playback:chat:fail {msg}, playback:question {list},
 *   playback:question:fail {msg}         the playback's HtDispatchPlaybackMsgListeners
 *   playback:broadcast {...}             PlaybackBroadcastListener.onBroadcast
 *   ad:prepare {ADConfig}, ad:countdown {time}   OnADVideoListener
 */
package com.talkfun.sdk;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talkfun.sdk.config.ADConfig;
import com.talkfun.sdk.config.VideoViewConfig;
import com.talkfun.sdk.consts.TFMode;
import com.talkfun.sdk.data.PlaybackDataManage;
import com.talkfun.sdk.event.Callback;
import com.talkfun.sdk.event.HtBroadcastListener;
import com.talkfun.sdk.event.HtDispatchChatMessageListener;
import com.talkfun.sdk.event.HtDispatchFlowerListener;
import com.talkfun.sdk.event.HtDispatchNoticeListener;
import com.talkfun.sdk.event.HtDispatchQuestionListener;
import com.talkfun.sdk.event.HtDispatchRollAnnounceListener;
import com.talkfun.sdk.event.HtLotteryListener;
import com.talkfun.sdk.event.HtMessageListener;
import com.talkfun.sdk.event.HtVoteListener;
import com.talkfun.sdk.event.LiveInListener;
import com.talkfun.sdk.event.OnADVideoListener;
import com.talkfun.sdk.event.OnLiveDurationListener;
import com.talkfun.sdk.event.OnPlayerLoadStateChangeListener;
import com.talkfun.sdk.event.OnVideoChangeListener;
import com.talkfun.sdk.event.PlaybackListener;
import com.talkfun.sdk.model.PreDataForPlaybackInitModel;
import com.talkfun.sdk.module.AlbumItemEntity;
import com.talkfun.sdk.module.BroadcastEntity;
import com.talkfun.sdk.module.ChatEntity;
import com.talkfun.sdk.module.LotteryResult;
import com.talkfun.sdk.module.NoticeEntity;
import com.talkfun.sdk.module.PlaybackInfo;
import com.talkfun.sdk.module.QuestionEntity;
import com.talkfun.sdk.module.RollEntity;
import com.talkfun.sdk.module.RoomInfo;
import com.talkfun.sdk.module.User;
import com.talkfun.sdk.module.VoteEntity;
import com.talkfun.sdk.module.VotePubEntity;
import com.talkfun.sdk.rtc.interfaces.OnRtcErrorListener;
import com.talkfun.sdk.rtc.interfaces.OnRtcMediaStatusListener;
import com.talkfun.sdk.rtc.interfaces.OnRtcMemberListener;
import com.talkfun.sdk.rtc.interfaces.OnRtcStatusListener;
import com.talkfun.sdk.rtc.interfaces.OnWhiteboardPowerListener;
import com.talkfun.whiteboard.presenter.draw.IWhiteBoardOperator;
import com.talkfun.whiteboard.presenter.draw.WhiteBoardOperator;

import io.socket.emitter.Emitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HtSdk extends Emitter {
    public static final int INIT_STATUS_NONE = 0;
    public static final int INIT_STATUS_SUCCESS = 1;
    public static final int INIT_STATUS_FAIL = 2;
    public static final int PLAYER_PLAYING = 1;
    public static final int PLAYER_PAUSED = 2;
    public static final int PLAYER_STOPPED = 3;

    private static HtSdk instance;
    private final Gson gson = new Gson();

    /** What init was given. */
    public ViewGroup whiteboardContainer, videoContainer;
    public String accessToken;
    public TFMode mode;
    private int initStatus = INIT_STATUS_NONE;
    private RoomInfo roomInfo;
    private WhiteBoardOperator whiteboardOperator;
    RtcOperatorProxy rtcOperator;
    private final List<QuestionEntity> questions = new ArrayList<>();
    private final Set<String> openVotes = new HashSet<>(), votedVotes = new HashSet<>();

    /** The player: position in seconds, status and speed. */
    public long position;
    public int status = PLAYER_STOPPED;
    public float speed = 1.0F;

    /** The ads: the container they play in, its look, and the ad playing. */
    public ViewGroup adContainer;
    private VideoViewConfig adContainerConfig;
    private boolean adPlaying;

    private LiveInListener liveListener;
    private PlaybackListener playbackListener;
    private OnVideoChangeListener videoChangeListener;
    private HtDispatchChatMessageListener chatListener;
    private HtDispatchQuestionListener questionListener;
    private HtVoteListener voteListener;
    private HtLotteryListener lotteryListener;
    private HtDispatchFlowerListener flowerListener;
    private HtDispatchNoticeListener noticeListener;
    private HtDispatchRollAnnounceListener rollListener;
    private HtBroadcastListener broadcastListener;
    private OnLiveDurationListener durationListener;
    private OnRtcStatusListener rtcStatusListener;
    private OnRtcErrorListener rtcErrorListener;
    OnRtcMemberListener rtcMemberListener;
    OnRtcMediaStatusListener rtcMediaListener;
    private OnWhiteboardPowerListener whiteboardPowerListener;
    private OnPlayerLoadStateChangeListener loadStateListener;
    private OnADVideoListener adListener;

    public static HtSdk getInstance() {
        if (instance == null) {
            instance = new HtSdk();
        }
        return instance;
    }

    private HtSdk() {
        handle("live:start", a -> { if (liveListener != null) liveListener.onLiveStart(); });
        handle("live:stop", a -> { if (liveListener != null) liveListener.onLiveStop(); });
        handle("member:kick", a -> {
            if (liveListener != null && roomInfo != null && me().xid != null && me().xid.equals(text(a, "xid"))) liveListener.memberKick();
        });
        handle("member:forceout", a -> { if (liveListener != null) liveListener.memberForceout(); });
        handle("live:duration", a -> { if (durationListener != null) durationListener.onTime(number(a, "time")); });
        handle("video:start", a -> { if (videoChangeListener != null) videoChangeListener.onVideoStart(number(a, "type")); });
        handle("video:stop", a -> { if (videoChangeListener != null) videoChangeListener.onVideoStop(number(a, "type")); });
        handle("video:mode:change", a -> {
            if (videoChangeListener != null) {
                videoChangeListener.onVideoModeChanging(number(a, "from"), number(a, "to"));
                videoChangeListener.onVideoModeChanged();
            }
        });
        handle("camera:show", a -> { if (videoChangeListener != null) videoChangeListener.onCameraShow(); });
        handle("camera:hide", a -> { if (videoChangeListener != null) videoChangeListener.onCameraHide(); });
        handle("chat:message", a -> { if (chatListener != null) chatListener.receiveChatMessage(entity(a, ChatEntity.class)); });
        handle("chat:disable:all", a -> { if (roomInfo != null) roomInfo.setDisableall(1); });
        handle("chat:enable:all", a -> { if (roomInfo != null) roomInfo.setDisableall(0); });
        handle("question", a -> {
            QuestionEntity question = entity(a, QuestionEntity.class);
            questions.add(question);
            if (questionListener != null) questionListener.receiveQuestion(question);
        });
        handle("vote:new", a -> {
            VoteEntity vote = entity(a, VoteEntity.class);
            openVotes.add(vote.vid);
            if (voteListener != null) voteListener.voteStart(vote);
        });
        handle("vote:pub", a -> {
            VotePubEntity vote = entity(a, VotePubEntity.class);
            openVotes.remove(vote.vid);
            if (voteListener != null) voteListener.voteStop(vote);
        });
        handle("lottery:start", a -> { if (lotteryListener != null) lotteryListener.lotteryStart(); });
        handle("lottery:stop", a -> { if (lotteryListener != null) lotteryListener.lotteryStop(entity(a, LotteryResult.class)); });
        handle("flower:num", a -> {
            if (roomInfo != null) roomInfo.flowerNum = number(a, "num");
            if (flowerListener != null) flowerListener.setFlowerNum(number(a, "num"));
        });
        handle("flower:left:time", a -> {
            if (roomInfo != null) roomInfo.flowerLeftTime = number(a, "time");
            if (flowerListener != null) flowerListener.setFlowerLeftTime(number(a, "time"));
        });
        handle("notice", a -> {
            NoticeEntity notice = entity(a, NoticeEntity.class);
            if (roomInfo != null) roomInfo.setNoticeEntity(notice);
            if (noticeListener != null) noticeListener.receiveNotice(notice);
        });
        handle("announce:roll", a -> {
            RollEntity roll = entity(a, RollEntity.class);
            if (roomInfo != null) roomInfo.setRollEntity(roll);
            if (rollListener != null) rollListener.receiveRollAnnounce(roll);
        });
        handle("broadcast", a -> {
            BroadcastEntity broadcast = entity(a, BroadcastEntity.class);
            if (roomInfo != null) roomInfo.broadcasts.add(broadcast);
            if (broadcastListener != null) {
                if (roomInfo != null) roomInfo.received.add(broadcast);
                broadcastListener.receiveBroadcast(broadcast);
            }
        });
        handle("rtc:open", a -> { if (rtcStatusListener != null) rtcStatusListener.onOpen(); });
        handle("rtc:close", a -> { if (rtcStatusListener != null) rtcStatusListener.onClose(); });
        handle("rtc:interrupted", a -> { if (rtcStatusListener != null) rtcStatusListener.onConnectionInterrupted(); });
        handle("rtc:reconnect", a -> { if (rtcStatusListener != null) rtcStatusListener.onReConnectSuccess(); });
        handle("rtc:error", a -> { if (rtcErrorListener != null) rtcErrorListener.onError(number(a, "code"), text(a, "msg")); });
        handle("whiteboard:enable", a -> { if (whiteboardPowerListener != null) whiteboardPowerListener.onDrawEnable(number(a, "type")); });
        handle("whiteboard:disable", a -> { if (whiteboardPowerListener != null) whiteboardPowerListener.onDrawDisable(number(a, "type")); });
        handle("playback:chat", a -> PlaybackDataManage.getInstance().chatLoaded(
                gson.fromJson(json(a).get("list"), new TypeToken<List<ChatEntity>>() { }.getType()), null));
        handle("playback:chat:fail", a -> PlaybackDataManage.getInstance().chatLoaded(null, text(a, "msg")));
        handle("playback:question", a -> PlaybackDataManage.getInstance().questionsLoaded(
                gson.fromJson(json(a).get("list"), new TypeToken<List<QuestionEntity>>() { }.getType()), null));
        handle("playback:question:fail", a -> PlaybackDataManage.getInstance().questionsLoaded(null, text(a, "msg")));
        handle("playback:broadcast", a -> PlaybackDataManage.getInstance().broadcast(toJSONObject(json(a))));
        handle("ad:prepare", a -> {
            if (adListener == null) return;
            ADConfig ad = entity(a, ADConfig.class);
            adListener.onADPrepare(ad);
            if (adContainer == null) {
                adListener.onADVideoStatusChange(OnADVideoListener.STATUS_ERROR, "no ad container");
                return;
            }
            adPlaying = true;
            adListener.onADVideoStatusChange(OnADVideoListener.STATUS_START, "playing");
            adListener.OnADCountDownTime(ad.duration);
        });
        handle("ad:countdown", a -> {
            if (adListener == null || !adPlaying) return;
            adListener.OnADCountDownTime(number(a, "time"));
            if (number(a, "time") <= 0) {
                adPlaying = false;
                adListener.onADVideoStatusChange(OnADVideoListener.STATUS_COMPLETE, "complete");
            }
        });
        RtcOperatorProxy.handleServer(this);
    }

    /** The server's JSON reaches the listeners as Gson's tree, as the SDK's socket hands it on. */
    @Override
    public Emitter emit(String event, Object... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof JSONObject || args[i] instanceof JSONArray) {
                args[i] = JsonParser.parseString(args[i].toString());
            }
        }
        return super.emit(event, args);
    }

    void handle(String event, Emitter.Listener fn) {
        super.on(event, fn);
    }

    /** Subscribes to an event, handing on its JSON. */
    public void on(String event, HtMessageListener listener) {
        handle(event, a -> listener.receiveBroadcast(toJSONObject(json(a))));
    }

    static JsonObject json(Object[] args) {
        return args.length > 0 && args[0] instanceof JsonObject ? (JsonObject) args[0] : new JsonObject();
    }

    static int number(Object[] args, String name) {
        JsonObject json = json(args);
        return json.has(name) ? json.get(name).getAsInt() : 0;
    }

    static String text(Object[] args, String name) {
        JsonObject json = json(args);
        return json.has(name) ? json.get(name).getAsString() : null;
    }

    <T> T entity(Object[] args, Class<T> type) {
        return gson.fromJson(json(args), type);
    }

    private static JSONObject toJSONObject(JsonObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    User me() {
        return roomInfo.getUser() != null ? roomInfo.getUser() : new User();
    }

    boolean inRoom(TFMode roomMode) {
        return roomInfo != null && mode == roomMode;
    }

    public void init(ViewGroup whiteboardContainer, ViewGroup videoContainer, String accessToken, TFMode mode) {
        this.whiteboardContainer = whiteboardContainer;
        this.videoContainer = videoContainer;
        this.accessToken = accessToken;
        this.mode = mode;
        questions.clear();
        openVotes.clear();
        votedVotes.clear();
        if (mode == TFMode.PLAYBACK_NORMAL) {
            initPlayback(PreDataForPlaybackInitModel.fromToken(accessToken));
            return;
        }
        try {
            roomInfo = gson.fromJson(accessToken, RoomInfo.class);
        } catch (JsonParseException e) {
            roomInfo = null;
        }
        if (roomInfo == null || roomInfo.getRoomid() == null) {
            roomInfo = null;
            initStatus = INIT_STATUS_FAIL;
            if (liveListener != null) liveListener.onInitFail("invalid access token");
            return;
        }
        initStatus = INIT_STATUS_SUCCESS;
        whiteboardOperator = new WhiteBoardOperator();
        rtcOperator = new RtcOperatorProxy(this);
        if (liveListener != null) liveListener.onLaunch();
    }

    private void initPlayback(PreDataForPlaybackInitModel data) {
        roomInfo = null;
        PlaybackInfo.reset(data);
        PlaybackDataManage.getInstance().load(data != null ? data : new PreDataForPlaybackInitModel());
        if (data == null) {
            initStatus = INIT_STATUS_FAIL;
            if (playbackListener != null) playbackListener.onInitFail("invalid playback token");
            return;
        }
        initStatus = INIT_STATUS_SUCCESS;
        position = 0;
        status = PLAYER_PLAYING;
        if (playbackListener != null) playbackListener.initSuccess();
    }

    /** The stand-in has no socket or video to resume. */
    public void onResume() {
    }

    /** Leaves the room: its state and every listener go. */
    public void release() {
        off();
        instance = null;
        PlaybackDataManage.release();
        PlaybackInfo.reset(null);
    }

    public int getInitLiveStatus() {
        return initStatus;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public IWhiteBoardOperator getWhiteboardOperator() {
        return whiteboardOperator;
    }

    public RtcOperatorProxy getRtcOperatorProxy() {
        return rtcOperator;
    }

    /** A request to the server: chat:send {text}, question:ask {text}, question:reply {replyId, msg}. */
    public void emit(String event, Object data, Callback<Object> callback) {
        if (roomInfo == null) {
            callback.failed("not in a room");
        } else if ("chat:send".equals(event)) {
            sendChat(String.valueOf(data), callback);
        } else if ("question:ask".equals(event)) {
            ask(String.valueOf(data), 0, callback);
        } else if ("question:reply".equals(event)) {
            ask(((JSONObject) data).optString("msg"), ((JSONObject) data).optInt("replyId"), callback);
        } else {
            callback.failed("unknown request " + event);
        }
    }

    private void sendChat(String text, Callback<Object> callback) {
        if (text.trim().isEmpty()) {
            callback.failed("the message is empty");
        } else if (roomInfo.getDisableall() == 1) {
            callback.failed("chat is disabled");
        } else {
            ChatEntity chat = new ChatEntity();
            chat.xid = me().xid;
            chat.nickname = me().nickname;
            chat.role = me().role;
            chat.msg = text;
            chat.time = System.currentTimeMillis() / 1000;
            callback.success(chat);
            if (chatListener != null) chatListener.receiveChatMessage(chat);
        }
    }

    private void ask(String content, int replyId, Callback<Object> callback) {
        int lastId = 0;
        boolean found = false;
        for (QuestionEntity question : questions) {
            lastId = Math.max(lastId, question.id);
            found |= question.id == replyId && question.replyId == 0;
        }
        if (content.trim().isEmpty()) {
            callback.failed("the question is empty");
        } else if (replyId != 0 && !found) {
            callback.failed("no question " + replyId);
        } else {
            QuestionEntity question = new QuestionEntity();
            question.id = lastId + 1;
            question.replyId = replyId;
            question.xid = me().xid;
            question.nickname = me().nickname;
            question.content = content;
            question.time = System.currentTimeMillis() / 1000;
            questions.add(question);
            callback.success(question);
            if (questionListener != null) questionListener.receiveQuestion(question);
        }
    }

    public void sendVote(String vid, String opts, Callback<Object> callback) {
        if (roomInfo == null) {
            callback.failed("not in a room");
        } else if (!openVotes.contains(vid)) {
            callback.failed("vote " + vid + " is not open");
        } else if (!votedVotes.add(vid)) {
            callback.failed("already voted in " + vid);
        } else {
            Map<String, Object> vote = new LinkedHashMap<>();
            vote.put("vid", vid);
            vote.put("opts", opts);
            callback.success(vote);
        }
    }

    public void sendScore(int contentScore, int methodScore, int effectScore, String msg, Callback<Object> callback) {
        if (roomInfo == null) {
            callback.failed("not in a room");
        } else if (Math.min(contentScore, Math.min(methodScore, effectScore)) < 1
                || Math.max(contentScore, Math.max(methodScore, effectScore)) > 5) {
            callback.failed("scores go from 1 to 5");
        } else {
            Map<String, Object> score = new LinkedHashMap<>();
            score.put("contentScore", contentScore);
            score.put("methodScore", methodScore);
            score.put("effectScore", effectScore);
            score.put("msg", msg);
            callback.success(score);
        }
    }

    /** Sends a flower when the user has one, else tells how long until the next. */
    public void sendFlower() {
        if (roomInfo == null || flowerListener == null) {
            return;
        }
        if (roomInfo.flowerNum > 0) {
            roomInfo.flowerNum--;
            flowerListener.sendFlowerSuccess(me().nickname + " sent a flower");
            flowerListener.setFlowerNum(roomInfo.flowerNum);
        } else {
            flowerListener.setFlowerLeftTime(roomInfo.flowerLeftTime);
        }
    }

    public void getAllBroadcasts(Callback<Object> callback) {
        if (roomInfo == null) {
            callback.failed("not in a room");
            return;
        }
        callback.success(Collections.singletonMap("broadcasts", roomInfo.broadcasts));
    }

    /** The room's broadcasts that have not reached this user yet; now they have. */
    public void getBroadcastsUnreceived(Callback<Object> callback) {
        if (roomInfo == null) {
            callback.failed("not in a room");
            return;
        }
        List<BroadcastEntity> unreceived = new ArrayList<>(roomInfo.broadcasts);
        unreceived.removeAll(roomInfo.received);
        roomInfo.received.addAll(unreceived);
        callback.success(Collections.singletonMap("broadcasts", unreceived));
    }

    public void playbackPause() {
        if (status == PLAYER_PLAYING) status = PLAYER_PAUSED;
    }

    public void playbackResume() {
        if (status == PLAYER_PAUSED) status = PLAYER_PLAYING;
    }

    public void playbackStop() {
        status = PLAYER_STOPPED;
        position = 0;
    }

    /** Jumps within the recording, buffering there and catching up on its broadcasts. */
    public void playbackSeekTo(int time) {
        position = Math.max(0, Math.min(time, PlaybackInfo.getInstance().getDurationLong()));
        loadState(MediaPlayer.MEDIA_INFO_BUFFERING_START);
        loadState(MediaPlayer.MEDIA_INFO_BUFFERING_END);
        try {
            PlaybackDataManage.getInstance().seekTo(position);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void replayVideo() {
        position = 0;
        status = PLAYER_PLAYING;
        loadState(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START);
    }

    public void playAlbum(AlbumItemEntity item) {
        PlaybackInfo.getInstance().playAlbumItem(PlaybackDataManage.getInstance().getAlbumList().indexOf(item), item);
        replayVideo();
    }

    private void loadState(int state) {
        if (loadStateListener != null) loadStateListener.onPlayerLoadStateChange(state);
    }

    public void setPlaybackPlaySpeed(float speed) {
        this.speed = speed;
    }

    public long getVideoCurrentTime() {
        return position;
    }

    public int getVideoCurrentStatus() {
        return status;
    }

    public void setADVideoContainerConfig(VideoViewConfig config) {
        adContainerConfig = config;
        showAdContainer();
    }

    /** The container that ads play in. */
    public void setADVideoContainer(ViewGroup container) {
        adContainer = container;
        showAdContainer();
    }

    private void showAdContainer() {
        if (adContainer != null && adContainerConfig != null) {
            adContainer.setBackgroundColor(adContainerConfig.getBgColor());
        }
    }

    public void skipAD() {
        if (adPlaying) {
            adPlaying = false;
            if (adListener != null) adListener.onADVideoStatusChange(OnADVideoListener.STATUS_SKIP, "skipped");
        }
    }

    public void setLiveListener(LiveInListener listener) {
        liveListener = listener;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    public void setOnVideoChangeListener(OnVideoChangeListener listener) {
        videoChangeListener = listener;
    }

    public void setHtDispatchChatMessageListener(HtDispatchChatMessageListener listener) {
        chatListener = listener;
    }

    public void setHtDispatchQuestionListener(HtDispatchQuestionListener listener) {
        questionListener = listener;
    }

    public void setHtVoteListener(HtVoteListener listener) {
        voteListener = listener;
    }

    public void setHtLotteryListener(HtLotteryListener listener) {
        lotteryListener = listener;
    }

    public void setHtDispatchFlowerListener(HtDispatchFlowerListener listener) {
        flowerListener = listener;
    }

    public void setHtDispatchNoticeListener(HtDispatchNoticeListener listener) {
        noticeListener = listener;
    }

    public void setHtDispatchRollAnnounceListener(HtDispatchRollAnnounceListener listener) {
        rollListener = listener;
    }

    public void setHtBroadcastListener(HtBroadcastListener listener) {
        broadcastListener = listener;
    }

    public void setLiveDurationListener(OnLiveDurationListener listener) {
        durationListener = listener;
    }

    public void setRtcStatusListener(OnRtcStatusListener listener) {
        rtcStatusListener = listener;
    }

    public void setRtcErrorListener(OnRtcErrorListener listener) {
        rtcErrorListener = listener;
    }

    public void setRtcMemberListener(OnRtcMemberListener listener) {
        rtcMemberListener = listener;
    }

    public void setRtcMediaStatusListener(OnRtcMediaStatusListener listener) {
        rtcMediaListener = listener;
    }

    public void setWhiteboardPowerListener(OnWhiteboardPowerListener listener) {
        whiteboardPowerListener = listener;
    }

    public void setOnPlayerLoadStateChangeListener(OnPlayerLoadStateChangeListener listener) {
        loadStateListener = listener;
    }

    public void setADVideoListener(OnADVideoListener listener) {
        adListener = listener;
    }
}
