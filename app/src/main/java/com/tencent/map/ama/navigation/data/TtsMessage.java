/*
 * Holds one text-to-speech request. fromPlayTts builds it from an engine CallbackPlayTts, copying
 * the text and, when voice parameters exist, the priority, beep and voice type, then marks source
 * as 0.
 */
package com.tencent.map.ama.navigation.data;

import com.tencent.map.ama.navigation.data.car.routeguidance.CallbackPlayTts;
import com.tencent.map.ama.navigation.data.car.routeguidance.VoiceParam;

public class TtsMessage {
    public String text;
    public int priority;
    public int messageBeep;
    /**
     * Stays -1 unless fromPlayTts builds the message, which sets it to 0.
     */
    public int source = -1;//定义来源
    public int voiceType;

    public static TtsMessage fromPlayTts(CallbackPlayTts callbackPlayTts) {
        if (callbackPlayTts == null) {
            return null;
        }
        TtsMessage message = new TtsMessage();
        message.text = callbackPlayTts.text;
        VoiceParam voiceParam = callbackPlayTts.voice_param;
        // When voice_param is null, priority, messageBeep and voiceType keep their default of 0.
        if (voiceParam != null) {
            message.priority = voiceParam.priority;
            message.messageBeep = voiceParam.messageBeep;
            message.voiceType = voiceParam.type;
        }
        message.source = 0;
        return message;
    }
}
