/*
 * Wraps another RequestBody so that uploads report progress: length and media type come from the
 * wrapped body, while writeTo sends its bytes through a counting sink that posts a ProgressEvent
 * carrying the constructor's tag to RxBus after each chunk.
 */
package com.valnetia.findproperty.api.service;

import com.valnetia.findproperty.entity.misc.ProgressEvent;
import com.valnetia.findproperty.utils.RxBus;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private RequestBody requestBody;
    private BufferedSink bufferedSink;
    private String tag;

    public ProgressRequestBody(RequestBody requestBody, String tag) {
        this.requestBody = requestBody;
        this.tag = tag;
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        bufferedSink = Okio.buffer(sink(sink));
        requestBody.writeTo(bufferedSink);
        // Flushing pushes the buffered tail through the counting sink, so the last progress event
        // is posted before writeTo returns.
        bufferedSink.flush();
    }

    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0;
            long contentLength = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is read once, at the first write, and then kept.
                if (contentLength == 0) {
                    contentLength = requestBody.contentLength();
                }
                bytesWritten += byteCount;
                //rxbus回调出去
                Logger.i("dev write:"+bytesWritten+","+contentLength);
                // The value is scaled to 0..50, not 0..100: 512 of 1024 bytes posts
                // (int)(0.5f*50)=25, and a fully written body posts 50.
                RxBus.getInstance().post(new ProgressEvent(tag,(int) (bytesWritten * 1.0f / contentLength * 50)));
            }
        };
    }
}
