/*
 * Registers as the mini-game WebSocket proxy without opening any connection. Every method returns
 * false, and connectSocket only logs the requested URL.
 */
package com.quicksdk.proxy.impl;

import android.util.Log;

import com.tencent.qqmini.sdk.launcher.core.proxy.WebSocketProxy;

import java.util.Map;

public class WebSocketProxyImpl extends WebSocketProxy {

    @Override
    public boolean connectSocket(int socketTaskId, String newUrl, Map<String, String> header, String method, int timeout, WebSocketListener webSocketListener) {
        // The listener is never called, so the game receives no open, message, error or close
        // events from this proxy.
        Log.e("WebSocketProxyImpl",newUrl);
        return false;
    }

    @Override
    public boolean closeSocket(int socketTaskId, int code, String reason) {
        return false;
    }

    @Override
    public boolean send(int socketTaskId, String data) {
        return false;
    }

    @Override
    public boolean send(int socketTaskId, byte[] data) {
        return false;
    }
}
