// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.event;

import org.json.JSONObject;

public interface HtMessageListener {
    void receiveBroadcast(JSONObject jsonObject);
}
