// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk;

import android.view.View;

import com.talkfun.sdk.consts.TFMode;
import com.talkfun.sdk.event.Callback;
import com.talkfun.sdk.rtc.entity.RtcUserEntity;

/**
 * This user's place on the RTC stage: applying, being invited, going up and down, and its own
 * audio and video. What changes reaches the member and media listeners.
 */
public class RtcOperatorProxy {
    public static final String ACCEPT_INVITE = "1";

    private final HtSdk sdk;
    public final RtcUserEntity me = new RtcUserEntity();
    public boolean applied, invited, onStage, swapped;

    RtcOperatorProxy(HtSdk sdk) {
        this.sdk = sdk;
        me.xid = sdk.me().xid;
        me.nickname = sdk.me().nickname;
        me.role = sdk.me().role;
    }

    /** What the server pushes about the stage (see HtSdk's list of events). */
    static void handleServer(HtSdk sdk) {
        sdk.handle("rtc:invite", a -> {
            if (sdk.rtcOperator != null) sdk.rtcOperator.invited = true;
            if (sdk.rtcMemberListener != null) sdk.rtcMemberListener.onInvite();
        });
        sdk.handle("rtc:invite:cancel", a -> {
            if (sdk.rtcOperator != null) sdk.rtcOperator.invited = false;
            if (sdk.rtcMemberListener != null) sdk.rtcMemberListener.onInviteCancel();
        });
        sdk.handle("rtc:apply:reject", a -> {
            if (sdk.rtcOperator != null) sdk.rtcOperator.applied = false;
            if (sdk.rtcMemberListener != null) sdk.rtcMemberListener.rejectApply();
        });
        sdk.handle("rtc:up", a -> {
            if (sdk.rtcMemberListener != null) sdk.rtcMemberListener.onUp(user(sdk, a, true), videoView(sdk));
        });
        sdk.handle("rtc:down", a -> { if (sdk.rtcMemberListener != null) sdk.rtcMemberListener.onDown(user(sdk, a, false)); });
        sdk.handle("rtc:kick", a -> { if (sdk.rtcMemberListener != null) sdk.rtcMemberListener.onKick(user(sdk, a, false)); });
        sdk.handle("rtc:offline", a -> {
            if (sdk.rtcMemberListener != null) sdk.rtcMemberListener.onOffline(sdk.entity(a, RtcUserEntity.class), HtSdk.number(a, "reason"));
        });
        sdk.handle("rtc:update", a -> {
            if (sdk.rtcMemberListener != null) sdk.rtcMemberListener.onUpdate(sdk.entity(a, RtcUserEntity.class), videoView(sdk));
        });
        sdk.handle("rtc:audio:open", a -> { if (sdk.rtcMediaListener != null) sdk.rtcMediaListener.onAudioOpen(sdk.entity(a, RtcUserEntity.class)); });
        sdk.handle("rtc:audio:close", a -> { if (sdk.rtcMediaListener != null) sdk.rtcMediaListener.onAudioClose(sdk.entity(a, RtcUserEntity.class)); });
        sdk.handle("rtc:video:open", a -> { if (sdk.rtcMediaListener != null) sdk.rtcMediaListener.onVideoOpen(sdk.entity(a, RtcUserEntity.class)); });
        sdk.handle("rtc:video:close", a -> { if (sdk.rtcMediaListener != null) sdk.rtcMediaListener.onVideoClose(sdk.entity(a, RtcUserEntity.class)); });
        sdk.handle("rtc:global", a -> { if (sdk.rtcMediaListener != null) sdk.rtcMediaListener.onGlobalStatus(HtSdk.number(a, "type")); });
    }

    /** The pushed user; when it is this user, it goes up or down the stage. */
    private static RtcUserEntity user(HtSdk sdk, Object[] args, boolean up) {
        RtcUserEntity user = sdk.entity(args, RtcUserEntity.class);
        RtcOperatorProxy stage = sdk.rtcOperator;
        if (stage == null || stage.me.xid == null || !stage.me.xid.equals(user.xid)) {
            return user;
        }
        stage.stage(up);
        return stage.me;
    }

    private void stage(boolean up) {
        onStage = up;
        applied = false;
        me.audio = false;
        me.video = false;
    }

    /** The view that a member's video plays in. */
    private static View videoView(HtSdk sdk) {
        return sdk.videoContainer == null ? null : new View(sdk.videoContainer.getContext());
    }

    /** Fails the call when refuse holds, or when this is no RTC room. */
    private boolean refused(Callback<?> callback, boolean refuse, String msg) {
        if (!sdk.inRoom(TFMode.LIVE_RTC)) {
            callback.failed("not in an rtc room");
            return true;
        }
        if (refuse) {
            callback.failed(msg);
        }
        return refuse;
    }

    public void apply(Callback<String> callback) {
        if (!refused(callback, applied || onStage, onStage ? "already on stage" : "already applied")) {
            applied = true;
            callback.success("applied");
        }
    }

    public void cancel(Callback<String> callback) {
        if (!refused(callback, !applied, "no application to cancel")) {
            applied = false;
            callback.success("cancelled");
        }
    }

    /** Type ACCEPT_INVITE goes up the stage; any other declines the invitation. */
    public void respondInvite(String type, Callback<Object> callback) {
        if (!refused(callback, !invited, "no invitation")) {
            invited = false;
            callback.success(type);
            if (ACCEPT_INVITE.equals(type)) {
                stage(true);
                if (sdk.rtcMemberListener != null) sdk.rtcMemberListener.onUp(me, videoView(sdk));
            }
        }
    }

    public void down(Callback<RtcUserEntity> callback) {
        if (!refused(callback, !onStage, "not on stage")) {
            stage(false);
            callback.success(me);
            if (sdk.rtcMemberListener != null) sdk.rtcMemberListener.onDown(me);
        }
    }

    public void openVideo(Callback<RtcUserEntity> callback) {
        media(callback, true, true);
    }

    public void closeVideo(Callback<RtcUserEntity> callback) {
        media(callback, true, false);
    }

    public void openAudio(Callback<RtcUserEntity> callback) {
        media(callback, false, true);
    }

    public void closeAudio(Callback<RtcUserEntity> callback) {
        media(callback, false, false);
    }

    private void media(Callback<RtcUserEntity> callback, boolean video, boolean open) {
        String name = video ? "video" : "audio";
        if (refused(callback, !onStage || (video ? me.video : me.audio) == open,
                !onStage ? "not on stage" : name + (open ? " is already open" : " is already closed"))) {
            return;
        }
        if (video) {
            me.video = open;
        } else {
            me.audio = open;
        }
        callback.success(me);
        if (sdk.rtcMediaListener == null) {
            return;
        }
        if (video && open) sdk.rtcMediaListener.onVideoOpen(me);
        if (video && !open) sdk.rtcMediaListener.onVideoClose(me);
        if (!video && open) sdk.rtcMediaListener.onAudioOpen(me);
        if (!video && !open) sdk.rtcMediaListener.onAudioClose(me);
    }

    /** Swaps the places of the video and the whiteboard. */
    public void swapVideo() {
        swapped = !swapped;
    }
}
