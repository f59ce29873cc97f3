/*
 * Fetches the list of playback lines for one video id over HTTP and hands it to a callback.
 * getVideoPlayList builds a GET URL from the configured server, or a fixed default, adds the id
 * and an auth timeout as query parameters, and enqueues it on a shared OkHttp client. The response
 * body is parsed with Gson into PlayListModel and its url list is passed to success; transport
 * failure, a non-2xx status or an unparseable body call error instead. Callbacks run on OkHttp's
 * background thread, not the UI thread.
 */
package com.king.turman.video_ui.ui.utils;

import com.google.gson.Gson;
import com.king.turman.video_ui.ui.model.LineModel;
import com.king.turman.video_ui.ui.model.PlayListModel;
import com.valnetia.findproperty.api.ApiClients;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@NBSInstrumented

public class HttpVideo {
    /**
     * One client shared by every request; only the read timeout is set here, at 10 seconds.
     */
    private static OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private static HttpVideo httpVideo;
    private String defualtUrl = "http://203.0.113.10:9876/video_web";

    /**
     * Sent unchanged as the AuthInfoTimeout query value.
     */
    private int defualtTime = 10000;

    private HttpVideo() {

    }

    /**
     * Creates the single instance on first call and returns the same one afterwards.
     */
    public static HttpVideo getHttpVideo() {
        if (httpVideo == null) {
            httpVideo = new HttpVideo();
        }
        return httpVideo;
    }

    public interface OnVideoAuthListener {
        void success(ArrayList<LineModel> url);
        void error();
    }


    /**
     * The url argument is the video id placed in the uuid parameter, not a URL; it is reassigned
     * below to the full request address.
     */
    public void getVideoPlayList(String url, final OnVideoAuthListener onVideoAuthListener) {
        HttpUrl server = ApiClients.getConfiguredServer(); // the app's base_server_host setting, when set
        // resolve treats video_web as relative: it replaces the last path segment of the
        // configured server URL, or appends to it when that path ends with a slash.
        url = (server != null ? server.resolve("video_web").toString() : defualtUrl) + "?uuid=" + url + "&Action=GetVideoPlayAuth&AuthInfoTimeout=" + defualtTime;
        Request.Builder requestBuilder = new Request.Builder()
                .url(url);
        final Request request = requestBuilder.build();

        Debuger.printfLog("requestHttp " + url);

        Call call = NBSOkHttp3Instrumentation.newCall(client, request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (onVideoAuthListener != null)
                    onVideoAuthListener.error();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Closing here releases the connection, since the body is never read on this path.
                if (!response.isSuccessful()) {
                    response.close();
                    if (onVideoAuthListener != null)
                        onVideoAuthListener.error();
                    return;
                }

                Headers responseHeaders = response.headers();
                for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                    System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                }

                // string() reads the whole body and closes it; parsing is attempted only when a
                // listener is present.
                String result = response.body().string();
                Debuger.printfLog("requestHttp " + result);

                if (onVideoAuthListener != null) {
                    PlayListModel playListModel = null;
                    try {
                        Gson gson = new Gson();
                        playListModel = (PlayListModel) NBSGsonInstrumentation.fromJson(gson,result,PlayListModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null model comes from a Gson exception or from an empty body, which Gson
                    // maps to null; a body without a url key still reaches success, with a null
                    // list.
                    if (playListModel != null) {
                        onVideoAuthListener.success(playListModel.getUrl());
                    } else {
                        onVideoAuthListener.error();
                    }
                }

            }
        });

    }
}
