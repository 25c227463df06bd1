/*
 * Public-field holder for sender, meeting, attachment and message IDs plus a voicePermitYn flag,
 * all strings.
 */
package com.pelridor.pump.ppm.solution.push.data;

public class PushDataForVoicePermit {

    public String senderId;
    public String mtngId;
    public String attcFileId;
    public String voicePermitYn;
    public String messageId;

}
