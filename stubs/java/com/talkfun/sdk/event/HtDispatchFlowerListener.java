// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.event;

public interface HtDispatchFlowerListener {
    void setFlowerNum(int num);

    void setFlowerLeftTime(int time);

    void sendFlowerSuccess(String msg);
}
