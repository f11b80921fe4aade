// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.module;

import java.util.ArrayList;
import java.util.List;

/** The room that an access token stands for, as the server answers it, and its state since. */
public class RoomInfo {
    private String action;
    private String roomid;
    private User user;
    private User zhuBo;
    private String liveTitle;
    private NoticeEntity noticeEntity;
    private RollEntity rollEntity;
    private int disableall;
    private long startTime;
    /** Every broadcast of the room, and those of them that have reached this user. */
    public List<BroadcastEntity> broadcasts = new ArrayList<>();
    public transient List<BroadcastEntity> received = new ArrayList<>();
    public int flowerNum;
    public int flowerLeftTime;

    public String getAction() {
        return action;
    }

    public String getRoomid() {
        return roomid;
    }

    public User getUser() {
        return user;
    }

    public User getZhuBo() {
        return zhuBo;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public NoticeEntity getNoticeEntity() {
        return noticeEntity;
    }

    public void setNoticeEntity(NoticeEntity noticeEntity) {
        this.noticeEntity = noticeEntity;
    }

    public RollEntity getRollEntity() {
        return rollEntity;
    }

    public void setRollEntity(RollEntity rollEntity) {
        this.rollEntity = rollEntity;
    }

    public int getDisableall() {
        return disableall;
    }

    public void setDisableall(int disableall) {
        this.disableall = disableall;
    }

    public long getStartTime() {
        return startTime;
    }
}
