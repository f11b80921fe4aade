// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.module;

import java.util.List;

public class VoteEntity {
    public String vid;
    public String title;
    public List<String> opts;
}
