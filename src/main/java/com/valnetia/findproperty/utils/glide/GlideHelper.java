package com.valnetia.findproperty.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import java.io.InputStream;

import java.io.File;

/**
 * Image loading over Glide 3. Screens and adapters build one request builder for their list
 * ({@link #createRequestBuilder} and its alias names; it loads {@link GlideUrl}s, cached by source,
 * centre-cropped, without fade), then describe each image with a {@link GlideRequest}
 * (builder + url, placeholder, error image, target view) and hand it to {@link #load} (or one of
 * its alias names). The url helpers turn a url text into a Glide model.
 */
public class GlideHelper {

    private GlideHelper() {
    }

    // ------------------------------------------------------------------ url models

    /** The url as a Glide model; null (nothing to load: Glide shows the error image) when empty. */
    public static GlideUrl buildUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            return null;
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            u = "http:" + u;
        } else if (!u.contains("://")) {
            u = "http://" + u;
        }
        return new GlideUrl(u);
    }

    public static GlideUrl buildImageUrl(String url) {
        return buildUrl(url);
    }

    public static GlideUrl getImageUrl(String url) {
        return buildUrl(url);
    }

    public static GlideUrl getGlideUrl(String url) {
        return buildUrl(url);
    }

    public static GlideUrl toGlideUrl(String url) {
        return buildUrl(url);
    }

    public static GlideUrl wrapUrl(String url) {
        return buildUrl(url);
    }

    /** A local path as a file, a web address as a url (picked or already uploaded images). */
    public static Object toLoadModel(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("//")) {
            return buildUrl(path);
        }
        if (path.startsWith("file://")) {
            return new File(path.substring("file://".length()));
        }
        return new File(path);
    }

    // ------------------------------------------------------------------ request builders

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }

    /** The list builder: url (text or GlideUrl) or file models, source cache, centre crop, no animation. */
    public static <T> DrawableRequestBuilder<T> createRequestBuilder(Context context) {
        return listBuilder(Glide.with(context), context);
    }

    /** The same, following the fragment's lifecycle. */
    public static <T> DrawableRequestBuilder<T> createRequestBuilder(Fragment fragment) {
        return listBuilder(Glide.with(fragment), fragment.getActivity());
    }

    private static boolean anyModelRegistered;

    /**
     * The list builder's models are GlideUrls for some callers and url texts or files for others:
     * one loader takes them all (a web address becomes a GlideUrl, anything else a file).
     */
    private static synchronized void registerAnyModelLoader(Context context) {
        if (anyModelRegistered) {
            return;
        }
        Glide.get(context).register(Object.class, InputStream.class, new ModelLoaderFactory<Object, InputStream>() {
            @Override
            public ModelLoader<Object, InputStream> build(Context c, GenericLoaderFactory factories) {
                final ModelLoader<GlideUrl, InputStream> urls = factories.buildModelLoader(GlideUrl.class, InputStream.class);
                final ModelLoader<File, InputStream> files = factories.buildModelLoader(File.class, InputStream.class);
                return (model, width, height) -> {
                    Object m = model instanceof String ? toLoadModel((String) model) : model;
                    return m instanceof File ? files.getResourceFetcher((File) m, width, height)
                            : urls.getResourceFetcher((GlideUrl) m, width, height);
                };
            }

            @Override
            public void teardown() {
            }
        });
        anyModelRegistered = true;
    }

    @SuppressWarnings("unchecked")
    private static <T> DrawableRequestBuilder<T> listBuilder(RequestManager manager, Context context) {
        registerAnyModelLoader(context);
        DrawableRequestBuilder builder = manager
                .from(Object.class)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .dontAnimate();
        return (DrawableRequestBuilder<T>) builder;
    }

    public static <T> DrawableRequestBuilder<T> getRequestBuilder(Context context) {
        return createRequestBuilder(context);
    }

    public static <T> DrawableRequestBuilder<T> glideContext(Context context) {
        return createRequestBuilder(context);
    }

    public static <T> DrawableRequestBuilder<T> with(Context context) {
        return createRequestBuilder(context);
    }

    public static <T> DrawableRequestBuilder<T> requestBuilder(Context context) {
        return createRequestBuilder(context);
    }

    public static <T> DrawableRequestBuilder<T> buildRequest(Context context) {
        return createRequestBuilder(context);
    }

    /** Agent portraits: loaded by url text straight from the manager. */
    public static RequestManager forAvatar(Context context) {
        return Glide.with(context);
    }

    public static RequestManager forPostImage(Context context) {
        return Glide.with(context);
    }

    /** Plain load of a url into a view, with the activity/application lifecycle of the view. */
    public static void loadImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Glide.with(context).load(buildUrl(url)).centerCrop().dontAnimate().into(view);
    }

    // ------------------------------------------------------------------ running a request

    /** Starts the request into its target view; a request without a view does nothing. */
    public static void load(GlideRequest<?> request) {
        if (request != null) {
            request.start();
        }
    }

    public static void display(GlideRequest<?> request) {
        load(request);
    }

    public static void from(GlideRequest<?> request) {
        load(request);
    }

    public static void submit(GlideRequest<?> request) {
        load(request);
    }

    /**
     * One image: which builder, which url, the placeholder and error images and the target view.
     * The setters return this request, so a whole request is written as one chain.
     */
    public static class GlideRequest<T> {
        private final DrawableRequestBuilder<T> builder;
        private final RequestManager manager;
        private final String url;
        private int placeholderId;
        private int errorId;
        private boolean cover;
        private ImageView target;

        public GlideRequest(DrawableRequestBuilder<T> builder, String url) {
            this.builder = builder;
            this.manager = null;
            this.url = url;
        }

        public GlideRequest(RequestManager manager, String url) {
            this.builder = null;
            this.manager = manager;
            this.url = url;
        }

        public GlideRequest<T> placeholder(int resId) {
            this.placeholderId = resId;
            return this;
        }

        public GlideRequest<T> error(int resId) {
            this.errorId = resId;
            return this;
        }

        public GlideRequest<T> errorImage(int resId) {
            return error(resId);
        }

        /** Cover images of a row: centre-cropped to fill the view. */
        public GlideRequest<T> coverStyle() {
            this.cover = true;
            return this;
        }

        public GlideRequest<T> into(ImageView view) {
            this.target = view;
            return this;
        }

        public GlideRequest<T> target(ImageView view) {
            return into(view);
        }

        public GlideRequest<T> setTarget(ImageView view) {
            return into(view);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void start() {
            if (target == null) {
                return;
            }
            Context context = target.getContext();
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            DrawableRequestBuilder request;
            if (builder != null) {
                // The builder is shared by a whole list: each image works on its own copy.
                request = builder.clone();
                request.load(buildUrl(url));
            } else {
                RequestManager rm = manager != null ? manager : Glide.with(context);
                request = rm.load(buildUrl(url));
            }
            if (placeholderId != 0) {
                request.placeholder(placeholderId);
            }
            if (errorId != 0) {
                request.error(errorId);
            }
            if (cover) {
                request.centerCrop();
            }
            request.into(target);
        }
    }

    /** The same request under the name one screen uses. */
    public static class Builder<T> extends GlideRequest<T> {

        public Builder(DrawableRequestBuilder<T> builder, String url) {
            super(builder, url);
        }
    }
}
