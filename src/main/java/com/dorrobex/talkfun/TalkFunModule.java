/*
 * Connects a hybrid web page to a live-class and playback SDK. Each jsmethod_ method reads its
 * arguments from a UZModuleContext, calls HtSdk, PlaybackDataManage, PlaybackInfo or the
 * whiteboard and RTC operators, and replies through that same context. Listener setters give the
 * SDK an adapter that turns each event into a JSONObject, with most SDK entities serialised by
 * Gson and parsed again by org.json. jsmethod_init and jsmethod_initPlayback create the black
 * whiteboard and video containers, place them in the page and start the SDK; with showIndicator
 * they also add brightness, volume and speed indicators and install touch gestures. Those gestures
 * run through GestureOperation, which shares the flag, brightness, volume and playSpeed fields
 * with the module and replies to the contexts that jsmethod_addSettingListener and
 * jsmethod_addPressListener store.
 */
package com.dorrobex.talkfun;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.talkfun.sdk.HtSdk;
import com.talkfun.sdk.config.ADConfig;
import com.talkfun.sdk.config.VideoViewConfig;
import com.talkfun.sdk.consts.TFMode;
import com.talkfun.sdk.data.PlaybackDataManage;
import com.talkfun.sdk.event.Callback;
import com.talkfun.sdk.event.HtBroadcastListener;
import com.talkfun.sdk.event.HtDispatchChatMessageListener;
import com.talkfun.sdk.event.HtDispatchFlowerListener;
import com.talkfun.sdk.event.HtDispatchNoticeListener;
import com.talkfun.sdk.event.HtDispatchPlaybackMsgListener;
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
import com.talkfun.sdk.event.PlaybackBroadcastListener;
import com.talkfun.sdk.event.PlaybackListener;
import com.talkfun.sdk.http.PreDataRequestManager;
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
import com.talkfun.sdk.module.VoteEntity;
import com.talkfun.sdk.module.VotePubEntity;
import com.talkfun.sdk.rtc.entity.RtcUserEntity;
import com.talkfun.sdk.rtc.interfaces.OnRtcErrorListener;
import com.talkfun.sdk.rtc.interfaces.OnRtcMediaStatusListener;
import com.talkfun.sdk.rtc.interfaces.OnRtcMemberListener;
import com.talkfun.sdk.rtc.interfaces.OnRtcStatusListener;
import com.talkfun.sdk.rtc.interfaces.OnWhiteboardPowerListener;
import com.talkfun.whiteboard.presenter.draw.IWhiteBoardOperator;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import io.socket.emitter.Emitter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The page calls the jsmethod_ methods; the other public methods are helpers and callbacks. Live
 * and playback share one set of indicator views, gesture fields and reply contexts.
 */
public class TalkFunModule extends UZModule {

    /**
     * Live containers created by jsmethod_init and handed to the SDK. They are null until then,
     * and the layout, bring-to-front and gesture methods skip them while they are null.
     */
    private FrameLayout livepptContainer, livevideoViewContainer;
    /**
     * Playback containers created by jsmethod_initPlayback, handled the same way as the live pair.
     */
    private FrameLayout playbackpptContainer, playbackvideoViewContainer;
    /**
     * One reply context per gesture target. jsmethod_addSettingListener fills the first five and
     * jsmethod_addPressListener the last two. Each stays null, and its events are dropped, until
     * JavaScript registers it. A later registration for the same target replaces the earlier one.
     */
    private UZModuleContext startUZContext, endUZContext, rightUZContext, leftUZContext, leftRightUZContext, longPressUZContext, doubelClickUZContext;
    /**
     * Indicator views that an init with showIndicator inflates. adjustView shows an icon and a
     * progress bar for brightness or volume; adjustSpeedView shows during a long press. While
     * adjustView is null, jsmethod_addSettingListener returns before it installs any gestures.
     */
    private View adjustView, adjustSpeedView;
    /**
     * While true, side-zone drags in onScroll show the adjust indicator and change the window
     * brightness and the music volume, not just report the movement.
     */
    private boolean useDefaultUI = true;
    /**
     * Fetched on first use by getVolume or setVolume and then reused.
     */
    AudioManager audioManager;
    /**
     * Which gesture owns the current touch: -1 means none yet, otherwise one of the three TOUCH_
     * constants. The first zone to pass its threshold in onScroll claims it, and the others are
     * then ignored until ACTION_UP resets it to -1. Example: a finger that first moves 15 pixels
     * down at the left edge and then sideways keeps changing brightness.
     */
    private int flag = -1;
    private static int TOUCH_RIGHT = 1;//右边
    private static int TOUCH_LEFT = 0;//左边
    private static int TOUCH_LEFT_RIGHT = 2;//左右滑动

    /**
     * Brightness and volume as fractions from 0 to 1. An init with showIndicator reads them from
     * the window and the audio stream; onScroll then moves them by 0.03 per event and clamps them
     * to 0..1.
     */
    private float brightness = 0;//亮度
    private float volume = 0;//音量
    private float skipTimes = 0.1F;//快进size
    /**
     * The speed JavaScript last set through jsmethod_setPlaybackPlaySpeed. ACTION_UP reapplies it
     * after a long press has set 2.0, and jsmethod_close resets it to 1.0.
     */
    private float playSpeed = 1.0F;//JavaScript设置的播放速度
    private int tempPosition;//记录滑动当前位置

    /**
     * Fed by the container touch listeners; rebuilt each time jsmethod_addSettingListener installs
     * gestures.
     */
    private GestureDetector detector;
    private int downY;//down的Y坐标
    /**
     * Forwards gesture events to the registered contexts. The ACTION_UP handlers call onEnd on
     * this field, while each GestureOperation keeps the instance it was built with.
     */
    private OnTouchListener mOnTouchListener;
    /**
     * Zone size from the last gesture install, 0 before any. The one-argument
     * jsmethod_addSettingListener passes these back in, so a JavaScript registration keeps the
     * edge zones that init set.
     */
    private int gestureWidth, gestureHeight;//最近一次init的手势区域

    public TalkFunModule(UZWebView webView) {
        super(webView);
    }

    // 获取房间信息
    public void jsmethod_getRoomInfo(final UZModuleContext moduleContext) {
        // Reads the SDK's current room and replies once. Scalar fields are copied as they are;
        // entities go through Gson as described below.
        RoomInfo roomInfo = HtSdk.getInstance().getRoomInfo();
        JSONObject result = new JSONObject();
        try {
            result.put("action", roomInfo.getAction());
            result.put("roomid", roomInfo.getRoomid());
            // Each SDK entity is serialised with Gson and re-parsed into an org.json value. A
            // null entity becomes the text "null", which is read back as JSONObject.NULL.
            String userStr = new Gson().toJson(roomInfo.getUser());
            Object user = new JSONTokener(userStr).nextValue();
            result.put("user", user);
            String zhuBoStr = new Gson().toJson(roomInfo.getZhuBo());
            Object zhuBo = new JSONTokener(zhuBoStr).nextValue();
            result.put("zhuBo", zhuBo);
            result.put("liveTitle", roomInfo.getLiveTitle());
            String noticeStr = new Gson().toJson(roomInfo.getNoticeEntity());
            Object notice = new JSONTokener(noticeStr).nextValue();
            result.put("noticeEntity", notice);
            String rollStr = new Gson().toJson(roomInfo.getRollEntity());
            Object roll = new JSONTokener(rollStr).nextValue();
            result.put("rollEntity", roll);
            result.put("disableall", roomInfo.getDisableall());
            result.put("startTime", roomInfo.getStartTime());

            moduleContext.success(result, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with the SDK's init status value, unchanged, under status.
     */
    public void jsmethod_getInitLiveStatus(final UZModuleContext moduleContext) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", HtSdk.getInstance().getInitLiveStatus());
            moduleContext.success(result, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared reply for events with optional text. event holds the type, and msg is added only when
     * it is non-empty, so null and "" both leave it out. Example: callback(ctx, "onInitFail",
     * "timeout") gives {event: onInitFail, msg: timeout}. The RTC operator failures and
     * onGlobalStatus also reply through it.
     */
    public void callback(UZModuleContext moduleContext, String type, String msg) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("event", type);
            if (!TextUtils.isEmpty(msg))
                ret.put("msg", msg);
            moduleContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 设置直播状态监听器
    public void jsmethod_setLiveListener(final UZModuleContext uzModuleContext) {
        // Each live-state event replies with event set to the callback's name, and onInitFail also
        // sends msg.
        HtSdk.getInstance().setLiveListener(new LiveInListener() {
            @Override
            public void onLaunch() {
                callback(uzModuleContext, "onLaunch", null);
            }

            @Override
            public void onInitFail(String msg) {

                callback(uzModuleContext, "onInitFail", msg);
            }

            @Override
            public void onLiveStart() {
                callback(uzModuleContext, "onLiveStart", null);
            }

            @Override
            public void onLiveStop() {
                callback(uzModuleContext, "onLiveStop", null);
            }

            @Override
            public void memberForceout() {
                callback(uzModuleContext, "memberForceout", null);
            }

            @Override
            public void memberKick() {
                callback(uzModuleContext, "memberKick", null);
            }

        });
    }

    public void jsmethod_init(final UZModuleContext uzModuleContext) {
        // Video rect defaults to 300 by 300 at 0,0 when videoRect is absent. When it is present, a
        // missing x or y becomes 0 and a missing w or h becomes 300.
        int videoX = 0;
        int videoY = 0;
        int videoW = 300;
        int videoH = 300;

        JSONObject videoRect = uzModuleContext.optJSONObject("videoRect");
        if (videoRect != null) {
            videoX = videoRect.optInt("x");
            videoY = videoRect.optInt("y");
            videoW = videoRect.optInt("w", 300);
            videoH = videoRect.optInt("h", 300);
        }

        // Whiteboard rect defaults to 100 by 100 when whiteBoardRect is absent. A rect that is
        // present but lacks w or h gives 0 for that side, because these optInt calls fall back to
        // 0.
        int whiteX = 0;
        int whiteY = 0;
        int whiteW = 100;
        int whiteH = 100;
        JSONObject whiteBoardRect = uzModuleContext.optJSONObject("whiteBoardRect");
        if (whiteBoardRect != null) {
            whiteX = whiteBoardRect.optInt("x");
            whiteY = whiteBoardRect.optInt("y");
            whiteW = whiteBoardRect.optInt("w");
            whiteH = whiteBoardRect.optInt("h");
        }

        // Black backgrounds fill any area of the containers that their children leave uncovered.
        livepptContainer = new FrameLayout(context());
        livepptContainer.setBackgroundColor(Color.BLACK);
        livevideoViewContainer = new FrameLayout(context());
        livevideoViewContainer.setBackgroundColor(Color.BLACK);

        // The numbers are used as raw pixels, with x and y as left and top margins;
        // jsmethod_resetView instead scales its numbers with dipToPix.
        RelativeLayout.LayoutParams pptParams = new RelativeLayout.LayoutParams(whiteW, whiteH);
        pptParams.leftMargin = whiteX;
        pptParams.topMargin = whiteY;
        livepptContainer.setLayoutParams(pptParams);

        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(videoW, videoH);
        videoParams.leftMargin = videoX;
        videoParams.topMargin = videoY;
        livevideoViewContainer.setLayoutParams(videoParams);

        // fixedOn and fixed go unchanged to the base class's insertViewToCurWindow for both
        // containers, the whiteboard first.
        String fixedOn = uzModuleContext.optString("fixedOn");
        boolean fixed = uzModuleContext.optBoolean("fixed");
        insertViewToCurWindow(livepptContainer, pptParams, fixedOn, fixed);
        insertViewToCurWindow(livevideoViewContainer, videoParams, fixedOn, fixed);

        // Taps on either container reply through this init context with eventType whiteBoardTouch
        // or videoTouch, on top of the status reply sent below.
        livepptContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "whiteBoardTouch");
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        livevideoViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "videoTouch");
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Keeps the screen on while either container is shown.
        livevideoViewContainer.setKeepScreenOn(true);
        livepptContainer.setKeepScreenOn(true);

        String access_token = uzModuleContext.optString("accessToken");
        // mix, rtc and normal are the mode names recognised. Any other value, including a missing
        // one, keeps LIVE_NORMAL.
        String mode = uzModuleContext.optString("mode", "normal");

        TFMode tfMode = TFMode.LIVE_NORMAL;
        switch (mode) {
            case "mix":
                tfMode = TFMode.LIVE_MIX;
                break;
            case "rtc":
                tfMode = TFMode.LIVE_RTC;
                break;
            case "normal":
                tfMode = TFMode.LIVE_NORMAL;
                break;
        }
        // The SDK receives both containers before any indicator is added to them. status true is
        // sent as soon as this call returns; the live listener's onLaunch and onInitFail report
        // the SDK's own result.
        HtSdk.getInstance().init(livepptContainer, livevideoViewContainer, access_token, tfMode);
        /**初始化透传直播状态回调*/
        JSONObject result = new JSONObject();
        try {
            result.put("status", true);
            uzModuleContext.success(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HtSdk.getInstance().onResume();

        // Without showIndicator, init ends here. No indicators are added, and unless an earlier
        // init created them, adjustView stays null and no gestures get installed.
        boolean showIndicator = uzModuleContext.optBoolean("showIndicator", false);
        if (!showIndicator) {
            return;
        }

        // Both indicators become children of the video container. The speed view is centred
        // horizontally, 25dp from the top; the adjust view is 200 by 150 dp and centred.
        adjustSpeedView = LayoutInflater.from(context()).inflate(R.layout.video_adjust_speed_layout, null);
        adjustView = LayoutInflater.from(context()).inflate(R.layout.video_adjust_layout, null);
        int indicatorWidth = UZUtility.dipToPix(200);
        int indicatorHeight = UZUtility.dipToPix(150);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(indicatorWidth, indicatorHeight);
        layoutParams.gravity = Gravity.CENTER;
        // Seeds the gesture fractions from the current window brightness and music volume, so the
        // first drag steps from the real level.
        brightness = getBrightness();
        volume = getVolume();
        FrameLayout.LayoutParams speedParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        speedParams.topMargin = UZUtility.dipToPix(25);
        speedParams.gravity = Gravity.CENTER_HORIZONTAL;
        livevideoViewContainer.addView(adjustSpeedView, speedParams);
        livevideoViewContainer.addView(adjustView, layoutParams);
        // Installs the gestures, with the video rect's w and h as the zone size. The null context
        // means no target is registered here.
        jsmethod_addSettingListener(null, videoW, videoH);
    }

    /**
     * Shows the brightness or volume indicator with the given icon. onScroll calls it only when a
     * side zone first claims flag. Gestures are installed only once adjustView exists, so it is
     * not null here.
     */
    public void initAdjustView(int resId) {
        adjustView.setVisibility(View.VISIBLE);
        ImageView icon = adjustView.findViewById(R.id.icon);
        icon.setBackgroundResource(resId);
        ProgressBar progress = adjustView.findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the speed indicator for a long press; ACTION_UP hides it again.
     */
    public void initSkipTimeView() {
        adjustSpeedView.setVisibility(View.VISIBLE);
    }

    /**
     * Scales a 0..1 fraction to a 0..100 progress value with truncation: 0.379 becomes 37.
     */
    public void updateProgress(float progress) {
        Log.i("xDebug", "value : " + progress);
        ProgressBar progressView = adjustView.findViewById(R.id.progress);
        progressView.setProgress((int) (progress * 100));
    }

    /**
     * Hides both indicators; the ACTION_UP handlers do the same inline.
     */
    public void hideView() {
        adjustView.setVisibility(View.GONE);
        adjustSpeedView.setVisibility(View.GONE);
    }

    /**重置直播背景宽度*/
    public void jsmethod_resetView(final UZModuleContext uzModuleContext) {
        // videoRect resizes both the live and the playback video container, skipping any that is
        // null. A missing rect leaves those containers unchanged.
        JSONObject videoRect = uzModuleContext.optJSONObject("videoRect");
        if (videoRect != null) {
            if (livevideoViewContainer != null) {
                // The layout params come in two shapes. AbsoluteLayout params get x and y; any
                // other params are treated as margin params and get left and top margins. w and h
                // go through parseCssPixel first, with "auto" when absent, and every value is then
                // scaled with dipToPix.
                ViewGroup.LayoutParams layoutParams = livevideoViewContainer.getLayoutParams();
                if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
                    AbsoluteLayout.LayoutParams absoluteParams = (AbsoluteLayout.LayoutParams) layoutParams;
                    absoluteParams.width = UZUtility.dipToPix(UZUtility.parseCssPixel(videoRect.optString("w", "auto")));
                    absoluteParams.height = UZUtility.dipToPix(UZUtility.parseCssPixel(videoRect.optString("h", "auto")));
                    absoluteParams.x = UZUtility.dipToPix(videoRect.optInt("x", 0));
                    absoluteParams.y = UZUtility.dipToPix(videoRect.optInt("y", 0));
                    livevideoViewContainer.setLayoutParams(absoluteParams);
                } else {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.width = UZUtility.dipToPix(UZUtility.parseCssPixel(videoRect.optString("w", "auto")));
                    marginLayoutParams.height = UZUtility.dipToPix(UZUtility.parseCssPixel(videoRect.optString("h", "auto")));
                    marginLayoutParams.leftMargin = UZUtility.dipToPix(videoRect.optInt("x", 0));
                    marginLayoutParams.topMargin = UZUtility.dipToPix(videoRect.optInt("y", 0));
                    livevideoViewContainer.setLayoutParams(marginLayoutParams);
                }
            }
            // The playback container gets the same rect, so one call resizes both modes.
            if (playbackvideoViewContainer != null) {
                ViewGroup.LayoutParams layoutParams = playbackvideoViewContainer.getLayoutParams();
                if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
                    AbsoluteLayout.LayoutParams absoluteParams = (AbsoluteLayout.LayoutParams) layoutParams;
                    absoluteParams.width = UZUtility.dipToPix(UZUtility.parseCssPixel(videoRect.optString("w", "auto")));
                    absoluteParams.height = UZUtility.dipToPix(UZUtility.parseCssPixel(videoRect.optString("h", "auto")));
                    absoluteParams.x = UZUtility.dipToPix(videoRect.optInt("x", 0));
                    absoluteParams.y = UZUtility.dipToPix(videoRect.optInt("y", 0));
                    playbackvideoViewContainer.setLayoutParams(absoluteParams);
                } else {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.width = UZUtility.dipToPix(UZUtility.parseCssPixel(videoRect.optString("w", "auto")));
                    marginLayoutParams.height = UZUtility.dipToPix(UZUtility.parseCssPixel(videoRect.optString("h", "auto")));
                    marginLayoutParams.leftMargin = UZUtility.dipToPix(videoRect.optInt("x", 0));
                    marginLayoutParams.topMargin = UZUtility.dipToPix(videoRect.optInt("y", 0));
                    playbackvideoViewContainer.setLayoutParams(marginLayoutParams);
                }
            }
        }

        // whiteBoardRect is applied to both whiteboard containers by the same two-shape rule as
        // videoRect above.
        JSONObject pptRect = uzModuleContext.optJSONObject("whiteBoardRect");
        if (pptRect != null) {
            if (livepptContainer != null) {
                ViewGroup.LayoutParams layoutParams = livepptContainer.getLayoutParams();
                if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
                    AbsoluteLayout.LayoutParams absoluteParams = (AbsoluteLayout.LayoutParams) layoutParams;
                    absoluteParams.width = UZUtility.dipToPix(UZUtility.parseCssPixel(pptRect.optString("w", "auto")));
                    absoluteParams.height = UZUtility.dipToPix(UZUtility.parseCssPixel(pptRect.optString("h", "auto")));
                    absoluteParams.x = UZUtility.dipToPix(pptRect.optInt("x", 0));
                    absoluteParams.y = UZUtility.dipToPix(pptRect.optInt("y", 0));
                    livepptContainer.setLayoutParams(absoluteParams);
                } else {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.width = UZUtility.dipToPix(UZUtility.parseCssPixel(pptRect.optString("w", "auto")));
                    marginLayoutParams.height = UZUtility.dipToPix(UZUtility.parseCssPixel(pptRect.optString("h", "auto")));
                    marginLayoutParams.leftMargin = UZUtility.dipToPix(pptRect.optInt("x", 0));
                    marginLayoutParams.topMargin = UZUtility.dipToPix(pptRect.optInt("y", 0));
                    livepptContainer.setLayoutParams(marginLayoutParams);
                }
            }
            if (playbackpptContainer != null) {
                ViewGroup.LayoutParams layoutParams = playbackpptContainer.getLayoutParams();
                if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
                    AbsoluteLayout.LayoutParams absoluteParams = (AbsoluteLayout.LayoutParams) layoutParams;
                    absoluteParams.width = UZUtility.dipToPix(UZUtility.parseCssPixel(pptRect.optString("w", "auto")));
                    absoluteParams.height = UZUtility.dipToPix(UZUtility.parseCssPixel(pptRect.optString("h", "auto")));
                    absoluteParams.x = UZUtility.dipToPix(pptRect.optInt("x", 0));
                    absoluteParams.y = UZUtility.dipToPix(pptRect.optInt("y", 0));
                    playbackpptContainer.setLayoutParams(absoluteParams);
                } else {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.width = UZUtility.dipToPix(UZUtility.parseCssPixel(pptRect.optString("w", "auto")));
                    marginLayoutParams.height = UZUtility.dipToPix(UZUtility.parseCssPixel(pptRect.optString("h", "auto")));
                    marginLayoutParams.leftMargin = UZUtility.dipToPix(pptRect.optInt("x", 0));
                    marginLayoutParams.topMargin = UZUtility.dipToPix(pptRect.optInt("y", 0));
                    playbackpptContainer.setLayoutParams(marginLayoutParams);
                }
            }
        }
    }

    /**前置相应层级*/
    public void jsmethod_bringToFront(UZModuleContext moduleContext) {
        // type "video" raises both video containers and "whiteBoard" both whiteboard containers;
        // any other type does nothing. bringToFront reorders a view among its parent's children.
        String type = moduleContext.optString("type");
        if ("video".equals(type)) {
            if (livevideoViewContainer != null) {
                livevideoViewContainer.bringToFront();
            }
            if (playbackvideoViewContainer != null) {
                playbackvideoViewContainer.bringToFront();
            }
        }
        if ("whiteBoard".equals(type)) {
            if (livepptContainer != null) {
                livepptContainer.bringToFront();
            }
            if (playbackpptContainer != null) {
                playbackpptContainer.bringToFront();
            }
        }
    }


    /**
     * Reply for video events. mode and onVideoModeChanging are each added only when non-empty. For
     * a mode change, the old mode goes under mode and the new one under onVideoModeChanging.
     */
    public void callback(UZModuleContext moduleContext, String type, String videoStart, String onVideoModeChanging) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("event", type);
            if (!TextUtils.isEmpty(videoStart))
                ret.put("mode", videoStart);
            if (!TextUtils.isEmpty(onVideoModeChanging))
                ret.put("onVideoModeChanging", onVideoModeChanging);
            moduleContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes all four containers from the page and releases the SDK. It also resets playSpeed to
     * 1.0, so a later ACTION_UP does not reapply an old speed. The fields keep their references
     * until onClean.
     */
    public void jsmethod_close(UZModuleContext moduleContext) {
        removeViewFromCurWindow(livepptContainer);
        removeViewFromCurWindow(livevideoViewContainer);
        removeViewFromCurWindow(playbackpptContainer);
        removeViewFromCurWindow(playbackvideoViewContainer);
        HtSdk.getInstance().release();
        playSpeed = 1.0F;
    }

    public void jsmethod_setOnVideoChangeListener(final UZModuleContext uzModuleContext) {
        // The SDK's int modes become camera, desktop or rtc through convertModeToString.
        HtSdk.getInstance().setOnVideoChangeListener(new OnVideoChangeListener() {
            @Override
            public void onVideoStart(int type) {
                callback(uzModuleContext, "onVideoStart", convertModeToString(type), null);
            }

            @Override
            public void onVideoStop(int type) {
                callback(uzModuleContext, "onVideoStop", convertModeToString(type), null);
            }

            @Override
            public void onVideoModeChanging(int fromType, int toType) {
                callback(uzModuleContext, "onVideoModeChanging", convertModeToString(fromType), convertModeToString(toType));
            }

            @Override
            public void onVideoModeChanged() {
                callback(uzModuleContext, "onVideoModeChanged", null, null);
            }

            @Override
            public void onCameraShow() {
                callback(uzModuleContext, "onCameraShow", null, null);
            }

            @Override
            public void onCameraHide() {
                callback(uzModuleContext, "onCameraHide", null, null);
            }
        });
    }

    public void jsmethod_setOnUserEventListener(final UZModuleContext uzModuleContext) {
        // cmdType picks one socket event. MEMBER_JOIN_OTHER, MEMBER_TOTAL, MEMBER_LEAVE,
        // MEMBER_KICK and MEMBER_FORCEOUT are recognised; anything else, including a missing
        // cmdType, listens to member:join:other.
        String cmdType = uzModuleContext.optString("cmdType");

        String event = "member:join:other";
        if ("MEMBER_JOIN_OTHER".equals(cmdType)) {
            event = "member:join:other";
        }
        if ("MEMBER_TOTAL".equals(cmdType)) {
            event = "member:total";
        }
        if ("MEMBER_LEAVE".equals(cmdType)) {
            event = "member:leave";
        }
        if ("MEMBER_KICK".equals(cmdType)) {
            event = "member:kick";
        }
        if ("MEMBER_FORCEOUT".equals(cmdType)) {
            event = "member:forceout";
        }

        HtSdk.getInstance().on(event, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject ret = new JSONObject();
                try {
                    JSONArray jsonArray = new JSONArray();
                    // Each emitted argument is serialised with Gson and parsed as a JSONObject
                    // into result, in emit order. If an argument does not serialise to a JSON
                    // object, the constructor throws and the whole event is dropped after the
                    // stack trace. Example: two object arguments give a result array of length 2.
                    for (int i = 0; i < args.length; i++) {
                        String json = new Gson().toJson(args[i]);
                        JSONObject result = new JSONObject(json);
                        jsonArray.put(result);
                    }
                    ret.put("result", jsonArray);
                    uzModuleContext.success(ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends text as chat:send. Both outcomes reply through success: status true with the SDK's
     * result parsed under info, or status false with info.msg holding the failure text. JavaScript
     * must check status.
     */
    public void jsmethod_chatSend(final UZModuleContext uzModuleContext) {
        String text = uzModuleContext.optString("text");
        HtSdk.getInstance().emit("chat:send", text, new Callback() {
            @Override
            public void success(Object o) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    Gson gson = new Gson();
                    JSONObject info = new JSONObject(gson.toJson(o));
                    ret.put("info", info);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(String s) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", false);
                    JSONObject info = new JSONObject();
                    info.put("msg", s);
                    ret.put("info", info);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void jsmethod_setOnChatEventListener(final UZModuleContext uzModuleContext) {
        String cmdType = uzModuleContext.optString("cmdType");
        // CHAT_ENABLE, CHAT_DISABLE_ALL and CHAT_ENABLE_ALL pick their own events. Any other
        // value, CHAT_DISABLE included, listens to chat:disable. The SDK's JSON is passed on
        // unchanged under result.
        String event = "chat:disable";
        if ("CHAT_ENABLE".equals(cmdType)) {
            event = "chat:enable";
        }
        if ("CHAT_DISABLE_ALL".equals(cmdType)) {
            event = "chat:disable:all";
        }
        if ("CHAT_ENABLE_ALL".equals(cmdType)) {
            event = "chat:enable:all";
        }

        HtSdk.getInstance().on(event, new HtMessageListener() {
            @Override
            public void receiveBroadcast(JSONObject jsonObject) {
                JSONObject result = new JSONObject();
                try {
                    result.put("result", jsonObject);
                    uzModuleContext.success(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void jsmethod_setHtDispatchChatMessageListener(final UZModuleContext uzModuleContext) {
        // Each chat message is sent as a parsed object under chatEntity.
        HtSdk.getInstance().setHtDispatchChatMessageListener(new HtDispatchChatMessageListener() {
            @Override
            public void receiveChatMessage(ChatEntity chatEntity) {
                JSONObject ret = new JSONObject();
                Gson gson = new Gson();
                try {
                    JSONObject chatEntityJson = new JSONObject(gson.toJson(chatEntity));
                    ret.put("chatEntity", chatEntityJson);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_questionAsk(final UZModuleContext uzModuleContext) {
        String text = uzModuleContext.optString("text");
        // Sends text as question:ask, with the same status and info reply as jsmethod_chatSend.
        HtSdk.getInstance().emit("question:ask", text, new Callback() {
            @Override
            public void success(Object o) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    Gson gson = new Gson();
                    JSONObject info = new JSONObject(gson.toJson(o));
                    ret.put("info", info);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(String s) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", false);
                    JSONObject info = new JSONObject();
                    info.put("msg", s);
                    ret.put("info", info);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void jsmethod_questionReply(final UZModuleContext uzModuleContext) {
        // The payload carries replyId and the reply text as msg. It is sent as question:reply, and
        // the reply has the same shape as jsmethod_chatSend's.
        JSONObject replyJson = new JSONObject();
        try {
            replyJson.put("replyId", uzModuleContext.optInt("replyId"));
            replyJson.put("msg", uzModuleContext.optString("text"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HtSdk.getInstance().emit("question:reply", replyJson, new Callback() {
            @Override
            public void success(Object o) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    Gson gson = new Gson();
                    JSONObject info = new JSONObject(gson.toJson(o));
                    ret.put("info", info);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(String s) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", false);
                    JSONObject info = new JSONObject();
                    info.put("msg", s);
                    ret.put("info", info);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_setHtDispatchQuestionListener(final UZModuleContext uzModuleContext) {
        HtSdk.getInstance().setHtDispatchQuestionListener(new HtDispatchQuestionListener() {
            @Override
            public void receiveQuestion(QuestionEntity questionEntity) {
                JSONObject ret = new JSONObject();
                Gson gson = new Gson();
                try {
                    // Unlike chatEntity, the question goes in as Gson's JSON text, so JavaScript
                    // gets a string to parse.
                    ret.put("questionEntity", gson.toJson(questionEntity));
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_sendVote(final UZModuleContext uzModuleContext) {
        // vid and opts are passed on as strings, as read. The reply shape is the same as
        // jsmethod_chatSend's.
        HtSdk.getInstance().sendVote(uzModuleContext.optString("vid"), uzModuleContext.optString("opts"), new Callback() {
            @Override
            public void success(Object o) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    Gson gson = new Gson();
                    JSONObject info = new JSONObject(gson.toJson(o));
                    ret.put("info", info);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(String s) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", false);
                    JSONObject info = new JSONObject();
                    info.put("msg", s);
                    ret.put("info", info);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_setHtVoteListener(final UZModuleContext uzModuleContext) {
        // Both vote events put Gson's JSON text under voteEntity, and event tells start from stop.
        // For voteStop the text comes from the published result entity.
        HtSdk.getInstance().setHtVoteListener(new HtVoteListener() {
            @Override
            public void voteStart(VoteEntity voteEntity) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "voteStart");
                    ret.put("voteEntity", new Gson().toJson(voteEntity));
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void voteStop(VotePubEntity votePubEntity) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "voteStop");
                    ret.put("voteEntity", new Gson().toJson(votePubEntity));
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_setHtLotteryListener(final UZModuleContext uzModuleContext) {
        // lotteryStart carries no data; lotteryStop sends the result as JSON text under
        // lotteryEntity.
        HtSdk.getInstance().setHtLotteryListener(new HtLotteryListener() {
            @Override
            public void lotteryStart() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "lotteryStart");
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void lotteryStop(LotteryResult lotteryResult) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "lotteryStop");
                    ret.put("lotteryEntity", new Gson().toJson(lotteryResult));
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_sendFlower(final UZModuleContext uzModuleContext) {
        // Sends no reply to this context. Flower results reach JavaScript through
        // jsmethod_setHtDispatchFlowerListener.
        HtSdk.getInstance().sendFlower();
    }

    public void jsmethod_setHtDispatchFlowerListener(final UZModuleContext uzModuleContext) {
        // Three events share one context and are told apart by event. flowerNum and flowerLeftTime
        // carry their value under a key of the same name; the success text goes under
        // flowerSuccessMsg.
        HtSdk.getInstance().setHtDispatchFlowerListener(new HtDispatchFlowerListener() {
            @Override
            public void setFlowerNum(int flowerNum) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "flowerNum");
                    ret.put("flowerNum", flowerNum);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setFlowerLeftTime(int flowerLeftTime) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "flowerLeftTime");
                    ret.put("flowerLeftTime", flowerLeftTime);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sendFlowerSuccess(String s) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "sendFlowerSuccess");
                    ret.put("flowerSuccessMsg", s);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_setHtDispatchNoticeListener(final UZModuleContext uzModuleContext) {
        // Each notice is sent as a parsed object under noticeEntity.
        HtSdk.getInstance().setHtDispatchNoticeListener(new HtDispatchNoticeListener() {
            @Override
            public void receiveNotice(NoticeEntity noticeEntity) {
                JSONObject ret = new JSONObject();
                Gson gson = new Gson();
                try {
                    JSONObject noticeEntityJson = new JSONObject(gson.toJson(noticeEntity));
                    ret.put("noticeEntity", noticeEntityJson);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_setHtDispatchRollAnnounceListener(final UZModuleContext uzModuleContext) {
        // Each roll announcement is sent as a parsed object under rollEntity.
        HtSdk.getInstance().setHtDispatchRollAnnounceListener(new HtDispatchRollAnnounceListener() {
            @Override
            public void receiveRollAnnounce(RollEntity rollEntity) {
                JSONObject ret = new JSONObject();
                Gson gson = new Gson();
                try {
                    JSONObject rollEntityJson = new JSONObject(gson.toJson(rollEntity));
                    ret.put("rollEntity", rollEntityJson);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_setHtBroadcastListener(final UZModuleContext uzModuleContext) {
        // Each broadcast is sent as a parsed object under broadcastEntity.
        HtSdk.getInstance().setHtBroadcastListener(new HtBroadcastListener() {
            @Override
            public void receiveBroadcast(BroadcastEntity broadcastEntity) {
                JSONObject ret = new JSONObject();
                Gson gson = new Gson();
                try {
                    JSONObject broadcastEntityJson = new JSONObject(gson.toJson(broadcastEntity));
                    ret.put("broadcastEntity", broadcastEntityJson);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_getBroadcastsUnreceived(final UZModuleContext uzModuleContext) {
        // A failure replies status false with errMsg. A success replies status true with the SDK
        // result parsed as a JSONObject under result. A result that serialises to a JSON array
        // fails that parse, and nothing is sent.
        HtSdk.getInstance().getBroadcastsUnreceived(new Callback() {
            @Override
            public void failed(String s) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", false);
                    ret.put("errMsg", s);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(Object o) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    String json = new Gson().toJson(o);
                    ret.put("result", new JSONObject(json));
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_getAllBroadcasts(final UZModuleContext uzModuleContext) {
        // Same reply rules as jsmethod_getBroadcastsUnreceived, for all broadcasts.
        HtSdk.getInstance().getAllBroadcasts(new Callback() {
            @Override
            public void failed(String s) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", false);
                    ret.put("errMsg", s);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(Object o) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    String json = new Gson().toJson(o);
                    ret.put("result", new JSONObject(json));
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_sendScore(final UZModuleContext uzModuleContext) {
        int contentScore = uzModuleContext.optInt("contentScore");
        int methodScore = uzModuleContext.optInt("methodScore");
        int effectScore = uzModuleContext.optInt("effectScore");
        String msg = uzModuleContext.optString("msg");
        // Sends three integer scores and a message, with the same reply shape as
        // jsmethod_getBroadcastsUnreceived.
        HtSdk.getInstance().sendScore(contentScore, methodScore, effectScore, msg, new Callback() {
            @Override
            public void failed(String s) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", false);
                    ret.put("errMsg", s);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(Object o) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    String json = new Gson().toJson(o);
                    ret.put("result", new JSONObject(json));
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Bare reply with only event set. The RTC status, member and operator callbacks use it.
     */
    public void callback(UZModuleContext moduleContext, String type) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("event", type);
            moduleContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_setRtcStatusListener(final UZModuleContext uzModuleContext) {
        // RTC connection events reply with event set to the callback's name and no other field.
        HtSdk.getInstance().setRtcStatusListener(new OnRtcStatusListener() {
            @Override
            public void onOpen() {
                callback(uzModuleContext, "onOpen");
            }

            @Override
            public void onClose() {
                callback(uzModuleContext, "onClose");

            }

            @Override
            public void onConnectionInterrupted() {
                callback(uzModuleContext, "onConnectionInterrupted");

            }

            @Override
            public void onReConnectSuccess() {
                callback(uzModuleContext, "onReConnectSuccess");
            }
        });
    }

    public void jsmethod_setLiveDurationListener(final UZModuleContext uzModuleContext) {
        // Each onTime call sends the SDK's total time, unchanged, under totalTime.
        HtSdk.getInstance().setLiveDurationListener(new OnLiveDurationListener() {
            @Override
            public void onTime(int totalTime) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("totalTime", totalTime);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_setPaintColor(final UZModuleContext uzModuleContext) {
        // Each whiteboard method asks the SDK for its operator at call time, so it acts on the
        // current session. parseCssColor turns the color text into an int color.
        IWhiteBoardOperator whiteboardOperator = HtSdk.getInstance().getWhiteboardOperator();
        String color = uzModuleContext.optString("color");
        whiteboardOperator.setPaintColor(UZUtility.parseCssColor(color));
    }

    public void jsmethod_setStrokeWidth(final UZModuleContext uzModuleContext) {
        IWhiteBoardOperator whiteboardOperator = HtSdk.getInstance().getWhiteboardOperator();
        // size and textSize go to the operator unchanged.
        int size = uzModuleContext.optInt("size");
        whiteboardOperator.setStrokeWidth(size);
    }

    public void jsmethod_setTextSize(final UZModuleContext uzModuleContext) {
        IWhiteBoardOperator whiteboardOperator = HtSdk.getInstance().getWhiteboardOperator();
        int textSize = uzModuleContext.optInt("textSize");
        whiteboardOperator.setTextSize(textSize);
    }

    public void jsmethod_setDrawType(final UZModuleContext uzModuleContext) {
        IWhiteBoardOperator whiteboardOperator = HtSdk.getInstance().getWhiteboardOperator();
        String type = uzModuleContext.optString("type");
        int value = 7;
        // Maps type names to the operator's draw-type codes: path 0 through image 7 in the listed
        // order, and clear 15. Any other name, a missing one included, gets 0, the same as path.
        switch (type) {
            case "path":
                value = 0;
                break;
            case "line":
                value = 1;
                break;
            case "rectangle":
                value = 2;
                break;
            case "oval":
                value = 3;
                break;
            case "arrow":
                value = 4;
                break;
            case "text":
                value = 5;
                break;
            case "dotted_line":
                value = 6;
                break;
            case "image":
                value = 7;
                break;
            case "clear":
                value = 15;
                break;
            default:
                value = 0;
                break;
        }
        whiteboardOperator.setDrawType(value);
    }

    public void jsmethod_undoDrawable(final UZModuleContext uzModuleContext) {
        IWhiteBoardOperator whiteboardOperator = HtSdk.getInstance().getWhiteboardOperator();
        whiteboardOperator.undoDrawable();
    }

    public void jsmethod_redoDrawable(final UZModuleContext uzModuleContext) {
        IWhiteBoardOperator whiteboardOperator = HtSdk.getInstance().getWhiteboardOperator();
        whiteboardOperator.redoDrawable();
    }

    public void jsmethod_setWhiteboardPowerListener(final UZModuleContext uzModuleContext) {
        // A change in draw permission replies with event onDrawEnable or onDrawDisable and the
        // SDK's type number under type.
        HtSdk.getInstance().setWhiteboardPowerListener(new OnWhiteboardPowerListener() {
            @Override
            public void onDrawEnable(int type) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "onDrawEnable");
                    ret.put("type", type);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawDisable(int type) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "onDrawDisable");
                    ret.put("type", type);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_setRtcMemberListener(final UZModuleContext uzModuleContext) {
        // onInviteCancel, rejectApply and onInvite reply with event only. The other member events
        // add the user as a parsed object under rtcUserEntity.
        HtSdk.getInstance().setRtcMemberListener(new OnRtcMemberListener() {
            @Override
            public void onInviteCancel() {
                callback(uzModuleContext, "onInviteCancel");
            }

            @Override
            public void onInvite() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "onInvite");
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void rejectApply() {
                callback(uzModuleContext, "rejectApply");
            }

            @Override
            public void onOffline(RtcUserEntity rtcUserEntity, int i) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "onOffline");
                    ret.put("rtcUserEntity", new JSONObject(new Gson().toJson(rtcUserEntity)));
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDown(RtcUserEntity rtcUserEntity) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "onDown");
                    ret.put("rtcUserEntity", new JSONObject(new Gson().toJson(rtcUserEntity)));
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUp(RtcUserEntity rtcUserEntity, View view) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "onUp");
                    ret.put("rtcUserEntity", new JSONObject(new Gson().toJson(rtcUserEntity)));
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUpdate(RtcUserEntity rtcUserEntity, View view) {
                try {
                    callbackForRtc(uzModuleContext, "onUpdate", new JSONObject(new Gson().toJson(rtcUserEntity)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onKick(RtcUserEntity rtcUserEntity) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "onKick");
                    ret.put("rtcUserEntity", new JSONObject(new Gson().toJson(rtcUserEntity)));
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reply for events about one RTC user: event plus the entity under rtcUserEntity. Callers
     * parse Gson's JSON before calling, so a parse failure is caught in the caller and nothing is
     * sent.
     */
    public void callbackForRtc(UZModuleContext moduleContext, String type, JSONObject entity) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("event", type);
            ret.put("rtcUserEntity", entity);
            moduleContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_setRtcMediaStatusListener(final UZModuleContext uzModuleContext) {
        // onGlobalStatus sends its int as text under msg through the three-argument callback.
        // Example: onGlobalStatus(1) gives {event: onGlobalStatus, msg: "1"}. The audio and video
        // events send the user through callbackForRtc.
        HtSdk.getInstance().setRtcMediaStatusListener(new OnRtcMediaStatusListener() {
            @Override
            public void onGlobalStatus(int type) {
                callback(uzModuleContext, "onGlobalStatus", String.valueOf(type));
            }

            @Override
            public void onAudioClose(RtcUserEntity rtcUserEntity) {
                try {
                    callbackForRtc(uzModuleContext, "onAudioClose", new JSONObject(new Gson().toJson(rtcUserEntity)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAudioOpen(RtcUserEntity rtcUserEntity) {
                try {
                    callbackForRtc(uzModuleContext, "onAudioOpen", new JSONObject(new Gson().toJson(rtcUserEntity)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoOpen(RtcUserEntity rtcUserEntity) {
                try {
                    callbackForRtc(uzModuleContext, "onVideoOpen", new JSONObject(new Gson().toJson(rtcUserEntity)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoClose(RtcUserEntity rtcUserEntity) {
                try {
                    callbackForRtc(uzModuleContext, "onVideoClose", new JSONObject(new Gson().toJson(rtcUserEntity)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_apply(final UZModuleContext uzModuleContext) {
        // The RTC operator calls share one reply form. failed sends event failed with the message
        // under msg; success sends event success alone, without the value the SDK returned.
        HtSdk.getInstance().getRtcOperatorProxy().apply(new Callback<String>() {
            @Override
            public void failed(String s) {
                callback(uzModuleContext, "failed", s);
            }

            @Override
            public void success(String s) {
                callback(uzModuleContext, "success");
            }
        });
    }

    public void jsmethod_down(final UZModuleContext uzModuleContext) {
        HtSdk.getInstance().getRtcOperatorProxy().down(new Callback<RtcUserEntity>() {
            @Override
            public void failed(String s) {
                callback(uzModuleContext, "failed", s);
            }

            @Override
            public void success(RtcUserEntity rtcUserEntity) {
                callback(uzModuleContext, "success");
            }
        });
    }

    public void jsmethod_cancel(final UZModuleContext uzModuleContext) {
        HtSdk.getInstance().getRtcOperatorProxy().cancel(new Callback<String>() {
            @Override
            public void failed(String s) {
                callback(uzModuleContext, "failed", s);
            }

            @Override
            public void success(String s) {
                callback(uzModuleContext, "success");
            }
        });
    }

    public void jsmethod_closeVideo(final UZModuleContext uzModuleContext) {
        HtSdk.getInstance().getRtcOperatorProxy().closeVideo(new Callback<RtcUserEntity>() {
            @Override
            public void failed(String s) {
                callback(uzModuleContext, "failed", s);
            }

            @Override
            public void success(RtcUserEntity rtcUserEntity) {
                callback(uzModuleContext, "success");
            }
        });
    }

    public void jsmethod_openVideo(final UZModuleContext uzModuleContext) {
        HtSdk.getInstance().getRtcOperatorProxy().openVideo(new Callback<RtcUserEntity>() {
            @Override
            public void failed(String s) {
                callback(uzModuleContext, "failed", s);
            }

            @Override
            public void success(RtcUserEntity rtcUserEntity) {
                callback(uzModuleContext, "success");
            }
        });
    }

    public void jsmethod_openAudio(final UZModuleContext uzModuleContext) {
        HtSdk.getInstance().getRtcOperatorProxy().openAudio(new Callback<RtcUserEntity>() {
            @Override
            public void failed(String s) {
                callback(uzModuleContext, "failed", s);
            }

            @Override
            public void success(RtcUserEntity rtcUserEntity) {
                callback(uzModuleContext, "success");
            }
        });
    }

    public void jsmethod_closeAudio(final UZModuleContext uzModuleContext) {
        HtSdk.getInstance().getRtcOperatorProxy().closeAudio(new Callback<RtcUserEntity>() {
            @Override
            public void failed(String s) {
                callback(uzModuleContext, "failed", s);
            }

            @Override
            public void success(RtcUserEntity rtcUserEntity) {
                callback(uzModuleContext, "success");
            }
        });
    }

    public void jsmethod_swapVideo(final UZModuleContext uzModuleContext) {
        // Has no callback, so JavaScript gets no reply.
        HtSdk.getInstance().getRtcOperatorProxy().swapVideo();
    }

    public void jsmethod_respondInvite(final UZModuleContext uzModuleContext) {
        String type = uzModuleContext.optString("type");
        // type is passed to respondInvite as given; the reply is the same as jsmethod_apply's.
        HtSdk.getInstance().getRtcOperatorProxy().respondInvite(type, new Callback() {
            @Override
            public void failed(String s) {
                callback(uzModuleContext, "failed", s);
            }

            @Override
            public void success(Object o) {
                callback(uzModuleContext, "success");
            }
        });
    }

    public void jsmethod_setRtcErrorListener(final UZModuleContext uzModuleContext) {
        // Errors reply with the SDK's code and msg, with no event key.
        HtSdk.getInstance().setRtcErrorListener(new OnRtcErrorListener() {
            @Override
            public void onError(int code, String msg) {

                JSONObject ret = new JSONObject();
                try {
                    ret.put("code", code);
                    ret.put("msg", msg);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_setPlaybackListener(final UZModuleContext uzModuleContext) {
        // Reports the SDK's playback init outcome as initSuccess, or as initFail with msg.
        HtSdk.getInstance().setPlaybackListener(new PlaybackListener() {
            @Override
            public void initSuccess() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "initSuccess");
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInitFail(String msg) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "initFail");
                    ret.put("msg", msg);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_playbackResume(final UZModuleContext uzModuleContext) {
        // This and the playback controls below forward straight to the SDK and send no reply.
        HtSdk.getInstance().playbackResume();
    }

    public void jsmethod_playbackPause(final UZModuleContext uzModuleContext) {
        HtSdk.getInstance().playbackPause();
    }

    public void jsmethod_playbackStop(final UZModuleContext uzModuleContext) {
        HtSdk.getInstance().playbackStop();
    }

    public void jsmethod_playbackSeekTo(final UZModuleContext uzModuleContext) {
        int position = uzModuleContext.optInt("time");
        HtSdk.getInstance().playbackSeekTo(position);
    }

    public void jsmethod_replayVideo(final UZModuleContext uzModuleContext) {
        HtSdk.getInstance().replayVideo();
    }

    public void jsmethod_getVideoCurrentTime(final UZModuleContext uzModuleContext) {
        // The time goes back as a long under currentTime. jsmethod_getVideoCurrentStatus below
        // sends its int under state.
        long currentTime = HtSdk.getInstance().getVideoCurrentTime();
        JSONObject ret = new JSONObject();
        try {
            ret.put("currentTime", currentTime);
            uzModuleContext.success(ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_getVideoCurrentStatus(final UZModuleContext uzModuleContext) {
        int currentStatus = HtSdk.getInstance().getVideoCurrentStatus();
        JSONObject ret = new JSONObject();
        try {
            ret.put("state", currentStatus);
            uzModuleContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_getPlaybackInfo(final UZModuleContext uzModuleContext) {
        // Collects the playback singleton's live id, title, duration, album flag and current album
        // index into one reply.
        String liveId = PlaybackInfo.getInstance().getLiveId();
        String title = PlaybackInfo.getInstance().getTitle();
        long duration = PlaybackInfo.getInstance().getDurationLong();
        boolean isAlbum = PlaybackInfo.getInstance().isAlbum();
        int albumIndex = PlaybackInfo.getInstance().getCurrentAlbumIndex();
        PlaybackInfo.getInstance().getVideoInfoList();

        JSONObject ret = new JSONObject();
        try {
            ret.put("liveId", liveId);
            ret.put("title", title);
            ret.put("durationLong", duration);
            ret.put("isAlbum", isAlbum);
            ret.put("currentAlbumIndex", albumIndex);
            uzModuleContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_initPlayback(final UZModuleContext uzModuleContext) {
        // Same rect rules as jsmethod_init: 300 by 300 video and 100 by 100 whiteboard when a rect
        // is absent, and 0 for a missing w or h inside a present whiteboard rect.
        int videoX = 0;
        int videoY = 0;
        int videoW = 300;
        int videoH = 300;

        JSONObject videoRect = uzModuleContext.optJSONObject("videoRect");
        if (videoRect != null) {
            videoX = videoRect.optInt("x");
            videoY = videoRect.optInt("y");
            videoW = videoRect.optInt("w", 300);
            videoH = videoRect.optInt("h", 300);
        }

        int whiteX = 0;
        int whiteY = 0;
        int whiteW = 100;
        int whiteH = 100;
        JSONObject whiteBoardRect = uzModuleContext.optJSONObject("whiteBoardRect");
        if (whiteBoardRect != null) {
            whiteX = whiteBoardRect.optInt("x");
            whiteY = whiteBoardRect.optInt("y");
            whiteW = whiteBoardRect.optInt("w");
            whiteH = whiteBoardRect.optInt("h");
        }

        playbackpptContainer = new FrameLayout(context());
        playbackpptContainer.setBackgroundColor(Color.BLACK);
        playbackvideoViewContainer = new FrameLayout(context());
        playbackvideoViewContainer.setBackgroundColor(Color.BLACK);
        // Clickable, so the containers take touches. Unlike live init, taps send no reply here.
        playbackpptContainer.setClickable(true);
        playbackvideoViewContainer.setClickable(true);

        RelativeLayout.LayoutParams pptParams = new RelativeLayout.LayoutParams(whiteW, whiteH);
        pptParams.leftMargin = whiteX;
        pptParams.topMargin = whiteY;

        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(videoW, videoH);
        videoParams.leftMargin = videoX;
        videoParams.topMargin = videoY;

        // Here the SDK is started before the containers are placed in the page, the reverse of
        // jsmethod_init's order, and the mode is always PLAYBACK_NORMAL.
        HtSdk.getInstance().init(playbackpptContainer, playbackvideoViewContainer, uzModuleContext.optString("accessToken"), TFMode.PLAYBACK_NORMAL);
        String fixedOn = uzModuleContext.optString("fixedOn");
        boolean fixed = uzModuleContext.optBoolean("fixed");
        insertViewToCurWindow(playbackpptContainer, pptParams, fixedOn, fixed);
        insertViewToCurWindow(playbackvideoViewContainer, videoParams, fixedOn, fixed);
        playbackpptContainer.setKeepScreenOn(true);
        playbackvideoViewContainer.setKeepScreenOn(true);
        /**初始化透传回放状态回调*/
        JSONObject result = new JSONObject();
        try {
            result.put("status", true);
            uzModuleContext.success(result, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HtSdk.getInstance().onResume();
        boolean showIndicator = uzModuleContext.optBoolean("showIndicator", false);
        if (!showIndicator) {
            return;
        }

        // Same indicator set-up as live init, on the playback video container.
        brightness = getBrightness();
        volume = getVolume();
        adjustSpeedView = LayoutInflater.from(context()).inflate(R.layout.video_adjust_speed_layout, null);
        adjustView = LayoutInflater.from(context()).inflate(R.layout.video_adjust_layout, null);
        int indicatorWidth = UZUtility.dipToPix(200);
        int indicatorHeight = UZUtility.dipToPix(150);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(indicatorWidth, indicatorHeight);
        layoutParams.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams speedParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        speedParams.topMargin = UZUtility.dipToPix(25);
        speedParams.gravity = Gravity.CENTER_HORIZONTAL;
        playbackvideoViewContainer.addView(adjustSpeedView, speedParams);
        playbackvideoViewContainer.addView(adjustView, layoutParams);
        // If the live video container also exists, this install rebuilds its touch handling as
        // well.
        jsmethod_addSettingListener(null, videoW, videoH);
    }

    public void jsmethod_setOnPlayerLoadStateChangeListener(final UZModuleContext uzModuleContext) {
        HtSdk.getInstance().setOnPlayerLoadStateChangeListener(new OnPlayerLoadStateChangeListener() {
            @Override
            public void onPlayerLoadStateChange(int state) {
                // Only the buffering start and end states are forwarded, as bufferingStart and
                // bufferingEnd. Every other state is dropped without a reply.
                if (state == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("event", "bufferingStart");
                        uzModuleContext.success(ret, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (state == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("event", "bufferingEnd");
                        uzModuleContext.success(ret, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void jsmethod_getChatList(final UZModuleContext uzModuleContext) {
        // Serialises the playback chat list with Gson into a JSONArray under chatList. A null list
        // serialises to null, which the JSONArray constructor rejects, so nothing is sent.
        List<ChatEntity> chatList = PlaybackDataManage.getInstance().getChatList();
        JSONObject ret = new JSONObject();
        try {
            JSONArray chatArray = new JSONArray(new Gson().toJson(chatList));
            ret.put("chatList", chatArray);
            uzModuleContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_setChatListener(final UZModuleContext uzModuleContext) {
        // A load result replies with event msgSuccess and the SDK's position, or with event
        // msgFailed and no other field.
        PlaybackDataManage.getInstance().setChatListener(new HtDispatchPlaybackMsgListener() {
            @Override
            public void getPlaybackMsgSuccess(int position) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "msgSuccess");
                    ret.put("position", position);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getPlaybackMsgFail(String msg) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "msgFailed");
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_getRawQuestionList(final UZModuleContext uzModuleContext) {
        // Same serialisation as jsmethod_getChatList, for the raw question list under
        // questionList.
        List<QuestionEntity> rawQuestionList = PlaybackDataManage.getInstance().getRawQuestionList();
        JSONObject ret = new JSONObject();
        try {
            JSONArray questionListJson = new JSONArray(new Gson().toJson(rawQuestionList));
            ret.put("questionList", questionListJson);
            uzModuleContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_setQuestionListener(final UZModuleContext uzModuleContext) {
        // Same reply shape as jsmethod_setChatListener, for playback questions.
        PlaybackDataManage.getInstance().setQuestionListener(new HtDispatchPlaybackMsgListener() {
            @Override
            public void getPlaybackMsgSuccess(int position) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "msgSuccess");
                    ret.put("position", position);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getPlaybackMsgFail(String msg) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "msgFailed");
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_getAlbumList(final UZModuleContext uzModuleContext) {
        // Same serialisation as jsmethod_getChatList, for the album list under albumList.
        List<AlbumItemEntity> albumList = PlaybackDataManage.getInstance().getAlbumList();
        JSONObject result = new JSONObject();
        try {
            JSONArray albumListJson = new JSONArray(new Gson().toJson(albumList));
            result.put("albumList", albumListJson);
            uzModuleContext.success(result, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_getCurrentAlbumIndex(final UZModuleContext uzModuleContext) {
        // Replies with the playback singleton's current album index under albumIndex.
        int currentAlbumIndex = PlaybackInfo.getInstance().getCurrentAlbumIndex();
        JSONObject result = new JSONObject();
        try {
            result.put("albumIndex", currentAlbumIndex);
            uzModuleContext.success(result, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_playAlbum(final UZModuleContext uzModuleContext) {
        // index selects from the same list that jsmethod_getAlbumList returns. An index outside it
        // throws IndexOutOfBoundsException from List.get.
        int index = uzModuleContext.optInt("index");
        List<AlbumItemEntity> albumList = PlaybackDataManage.getInstance().getAlbumList();
        HtSdk.getInstance().playAlbum(albumList.get(index));
    }

    public void jsmethod_setPlaybackPlaySpeed(final UZModuleContext uzModuleContext) {
        double speed = uzModuleContext.optDouble("speed");
        // The speed is stored in playSpeed as well as applied, because ACTION_UP reapplies
        // playSpeed after a long press has set 2.0. Example: after speed 1.5, a long press plays
        // at 2.0, and lifting the finger returns to 1.5.
        playSpeed = (float) speed;
        HtSdk.getInstance().setPlaybackPlaySpeed(playSpeed);
    }

    public void jsmethod_requestPlaybackData(final UZModuleContext uzModuleContext) {
        String token = uzModuleContext.optString("token");
        // Fetches playback data for token through its own request manager, not through HtSdk.
        // Success sends data as a parsed object and failure sends code and msg, both through
        // success, so JavaScript tells them apart by which keys are present.
        PreDataRequestManager manager = new PreDataRequestManager(context());
        manager.requestPlaybackData(token, null, new PreDataForPlaybackInitModel.Callback() {
            @Override
            public void success(Object data) {
                JSONObject result = new JSONObject();
                try {
                    result.put("data", new JSONObject(new Gson().toJson(data)));
                    uzModuleContext.success(result, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(int code, String msg) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", code);
                    result.put("msg", msg);
                    uzModuleContext.success(result, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_setADVideoContainer(final UZModuleContext uzModuleContext) {
        // adRect defaults to 300 by 300 at 0,0 when absent, but a present rect falls back to 0 for
        // any missing value, w and h included.
        int videoX = 0;
        int videoY = 0;
        int videoW = 300;
        int videoH = 300;
        JSONObject adRect = uzModuleContext.optJSONObject("adRect");
        if (adRect != null) {
            videoX = adRect.optInt("x");
            videoY = adRect.optInt("y");
            videoW = adRect.optInt("w");
            videoH = adRect.optInt("h");
        }

        RelativeLayout.LayoutParams adVideoParams = new RelativeLayout.LayoutParams(videoW, videoH);
        adVideoParams.leftMargin = videoX;
        adVideoParams.topMargin = videoY;
        FrameLayout adVideoViewContainer = new FrameLayout(context());
        // The container goes into the page through the two-argument insertViewToCurWindow and is
        // then handed to the SDK; no field of this class holds it.
        insertViewToCurWindow(adVideoViewContainer, adVideoParams);
        HtSdk.getInstance().setADVideoContainer(adVideoViewContainer);
    }

    public void jsmethod_setADVideoContainerConfig(final UZModuleContext uzModuleContext) {
        VideoViewConfig adVideoViewConfig = new VideoViewConfig();
        // Only the background color is set, parsed from the color text in bgColor.
        int bgColor = UZUtility.parseCssColor(uzModuleContext.optString("bgColor"));
        adVideoViewConfig.setBgColor(bgColor);
        HtSdk.getInstance().setADVideoContainerConfig(adVideoViewConfig);
    }

    public void jsmethod_skipAD(final UZModuleContext uzModuleContext) {
        HtSdk.getInstance().skipAD();
    }

    public void jsmethod_setADVideoListener(final UZModuleContext uzModuleContext) {
        // Ad events reply with event prepare and the config as a parsed object, videoStatusChange
        // with status and msg, or countDownTime with time.
        HtSdk.getInstance().setADVideoListener(new OnADVideoListener() {
            @Override
            public void onADPrepare(ADConfig adConfig) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "prepare");
                    ret.put("adConfig", new JSONObject(new Gson().toJson(adConfig)));
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onADVideoStatusChange(int status, String msg) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "videoStatusChange");
                    ret.put("status", status);
                    ret.put("msg", msg);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnADCountDownTime(int time) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("event", "countDownTime");
                    ret.put("time", time);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public void jsmethod_setBroadcastListener(final UZModuleContext uzModuleContext) {
        // Playback broadcasts pass the SDK's JSON through unchanged: a single object under
        // onBroadcast or an array under onBroadcastArray. The key tells the two cases apart, and
        // there is no event field.
        PlaybackDataManage.getInstance().setBroadcastListener(new PlaybackBroadcastListener() {
            @Override
            public void onBroadcast(JSONObject jsonObject) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("onBroadcast", jsonObject);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBroadcastArray(JSONArray jsonArray) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("onBroadcastArray", jsonArray);
                    uzModuleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Base-class cleanup hook. It only clears the container references; removing the views and
     * releasing the SDK is done by jsmethod_close.
     */
    @Override
    public void onClean() {
        livepptContainer = null;
        livevideoViewContainer = null;
        playbackpptContainer = null;
        playbackvideoViewContainer = null;

    }

    /**
     * The form that JavaScript calls: registers the target and keeps the gesture zones that the
     * last init set up.
     */
    public void jsmethod_addSettingListener(final UZModuleContext uzModuleContext) {
        jsmethod_addSettingListener(uzModuleContext, gestureWidth, gestureHeight);
    }

    /**
     * Has two roles. When called with a context, it stores that context as the receiver for one
     * gesture target; target defaults to "leftRight", and an unrecognised target stores nothing.
     * It then rebuilds mOnTouchListener and the detectors for whichever video containers exist,
     * once an init with showIndicator has set up the indicators and the gesture zones. The init
     * methods call it with a null context only to install the gestures.
     */
    public void jsmethod_addSettingListener(final UZModuleContext uzModuleContext, int width, int height) {
        // Targets match exactly and are case-sensitive. Each registration replaces the earlier
        // context for its target.
        if (uzModuleContext != null) {
            String target = uzModuleContext.optString("target", "leftRight");
            if ("leftRight".equals(target))
                leftRightUZContext = uzModuleContext;
            if ("left".equals(target))
                leftUZContext = uzModuleContext;
            if ("right".equals(target))
                rightUZContext = uzModuleContext;
            if ("start".equals(target))
                startUZContext = uzModuleContext;
            if ("end".equals(target))
                endUZContext = uzModuleContext;

        }
        // Gestures need the indicators. Without an init that had showIndicator, nothing more
        // happens here, and gestureWidth and gestureHeight keep their earlier values.
        if (adjustView == null) {
            return;
        }
        gestureWidth = width;
        gestureHeight = height;
        // A new listener is built on every call. Its methods read the context fields when an event
        // fires, so they use the latest registrations. Move events send the displacement from the
        // down point, in pixels, under value.
        mOnTouchListener = new OnTouchListener() {
            @Override
            public void onLeftRight(int value) {
                if (leftRightUZContext != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "move");
                        ret.put("value", value);
                        leftRightUZContext.success(ret, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onLeft(int value) {
                if (leftUZContext != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "move");
                        ret.put("value", value);
                        leftUZContext.success(ret, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onRight(int value) {
                if (rightUZContext != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "move");
                        ret.put("value", value);
                        rightUZContext.success(ret, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onStart() {
                // The start, end, long-press and double-click replies carry an empty object.
                if (startUZContext != null) {
                    JSONObject ret = new JSONObject();
                    startUZContext.success(ret, false);
                }
            }
            @Override
            public void onEnd() {
                if (endUZContext != null) {
                    JSONObject ret = new JSONObject();
                    endUZContext.success(ret, false);
                }
            }
            @Override
            public void onLongPress() {
                if (longPressUZContext != null) {
                    JSONObject ret = new JSONObject();
                    longPressUZContext.success(ret, false);
                }
            }
            @Override
            public void onDoubleClick() {
                if (doubelClickUZContext != null) {
                    JSONObject ret = new JSONObject();
                    doubelClickUZContext.success(ret, false);
                }
            }
        };
        if (livevideoViewContainer != null) {
            // w and h are the init rect's width and height, in the same pixels as the container's
            // layout. They set the edge zones in onScroll.
            GestureOperation listener = new GestureOperation(mOnTouchListener, width, height);
            detector = new GestureDetector(context(), listener);
            livevideoViewContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Every finger lift ends the gesture. It frees flag for the next gesture,
                    // hides both indicators, and puts playback speed back to the one JavaScript
                    // last set (1.0 until then), which undoes the 2.0 that a long press sets. This
                    // runs in live mode as well.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        flag = -1;
                        mOnTouchListener.onEnd();
                        adjustView.setVisibility(View.GONE);
                        adjustSpeedView.setVisibility(View.GONE);
                        HtSdk.getInstance().setPlaybackPlaySpeed(playSpeed);
                    }

                    // Every event, ACTION_UP included, goes on to the detector, and its return
                    // value decides whether the container consumes the touch.
                    return detector.onTouchEvent(motionEvent);
                }
            });
        }
        // The playback container gets the same handling as the live one above.
        if (playbackvideoViewContainer != null) {
            GestureOperation listener = new GestureOperation(mOnTouchListener, width, height);
            detector = new GestureDetector(context(), listener);
            playbackvideoViewContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        flag = -1;
                        mOnTouchListener.onEnd();
                        adjustView.setVisibility(View.GONE);
                        adjustSpeedView.setVisibility(View.GONE);
                        HtSdk.getInstance().setPlaybackPlaySpeed(playSpeed);
                    }
                    return detector.onTouchEvent(motionEvent);
                }
            });
        }
    }

    public void jsmethod_addPressListener(UZModuleContext moduleContext) {
        // Stores the context for longPress or doubelClick, spelled as here; other targets are
        // ignored. The gesture listener reads these fields when an event fires, but the gestures
        // still need an init with showIndicator.
        String target = moduleContext.optString("target");
        if ("longPress".equals(target)) {
            longPressUZContext = moduleContext;
        }
        if ("doubelClick".equals(target)) {
            doubelClickUZContext = moduleContext;
        }

    }

    /**
     * Turns detector callbacks into zone-based actions. Vertical drags near the left edge change
     * brightness, vertical drags near the right edge change volume, and horizontal drags anywhere
     * report their horizontal displacement. Long presses and double taps are forwarded as well.
     */
    public class GestureOperation extends GestureDetector.SimpleOnGestureListener {

        private OnTouchListener mOnTouchListener;
        /**
         * Displacements from the down point at which the last vertical and the last horizontal
         * event fired. The next event on an axis needs 15 more pixels of movement along it.
         */
        private int tempPosX, tempPosY;
        private int w, h;

        public GestureOperation(OnTouchListener mOnTouchListener, int w, int h) {
            super();
            this.mOnTouchListener = mOnTouchListener;
            this.w = w;
            this.h = h;
        }


        /**
         * Starts the recorded displacements at the down point, where they are 0, and tells
         * JavaScript that a touch began. onStart fires on every down, including taps that later
         * become double taps or long presses.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            mOnTouchListener.onStart();
            tempPosY = 0;
            tempPosX = 0;
            return super.onDown(e);
        }

        /**
         * A long press shows the speed indicator and plays back at 2.0. The speed returns to the
         * one JavaScript set on ACTION_UP in the container's touch listener.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            mOnTouchListener.onLongPress();
            initSkipTimeView();
            HtSdk.getInstance().setPlaybackPlaySpeed(2.0F);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {//双击
            // Reports a double tap. onStart has already fired for each of the two downs.
            mOnTouchListener.onDoubleClick();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // x and y are the total displacement from the down event e1 in whole pixels, not the
            // per-call distances. A negative y means the finger is above where it started.
            int y = (int) e2.getY() - (int) e1.getY();
            int x = (int) e2.getX() - (int) e1.getX();
            Log.i("xDebug", "distanceY: " + distanceY);

            // The left zone tests the finger's current x against w/2 - w/4, using integer
            // division. Example: w 300 gives 150 - 75 = 75, so x 0..74 counts, and the right zone
            // below needs x > 225. Vertical drags in the middle band get no side action.
            if (Math.abs(tempPosY - y) >= 15 && (int) e2.getX() < w / 2 - w / 4) {//左边
                tempPosY = y;
                // The first zone to pass its threshold in a touch claims flag and shows its
                // indicator at the current level.
                if (flag < 0) {
                    flag = TOUCH_LEFT;
                    if (useDefaultUI) {
                        initAdjustView(R.drawable.talkfun_brightness);
                        updateProgress(getBrightness());
                    }
                }
                if (flag == TOUCH_LEFT) {
                    mOnTouchListener.onLeft(y);
                    if (useDefaultUI) {
                        // distanceY is the previous y minus the current y, so a positive value
                        // means the last move went up, which raises brightness by 0.03, clamped to
                        // 0..1. Example: from 0.5, four upward steps of 15 pixels each give 0.62.
                        if (distanceY > 0) {
                            brightness = brightness + 0.03f;
                            if (brightness >= 1) {
                                brightness = 1f;
                            }
                        }
                        if (distanceY < 0) {
                            brightness = brightness - 0.03f;
                            if (brightness <= 0) {
                                brightness = 0f;
                            }
                        }
                        Log.i("xDebug", "bright: " + brightness);
                        // setBrightness puts a 0.1 floor on the window value, while the field can
                        // reach 0; the progress bar shows the field.
                        setBrightness(brightness);
                        updateProgress(brightness);
                    }
                }
            }

            // Right zone, x > w/2 + w/4, handled like the left zone but for volume.
            if (Math.abs(tempPosY - y) >= 15 && (int) e2.getX() > w / 2 + w / 4) {//右边
                tempPosY = y;
                if (flag < 0) {
                    flag = TOUCH_RIGHT;
                    if (useDefaultUI) {
                        initAdjustView(R.drawable.talkfun_volume);
                        updateProgress(getVolume());
                    }
                }

                if (flag == TOUCH_RIGHT) {
                    mOnTouchListener.onRight(y);
                    if (useDefaultUI) {
                        // Same step and clamp as brightness: up raises volume by 0.03 and down
                        // lowers it, within 0..1.
                        if (distanceY > 0) {
                            volume = volume + 0.03f;
                            if (volume >= 1) {
                                volume = 1f;
                            }
                        }
                        if (distanceY < 0) {
                            volume = volume - 0.03f;
                            if (volume <= 0) {
                                volume = 0f;
                            }
                        }
                        // setVolume truncates to the stream's integer steps, so a 0.03 change may
                        // leave the audible level the same; the progress bar shows the unscaled
                        // fraction.
                        setVolume(volume);
                        updateProgress(volume);
                    }
                }
            }

            // Horizontal drags count in any zone but report only when no vertical gesture has
            // claimed flag. The vertical branches run first, so a diagonal move that passes both
            // thresholds in one event goes to the side zone.
            if (Math.abs(tempPosX - x) >= 15) {//左右滑动
                tempPosX = x;
                if (flag < 0) {
                    flag = TOUCH_LEFT_RIGHT;
                }
                if (flag == TOUCH_LEFT_RIGHT) {
                    mOnTouchListener.onLeftRight(x);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Callbacks from GestureOperation and the ACTION_UP handlers. The int values are pixel
     * displacements from the down point.
     */
    public interface OnTouchListener {
        void onLeftRight(int value);

        void onLeft(int value);

        void onRight(int value);

        void onStart();

        void onEnd();

        void onLongPress();

        void onDoubleClick();
    }


    /**
     * Replaces the listener that the ACTION_UP handlers call onEnd on. GestureOperation instances
     * already built keep their own, and the next gesture install overwrites this field.
     */
    public void setOnTouchListener(OnTouchListener listener) {
        this.mOnTouchListener = listener;
    }

    /**
     * 设置亮度
     */
    public void setBrightness(float brightness) {
        // The module context must be an Activity; otherwise this cast throws ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) context()).getWindow().getAttributes();
        lp.screenBrightness = brightness;
        // Clamps the window brightness to 0.1..1. Example: 0.05 from a drag becomes 0.1, and 1.2
        // becomes 1.0.
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0.1) {
            lp.screenBrightness = 0.1f;
        }
        ((Activity) context()).getWindow().setAttributes(lp);
    }


    /**
     * Returns the window's override value. Android reports a negative value while the window
     * follows the system brightness; the system's brightness (0..255) is read then instead.
     */
    public float getBrightness() {
        WindowManager.LayoutParams lp = ((Activity) context()).getWindow().getAttributes();
        if (lp.screenBrightness < 0) {
            // Example: a system brightness of 128 gives about 0.502, and a missing setting falls
            // back to 255, which gives 1.0.
            return Settings.System.getInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        }
        return lp.screenBrightness;
    }

    /**
     * 设置音量
     */
    public void setVolume(float volumeValue) {
        // Clamps to 0..1 and then scales by the music stream's maximum with truncation.
        // FLAG_PLAY_SOUND asks the system to play its feedback sound for the change.
        if (audioManager == null) {
            audioManager = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        }
        if (volumeValue >= 1.0) {
            volumeValue = 1.0f;
        }
        if (volumeValue <= 0) {
            volumeValue = 0.0f;
        }

        int max_volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: with a maximum of 15, 0.5 gives 7 and 0.99 gives 14.
        int volume = (int) (max_volume * volumeValue);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);

    }


    /**
     * Current music volume over its maximum, using float division. Example: 7 of 15 gives about
     * 0.467.
     */
    public float getVolume() {
        if (audioManager == null) {
            audioManager = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        }
        float current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float max_volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return current / max_volume;
    }

    public void jsmethod_getVolume(UZModuleContext uzModuleContext) {
        JSONObject result = new JSONObject();
        try {
            // Reads the live level from the audio stream, not the volume field that drags step
            // from.
            result.put("volume", getVolume());
            uzModuleContext.success(result, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_setVolume(UZModuleContext uzModuleContext) {
        // volume defaults to 0.5 and is clamped by setVolume. The volume field that drags step
        // from is not updated.
        double value = uzModuleContext.optDouble("volume", 0.5);
        setVolume((float) value);
    }

    public void jsmethod_getCurrentBrightness(UZModuleContext uzModuleContext) {
        JSONObject result = new JSONObject();
        try {
            result.put("brightness", getBrightness());
            uzModuleContext.success(result, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsmethod_setCurrentBrightness(UZModuleContext uzModuleContext) {
        // brightness defaults to 0.5 and gets setBrightness's 0.1..1 clamp. The brightness field
        // that drags step from is not updated.
        double value = uzModuleContext.optDouble("brightness", 0.5);
        setBrightness((float) value);
    }

    public void jsmethod_isAutorotation(UZModuleContext uzModuleContext) {
        // Reads the system auto-rotate setting: 1 means on, and a missing setting counts as off.
        int status = Settings.System.getInt(context().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        boolean autorotation = status == 1;
        JSONObject result = new JSONObject();
        try {
            result.put("autorotation", autorotation);
            uzModuleContext.success(result, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 is camera, 1 desktop and 2 rtc; any other value falls back to camera.
     */
    public String convertModeToString(int mode) {
        String type = "camera";
        switch (mode) {
            case 0:
                type = "camera";
                break;
            case 1:
                type = "desktop";
                break;
            case 2:
                type = "rtc";
                break;
        }
        return type;
    }
}
