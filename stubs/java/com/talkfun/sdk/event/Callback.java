// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.event;

public interface Callback<T> {
    void success(T result);

    void failed(String msg);
}
