package com.valnetia.findproperty.api.bean;

/** OAuth token answer of the speech (TTS) API. */
public class TtsTokenBo {
    private String access_token;
    private long expires_in;
}
