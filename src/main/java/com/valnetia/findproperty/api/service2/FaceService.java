/*
 * Retrofit interface for the face endpoints: a token request, an identification and a user-add
 * registration, all sent as POST.
 */
package com.valnetia.findproperty.api.service2;

import com.valnetia.findproperty.api.bean.AccessTokenBean;
import com.valnetia.findproperty.api.bean.IdentifyResultBean;
import com.valnetia.findproperty.api.bean.RegisterBean;
import com.valnetia.findproperty.api.service.MultipartFaceRequest;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FaceService {
    /**
     * Form-encoded, so each map entry becomes one body field.
     */
    @FormUrlEncoded
    @POST("oauth/2.0/token")
    Observable<AccessTokenBean> getAccessToken(@FieldMap Map<String,String> params);

    /**
     * access_token goes in the query string, while the map entries are sent as form fields.
     */
    @FormUrlEncoded
    @POST("rest/2.0/face/v2/identify")
    Observable<IdentifyResultBean> identifyFace(@Query("access_token") String accessToken, @FieldMap Map<String,String> params);

    /**
     * Not form-encoded: the MultipartFaceRequest is serialized as the body by the client's
     * converter.
     */
    @POST("rest/2.0/face/v2/faceset/user/add")
    Observable<RegisterBean> registerFace(@Query("access_token") String accessToken, @Body MultipartFaceRequest body);
}
