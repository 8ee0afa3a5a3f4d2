/*
 * Backend stand-in (see BackendServer): the phone's tremor detection (spoon/api/DetectionApi):
 * uploaded detection records, the newest published standard chart, and the shops that sell the
 * product (seeded); hidden ones are listed only with all=true.
 */
package com.lanvavik.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvavik.backend.BackendServer.ApiError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class DetectionHandlers {

    private DetectionHandlers() {
    }

    static void register(BackendServer s) {
        s.route("POST", "integrate/v3_1/feedback/detectionData/upload", call -> {
            BackendState.User user = call.user();
            JsonElement body = call.json();
            if (!body.isJsonArray()) throw ApiError.http(400, "body", "a list of detection records is expected");
            synchronized (call.state()) {
                for (JsonElement record : body.getAsJsonArray()) {
                    call.state().detections.add(new BackendState.Detection(user.lanvavikId, record));
                }
            }
            return Collections.singletonMap("count", body.getAsJsonArray().size());
        });
        s.route("GET", "integrate/v3/purchase/channels", call -> {
            boolean all = Boolean.parseBoolean(call.param("all"));
            List<JsonElement> list = new ArrayList<>();
            synchronized (call.state()) {
                for (JsonObject channel : call.state().purchaseChannels) {
                    JsonElement hidden = channel.get("hidden");
                    if (all || hidden == null || !hidden.getAsBoolean()) list.add(channel);
                }
            }
            return list;
        });
        // The chart only when it is newer than the version the app has; else null.
        s.route("GET", "integrate/v3/device/tremorStandardData/{version}", call -> {
            int version;
            try {
                version = Integer.parseInt(call.path.get("version"));
            } catch (NumberFormatException e) {
                throw ApiError.http(400, "version", "version is not a number");
            }
            synchronized (call.state()) {
                JsonElement chart = call.state().tremorStandard;
                return chart != null && chart.getAsJsonObject().get("version").getAsInt() > version ? chart : null;
            }
        });
    }
}
