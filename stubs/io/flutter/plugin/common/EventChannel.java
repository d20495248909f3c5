// Stand-in for Flutter's EventChannel: the Dart side sends the calls "listen" / "cancel" on the
// channel (as MethodChannel does); each event then goes to it as the envelope [0, event].
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.List;

public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            List<?> call = (List<?>) StandardMessageCodec.INSTANCE.decodeMessage(message);
            MethodChannel.Result result = MethodChannel.replyTo(reply);
            if ("listen".equals(call.get(0))) {
                handler.onListen(call.get(1), event -> messenger.send(name,
                        StandardMessageCodec.INSTANCE.encodeMessage(Arrays.asList(0, event)), null));
                result.success(null);
            } else if ("cancel".equals(call.get(0))) {
                handler.onCancel(call.get(1));
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /**
     * Flutter's EventSink also has error and endOfStream; only success exists here.
     */
    public interface EventSink {
        void success(Object event);
    }
}
