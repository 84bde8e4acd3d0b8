/*
 * Pairs a user id and a voice id, both set only by the constructor.
 */
package com.renvitix.lvcheng.bourn.argument;

public class BuyVoiceData {

    private String userId;
    private String voiceId;

    public BuyVoiceData(String userId, String voiceId) {
        this.userId = userId;
        this.voiceId = voiceId;
    }
}
