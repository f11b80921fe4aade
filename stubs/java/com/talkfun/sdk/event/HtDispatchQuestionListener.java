// Stand-in for the live-class SDK (see shared/STUBS.md and HtSdk).
package com.talkfun.sdk.event;

import com.talkfun.sdk.module.QuestionEntity;

public interface HtDispatchQuestionListener {
    void receiveQuestion(QuestionEntity questionEntity);
}
