// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.module;

import java.util.List;

/** A closed vote with the count for each option. */
public class VotePubEntity extends VoteEntity {
    public List<Integer> counts;
}
