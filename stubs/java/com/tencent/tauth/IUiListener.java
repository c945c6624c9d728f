package com.tencent.tauth;

/** Stand-in for the QQ open SDK's result listener (stubs/). */
public interface IUiListener {
    void onComplete(Object response);

    /**
     * Only success and cancel are reported here. The QQ open SDK's IUiListener also has onError,
     * which takes a UiError.
     */
    void onCancel();
}
