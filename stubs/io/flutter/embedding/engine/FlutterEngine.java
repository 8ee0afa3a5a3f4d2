/*
 * Stand-in for the Flutter engine (io.flutter.embedding.engine): no Dart runs on this machine.
 * Its DartExecutor joins the platform's channels to a Flutter-side messenger, through which a run
 * or a test calls methods as the Flutter side would and reads the replies.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
