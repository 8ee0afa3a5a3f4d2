/*
 * Stand-in for FlutterBoost's FlutterBoostDelegate: how the app opens native and Flutter routes.
 */
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
