/*
 * Stand-in for the Flutter embedding's StandardMethodCodec: method calls and reply envelopes
 * (success or error) written with a StandardMessageCodec.
 */
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class StandardMethodCodec {
    private final StandardMessageCodec messageCodec;

    public StandardMethodCodec(StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    ByteBuffer encodeMethodCall(MethodCall call) {
        return encode(call.method, call.arguments);
    }

    MethodCall decodeMethodCall(ByteBuffer message) {
        // Flutter's codec rejects a non-String method or leftover bytes; this does neither.
        return new MethodCall((String) messageCodec.readValue(message), messageCodec.readValue(message));
    }

    ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode(0, result);
    }

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return encode(1, code, message, details);
    }

    /** Hands a reply to the result: a null reply is a method nobody implements. */
    void decodeEnvelope(ByteBuffer envelope, MethodChannel.Result result) {
        if (envelope == null) {
            result.notImplemented();
        } else if (messageCodec.readValue(envelope).equals(0)) {
            result.success(messageCodec.readValue(envelope));
        } else {
            result.error((String) messageCodec.readValue(envelope), (String) messageCodec.readValue(envelope),
                    messageCodec.readValue(envelope));
        }
    }

    private ByteBuffer encode(Object... values) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (Object value : values) {
            messageCodec.writeValue(stream, value);
        }
        return ByteBuffer.wrap(stream.toByteArray());
    }
}
