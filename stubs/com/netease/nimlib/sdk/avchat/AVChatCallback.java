// Stand-in for NetEase NIM's AVChatCallback: the outcome of an audio/video request.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T data);

    void onFailed(int code);

    void onException(Throwable exception);
}
