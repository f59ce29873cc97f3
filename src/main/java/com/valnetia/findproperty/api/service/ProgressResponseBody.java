/*
 * Wraps a ResponseBody so that reading it reports download progress to a ProgressListener, with
 * type and length taken from the wrapped body. source() wraps the original source once and caches
 * it, so every caller reads the same counting stream.
 */
package com.valnetia.findproperty.api.service;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody{

    private BufferedSource bufferedSource;

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener){
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if(bufferedSource == null){
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source){
            long totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Example for a 10192-byte body read as 8192 bytes, then 2000, then end: the
                // listener gets (8192,10192,false), (10192,10192,false), (10192,10192,true); -1
                // marks the end and adds nothing to the total.
                long bytesRead = super.read(sink, byteCount);
                totalBytesRead += bytesRead != -1 ? bytesRead:0;
                progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
