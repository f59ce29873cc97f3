package com.valnetia.findproperty.api.service2;

import com.valnetia.findproperty.entity.bean.RcBaseBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * IM server calls made by the app itself (ApiClients.getExtraRetrofit()). Relative paths against
 * that client's base URL.
 */
public interface ImService {

    /**
     * Sends a private message from fromUserId to toUserId on the server side, as the reply of a
     * custom message (objectName) whose JSON body is content. A null pushContent is left out.
     */
    @FormUrlEncoded
    @POST("message/private/publish.json")
    Observable<RcBaseBean> publishPrivateMessage(@Field("fromUserId") String fromUserId,
                                                 @Field("toUserId") String toUserId,
                                                 @Field("objectName") String objectName,
                                                 @Field("content") String content,
                                                 @Field("pushContent") String pushContent,
                                                 @Field("pushData") String pushData,
                                                 @Field("isPersisted") int isPersisted,
                                                 @Field("isCounted") int isCounted,
                                                 @Field("isIncludeSender") int isIncludeSender);
}
