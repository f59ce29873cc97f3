/*
 * Maps a failed call's Throwable to user text, testing types in a fixed order: server envelope
 * errors, HTTP status, parse errors, timeouts, other I/O, then the cause chain, else MSG_UNKNOWN.
 */
package com.valnetia.findproperty.api;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * Turns the Throwable of a failed API call into the text shown to the user.
 */
public class ApiErrors {

    public static final String MSG_NETWORK = "网络连接失败，请检查网络!";
    public static final String MSG_TIMEOUT = "网络请求超时，请稍后尝试";
    public static final String MSG_SERVER = "服务器异常，请稍后再试";
    public static final String MSG_PARSE = "数据解析错误";
    public static final String MSG_UNKNOWN = "请求异常，请稍后再试";

    private ApiErrors() {
    }

    public static String getErrorMessage(Throwable e) {
        if (e == null) {
            return MSG_UNKNOWN;
        }
        if (e instanceof ServerException) {
            return TextUtils.isEmpty(e.getMessage()) ? MSG_SERVER : e.getMessage();
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            if (code == 401 || code == 403) {
                return "登录已过期，请重新登录";
            }
            if (code == 404) {
                return "请求的资源不存在";
            }
            // Example: 502 gives MSG_SERVER, while 400 falls through to the generic text ending in
            // (400).
            if (code >= 500) {
                return MSG_SERVER;
            }
            return "网络请求异常(" + code + ")";
        }
        // MalformedJsonException is an IOException, so this test must come before the I/O branch
        // or bad JSON would read as a network failure.
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException
                || e instanceof MalformedJsonException) {
            return MSG_PARSE;
        }
        // SocketTimeoutException extends InterruptedIOException, an IOException, so testing here
        // first keeps timeouts from getting MSG_NETWORK.
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return MSG_TIMEOUT;
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof IOException) {
            return MSG_NETWORK;
        }
        // Wrapped errors, e.g. a RuntimeException around an UnknownHostException, are retried on
        // their cause; the self-cause test guards against looping.
        if (e.getCause() != null && e.getCause() != e) {
            return getErrorMessage(e.getCause());
        }
        return MSG_UNKNOWN;
    }

    /**
     * Same text as getErrorMessage; the name the presenters of the search and entrust pages use.
     */
    public static String parse(Throwable e) {
        return getErrorMessage(e);
    }
}
