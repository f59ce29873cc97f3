package com.valnetia.findproperty.api;

import android.text.TextUtils;

import com.valnetia.findproperty.api.service.MultipartFaceRequest;
import com.valnetia.findproperty.utils.UserSession;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the app (OkHttp + Gson + RxJava 1 call adapter).
 * <p>
 * Each client has its own default base URL. When the setting {@code base_server_host}
 * ({@link UserSession#getBaseServerHost()}, e.g. "http://127.0.0.1:8080" or "127.0.0.1:8080") is
 * set, every client uses it as base URL, and every request, including the ones the interfaces
 * address by an absolute URL, goes to that scheme/host/port (with the setting's path, if any, put
 * before the request's path). The setting is read on each request, so a change takes effect at
 * once.
 */
public class ApiClients {

    /** Main app API: service2.ApiService. */
    public static final String BASE_URL = "https://api.estate-portal.example/";
    /** New-house API: service2.NewHouseService. */
    public static final String NEW_HOUSE_URL = "https://xf.estate-portal.example/";
    /** User counters and recommendations: service2.UserCountService. */
    public static final String USER_COUNT_URL = "https://gateway.estate-portal.example/";
    /** Home menus and banners: service2.HomeService (its paths are absolute URLs). */
    public static final String HOME_URL = "https://cms.property.example/";
    /** Face recognition API: service2.FaceService. */
    public static final String FACE_URL = "https://aip.baidubce.com/";
    /** IM server calls: service2.ImService. */
    public static final String EXTRA_URL = "https://im.estate-portal.example/";
    /** Speech-synthesis token: service2.TtsTokenService. */
    public static final String TTS_URL = "https://openapi.baidu.com/";

    private static final int TIMEOUT_SECONDS = 20;

    private static volatile OkHttpClient okHttpClient;
    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();

    private ApiClients() {
    }

    /** Client of service2.ApiService (the facade api.service.ApiService). */
    public static Retrofit getRetrofit() {
        return get(BASE_URL, false);
    }

    /** Client of service2.NewHouseService. */
    public static Retrofit getNewHouseRetrofit() {
        return get(NEW_HOUSE_URL, false);
    }

    /** Client of service2.UserCountService. */
    public static Retrofit getUserCountRetrofit() {
        return get(USER_COUNT_URL, false);
    }

    public static Retrofit getHomeRetrofit() {
        return get(HOME_URL, false);
    }

    /** Face client: also writes {@link MultipartFaceRequest} bodies as multipart/form-data. */
    public static Retrofit getFaceRetrofit() {
        return get(FACE_URL, true);
    }

    public static Retrofit getExtraRetrofit() {
        return get(EXTRA_URL, false);
    }

    public static Retrofit getTtsRetrofit() {
        return get(TTS_URL, false);
    }

    /**
     * The configured server as a URL, or null when the setting is empty or not a valid host.
     */
    public static HttpUrl getConfiguredServer() {
        String host;
        try {
            host = UserSession.getInstance().getBaseServerHost();
        } catch (RuntimeException e) {
            return null;
        }
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(host.trim())) {
            return null;
        }
        host = host.trim();
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "http://" + host;
        }
        return HttpUrl.parse(host);
    }

    private static Retrofit get(String defaultBaseUrl, boolean face) {
        HttpUrl server = getConfiguredServer();
        String baseUrl = server != null ? withTrailingSlash(server) : defaultBaseUrl;
        String key = baseUrl + (face ? "#face" : "");
        Retrofit retrofit = RETROFITS.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            if (face) {
                builder.addConverterFactory(new MultipartFaceConverterFactory());
            }
            retrofit = builder.addConverterFactory(GsonConverterFactory.create()).build();
            RETROFITS.put(key, retrofit);
        }
        return retrofit;
    }

    private static String withTrailingSlash(HttpUrl url) {
        String s = url.toString();
        return s.endsWith("/") ? s : s + "/";
    }

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (ApiClients.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .addInterceptor(new ServerHostInterceptor())
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * Sends every request to the configured server when {@code base_server_host} is set: scheme,
     * host and port are replaced, the setting's path is put before the request's path (unless the
     * request already starts with it).
     */
    static class ServerHostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // the signed-in user goes with every call to the app's own servers as the sh_ck_user cookie
            UserSession session = UserSession.getInstance();
            String requestHost = request.url().host();
            if (session.isLoggedIn() && !requestHost.equals(HttpUrl.parse(FACE_URL).host())
                    && !requestHost.equals(HttpUrl.parse(TTS_URL).host())) {
                request = request.newBuilder().header("Cookie", "sh_ck_user=" + session.getUserId()).build();
            }
            HttpUrl server = getConfiguredServer();
            if (server == null) {
                return chain.proceed(request);
            }
            return chain.proceed(request.newBuilder().url(rewrite(request.url(), server)).build());
        }
    }

    static HttpUrl rewrite(HttpUrl url, HttpUrl server) {
        HttpUrl.Builder builder = url.newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port());
        List<String> prefix = server.pathSegments();
        if (!prefix.isEmpty() && prefix.get(prefix.size() - 1).isEmpty()) {
            prefix = prefix.subList(0, prefix.size() - 1);
        }
        if (prefix.isEmpty()) {
            return builder.build();
        }
        List<String> segments = url.pathSegments();
        boolean hasPrefix = segments.size() >= prefix.size()
                && segments.subList(0, prefix.size()).equals(prefix);
        if (!hasPrefix) {
            StringBuilder path = new StringBuilder();
            for (String s : prefix) {
                if (!s.isEmpty()) {
                    path.append('/').append(s);
                }
            }
            path.append(url.encodedPath());
            builder.encodedPath(path.toString());
        }
        return builder.build();
    }

    /**
     * Writes a {@link MultipartFaceRequest} as multipart/form-data: each param as a text part, each
     * file as a file part named by the request's key.
     */
    static class MultipartFaceConverterFactory extends Converter.Factory {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != MultipartFaceRequest.class) {
                return null;
            }
            return new Converter<MultipartFaceRequest, RequestBody>() {
                @Override
                public RequestBody convert(MultipartFaceRequest value) {
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    if (value.getParams() != null) {
                        for (Map.Entry<String, String> e : value.getParams().entrySet()) {
                            if (e.getKey() != null && e.getValue() != null) {
                                builder.addFormDataPart(e.getKey(), e.getValue());
                            }
                        }
                    }
                    if (value.getFiles() != null) {
                        String key = TextUtils.isEmpty(value.getKey()) ? "file" : value.getKey();
                        for (Map.Entry<String, File> e : value.getFiles().entrySet()) {
                            File file = e.getValue();
                            if (file == null) {
                                continue;
                            }
                            String name = e.getKey() != null ? e.getKey() : file.getName();
                            builder.addFormDataPart(key, name,
                                    RequestBody.create(MediaType.parse(mediaType(name)), file));
                        }
                    }
                    if (value.getParams() == null || value.getParams().isEmpty()) {
                        if (value.getFiles() == null || value.getFiles().isEmpty()) {
                            // A multipart body needs at least one part.
                            builder.addFormDataPart("key", value.getKey() == null ? "" : value.getKey());
                        }
                    }
                    return builder.build();
                }
            };
        }

        private static String mediaType(String name) {
            String n = name.toLowerCase();
            if (n.endsWith(".png")) {
                return "image/png";
            }
            if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
                return "image/jpeg";
            }
            return "application/octet-stream";
        }
    }
}
