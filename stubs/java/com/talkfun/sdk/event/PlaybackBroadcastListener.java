// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.event;

import org.json.JSONArray;
import org.json.JSONObject;

public interface PlaybackBroadcastListener {
    void onBroadcast(JSONObject jsonObject);

    void onBroadcastArray(JSONArray jsonArray);
}
