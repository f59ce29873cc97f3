package com.valnetia.findproperty.api.service2;

import com.valnetia.findproperty.api.bean.TtsTokenBo;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Token for the speech-synthesis service (ApiClients.getTtsRetrofit()); the map carries the
 * client-credentials parameters (grant_type, client_id, client_secret).
 */
public interface TtsTokenService {

    @GET("oauth/2.0/token")
    Observable<TtsTokenBo> getTtsToken(@QueryMap Map<String, String> params);
}
