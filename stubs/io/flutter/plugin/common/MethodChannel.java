// Stand-in for Flutter's MethodChannel: a call goes over the BinaryMessenger as the list
// [method, arguments]; the reply is [0, result] for success, or no bytes for "not implemented".
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, StandardMessageCodec.INSTANCE.encodeMessage(Arrays.asList(method, arguments)),
                callback == null ? null : reply -> {
                    List<?> envelope = (List<?>) StandardMessageCodec.INSTANCE.decodeMessage(reply);
                    if (envelope == null) {
                        callback.notImplemented();
                    } else {
                        callback.success(envelope.get(1));
                    }
                });
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            List<?> call = (List<?>) StandardMessageCodec.INSTANCE.decodeMessage(message);
            handler.onMethodCall(new MethodCall((String) call.get(0), call.get(1)), replyTo(reply));
        });
    }

    static Result replyTo(BinaryMessenger.BinaryReply reply) {
        return new Result() {
            @Override
            public void success(Object result) {
                reply.reply(StandardMessageCodec.INSTANCE.encodeMessage(Arrays.asList(0, result)));
            }

            @Override
            public void notImplemented() {
                reply.reply((ByteBuffer) null);
            }
        };
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * Flutter's Result also has error(code, message, details); here only success and
     * notImplemented exist, so a handler cannot report an error.
     */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
