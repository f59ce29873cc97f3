/*
 * Builds face-service requests: getting an access token from client credentials, registering a
 * face image into a group, and identifying an image against that group. The FaceService proxy is
 * created from the face Retrofit client on first use and kept in a static field. Register and
 * identify send AppConstants.faceAccessToken as access_token and AppConstants.faceGroupId as
 * group_id, and getAccessToken's result is not stored here.
 */
package com.valnetia.findproperty.api.service;

import com.valnetia.findproperty.AppConstants;
import com.valnetia.findproperty.api.ApiClients;
import com.valnetia.findproperty.api.bean.AccessTokenBean;
import com.valnetia.findproperty.api.bean.IdentifyResultBean;
import com.valnetia.findproperty.api.bean.RegisterBean;
import com.valnetia.findproperty.api.service2.FaceService;
import com.valnetia.findproperty.utils.RxSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class FaceApi {
    private static FaceService service;

    private FaceApi() {}

    public static FaceService getService() {
        if (service == null) {
            service = ApiClients.getFaceRetrofit().create(FaceService.class);
        }
        return service;
    }

    /**
     * 获取access token
     */
    public static Observable<AccessTokenBean> getAccessToken() {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", AppConstants.faceApiKey);
        params.put("client_secret", AppConstants.secretKey);
        params.put("grant_type", "client_credentials");
        return getService().getAccessToken(params).compose(RxSchedulers.applySchedulers());
    }

    /**
     * 人脸注册
     */

    public static Observable<RegisterBean> registerFace(Map<String, String> bodys) {

        // Precondition: bodys is mutable and holds the local image path under "image", or new
        // File(null) throws NullPointerException; the caller's map is changed in place, gaining
        // group_id and action_type and losing image.
        bodys.put("group_id", AppConstants.faceGroupId);
        bodys.put("action_type", "replace");

        MultipartFaceRequest request = new MultipartFaceRequest();
        request.setKey("images");
        String path = bodys.get("image");
        bodys.remove("image");
        final File file = new File(path);
        // The file is attached under the part key "images" and keyed in the map by its file name,
        // while the remaining entries go out as plain parameters.
        request.setFiles(new HashMap<String, File>() {{
            put(file.getName(), file);
        }});
        request.setParams(bodys);

        return getService().registerFace(AppConstants.faceAccessToken, request).compose(RxSchedulers.applySchedulers());
    }

    public static Observable<IdentifyResultBean> identifyFace(String image) {
        Map<String, String> params = new HashMap<>();
        params.put("image", image);
        params.put("group_id", AppConstants.faceGroupId);
        params.put("user_top_num", "1");
        return getService().identifyFace(AppConstants.faceAccessToken, params).compose(RxSchedulers.applySchedulers());
    }
}
