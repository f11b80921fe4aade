// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.module;

/** A question, or with replyId set, a reply to the question of that id. */
public class QuestionEntity {
    public int id;
    public int replyId;
    public String xid;
    public String nickname;
    public String content;
    public long time;
}
