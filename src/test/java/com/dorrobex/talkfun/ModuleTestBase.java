package com.dorrobex.talkfun;

import android.app.Activity;

import com.talkfun.sdk.HtSdk;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A page in a Robolectric Activity with the module on it, called as the engine calls it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleTestBase {
    static final String ROOM = "{\"roomid\":\"1001\",\"action\":\"live\",\"user\":{\"xid\":\"u1\",\"nickname\":\"Ann\"},"
            + "\"zhuBo\":{\"xid\":\"t1\",\"nickname\":\"Li\"},\"liveTitle\":\"Algebra\",\"noticeEntity\":{\"content\":\"Quiz\"},"
            + "\"rollEntity\":{\"content\":\"Hi\"},\"disableall\":0,\"startTime\":1797400000,\"flowerNum\":1,"
            + "\"flowerLeftTime\":60,\"broadcasts\":[{\"message\":\"Soon\",\"time\":5}]}";

    Activity activity;
    UZWebView page;
    TalkFunModule module;

    @Before
    public void openPage() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new UZWebView(activity);
        module = new TalkFunModule(page);
    }

    @After
    public void leave() {
        HtSdk.getInstance().release();
    }

    /** Replies to one callback; printed as a JSON array. */
    static class Replies extends ArrayList<JSONObject> {
        @Override
        public String toString() {
            return new JSONArray(this).toString();
        }
    }

    /** Calls jsmethod_name(params); the list gets every reply to its callback, now and later. */
    List<JSONObject> call(String name, String params) throws Exception {
        List<JSONObject> replies = new Replies();
        TalkFunModule.class.getMethod("jsmethod_" + name, UZModuleContext.class)
                .invoke(module, new UZModuleContext(new JSONObject(params), replies::add));
        return replies;
    }

    /** The live room joined in the given mode, with the live listener's replies. */
    List<JSONObject> join(String mode) throws Exception {
        List<JSONObject> live = call("setLiveListener", "{}");
        call("init", "{\"accessToken\":" + JSONObject.quote(ROOM) + ",\"mode\":\"" + mode + "\"}");
        return live;
    }

    static void push(String event, String json) throws Exception {
        HtSdk.getInstance().emit(event, new JSONObject(json));
    }
}
