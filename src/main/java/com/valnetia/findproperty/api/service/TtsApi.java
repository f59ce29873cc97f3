/*
 * Builds a TtsTokenService from the TTS Retrofit client on first use and caches it in a static
 * field; getTtsToken forwards its map and applies RxSchedulers.applySchedulers().
 */
package com.valnetia.findproperty.api.service;

import com.valnetia.findproperty.api.ApiClients;
import com.valnetia.findproperty.api.bean.TtsTokenBo;
import com.valnetia.findproperty.api.service2.TtsTokenService;
import com.valnetia.findproperty.utils.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class TtsApi {
    private static TtsTokenService service;

    public static TtsTokenService getService() {
        if (service == null) {
            service = ApiClients.getTtsRetrofit().create(TtsTokenService.class);
        }
        return service;
    }

    /**
     * The map's entries are passed on unchanged.
     */
    public static Observable<TtsTokenBo> getTtsToken(Map<String, String> params) {
        return getService().getTtsToken(params).compose(RxSchedulers.applySchedulers());
    }
}
