// Stand-in for GifView (com.cunoraz.gifview): a View that plays the GIF given by the layout attribute
// app:gif (android.graphics.Movie); play() runs it, pause() holds the current frame.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private Movie movie;
    private boolean playing;
    private long startTime;
    private int currentTime;

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        int gif = attrs == null ? 0 : attrs.getAttributeResourceValue(RES_AUTO, "gif", 0);
        if (gif != 0) {
            try (InputStream in = getResources().openRawResource(gif)) {
                movie = Movie.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                movie = null;
            }
            playing = movie != null;
            startTime = SystemClock.uptimeMillis();
        }
    }

    public void play() {
        if (!playing) {
            playing = true;
            startTime = SystemClock.uptimeMillis() - currentTime;
            invalidate();
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        int duration = movie.duration();
        if (playing && duration > 0) {
            currentTime = (int) ((SystemClock.uptimeMillis() - startTime) % duration);
        }
        movie.setTime(currentTime);
        float sx = movie.width() > 0 ? (float) getWidth() / movie.width() : 1f;
        float sy = movie.height() > 0 ? (float) getHeight() / movie.height() : 1f;
        float scale = Math.min(sx, sy);
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, (getWidth() / scale - movie.width()) / 2f, (getHeight() / scale - movie.height()) / 2f);
        canvas.restore();
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
