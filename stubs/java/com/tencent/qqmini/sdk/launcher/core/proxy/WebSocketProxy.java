/*
 * Only declares socket calls; WebSocketListener has no methods here.
 */
package com.tencent.qqmini.sdk.launcher.core.proxy;

import java.util.Map;

/** Stand-in for the QQ mini-game SDK's socket proxy (stubs/). */
public abstract class WebSocketProxy {
    public abstract boolean connectSocket(int socketTaskId, String url, Map<String, String> header, String method,
                                          int timeout, WebSocketListener webSocketListener);

    public abstract boolean closeSocket(int socketTaskId, int code, String reason);

    public abstract boolean send(int socketTaskId, String data);

    public abstract boolean send(int socketTaskId, byte[] data);

    public interface WebSocketListener {
    }
}
