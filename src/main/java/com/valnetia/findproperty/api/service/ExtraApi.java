/*
 * Lazily creates one ImService from the extra Retrofit client on the first getService call and
 * returns that same instance afterwards.
 */
package com.valnetia.findproperty.api.service;

import com.valnetia.findproperty.api.ApiClients;
import com.valnetia.findproperty.api.service2.ImService;

public class ExtraApi {

    private ExtraApi(){}
    private static ImService service;

    public static ImService getService(){
        if(service == null){
            service = ApiClients.getExtraRetrofit().create(ImService.class);
        }
        return service;
    }
}
