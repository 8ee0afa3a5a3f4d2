/*
 * Stand-in for the Flutter engine's DartExecutor: two ends of one set of channels, the platform's
 * (getBinaryMessenger) and the Flutter side's (getFlutterSideMessenger); a message sent on one end
 * goes, at once, to the handler the other end set for its channel.
 */
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {
    private final End platform = new End();
    private final End flutterSide = new End();

    public BinaryMessenger getBinaryMessenger() {
        return platform;
    }

    /** The Flutter side's end: a MethodChannel on it calls and answers the platform's channels. */
    public BinaryMessenger getFlutterSideMessenger() {
        return flutterSide;
    }

    private class End implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            BinaryMessageHandler handler = (this == platform ? flutterSide : platform).handlers.get(channel);
            BinaryReply reply = callback != null ? callback : ignored -> { };
            if (handler == null) {
                reply.reply(null);
            } else {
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
}
