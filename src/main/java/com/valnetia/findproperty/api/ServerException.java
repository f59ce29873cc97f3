package com.valnetia.findproperty.api;

/**
 * A request that reached the server and came back with an unsuccessful or empty envelope. The
 * message is the server's own text (or "数据为空" for an empty result); ApiErrors shows it as is.
 */
public class ServerException extends RuntimeException {

    public ServerException(String message) {
        super(message);
    }
}
