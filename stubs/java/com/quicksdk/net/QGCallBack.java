package com.quicksdk.net;

/** Stand-in for the maker's network SDK's callback (stubs/). */
public interface QGCallBack {
    void onSuccess(InitData result);

    void onSuccess(String result);

    void onFailed(String msg);
}
