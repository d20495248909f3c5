// Stand-in for the Flutter engine's message bus: two joined ends in one process (platform and
// "Dart"); a message sent on one end goes to the handler the other end set for that channel.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class InProcessMessenger implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private InProcessMessenger peer;

    private InProcessMessenger() {
    }

    /** Returns {platform end, Dart end}. */
    public static InProcessMessenger[] pair() {
        InProcessMessenger a = new InProcessMessenger(), b = new InProcessMessenger();
        a.peer = b;
        b.peer = a;
        return new InProcessMessenger[]{a, b};
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = peer.handlers.get(channel);
        BinaryReply reply = callback != null ? callback : r -> { };
        if (handler == null) {
            // Nobody listens on that channel: the sender gets an empty reply.
            reply.reply(null);
        } else {
            // The handler runs at once on the sending thread, whereas Flutter's engine delivers
            // messages asynchronously across the platform boundary.
            handler.onMessage(message, reply);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
