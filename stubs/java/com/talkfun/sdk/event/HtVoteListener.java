// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.event;

import com.talkfun.sdk.module.VoteEntity;
import com.talkfun.sdk.module.VotePubEntity;

public interface HtVoteListener {
    void voteStart(VoteEntity voteEntity);

    void voteStop(VotePubEntity votePubEntity);
}
