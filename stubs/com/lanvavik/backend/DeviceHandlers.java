/*
 * Backend stand-in (see BackendServer): devices bound to the signed-in user
 * (device/api/DeviceService, nullify's getDeviceMime and batchUnbind) and firmware release notes
 * (device/api/OtaService, spoon/api/OtaReleaseApi). A device's own network report enters by
 * seeding; the app's network call after configuration takes it over.
 */
package com.lanvavik.backend;

import com.google.gson.JsonObject;
import com.lanvavik.backend.BackendServer.ApiError;
import com.lanvavik.backend.BackendServer.Bare;
import com.lanvavik.backend.BackendServer.Call;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DeviceHandlers {

    private DeviceHandlers() {
    }

    static void register(BackendServer s) {
        s.route("GET", "integrate/v3/devices/{chId}",
                call -> call.state().boundDevice(call.user(), call.path.get("chId")));
        s.route("GET", "integrate/v3/device/mime", DeviceHandlers::devicesByType);
        // The spoon the app scanned; one that never reported, or is bound to another account, is refused.
        s.route("POST", "integrate/v3/device/bind", call -> {
            String chId = BackendServer.string(call.jsonObject(), "chId");
            if (chId == null) throw ApiError.http(400, "chId", "chId missing");
            return call.state().bindDevice(call.user(), chId);
        });
        s.route("PUT", "integrate/v3/device/network/{chId}", call -> {
            BackendState state = call.state();
            synchronized (state) {
                BackendState.Device d = state.boundDevice(call.user(), call.path.get("chId"));
                if (d.reportedNetworkStatus == null || d.reportedNetworkStatus != 1) {
                    throw ApiError.http(409, "networkStatus", "the device has not reported a network");
                }
                d.networkStatus = d.reportedNetworkStatus;
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("chId", d.chId);
                result.put("networkStatus", d.networkStatus);
                return result;
            }
        });
        s.route("PUT", "integrate/v3/device/unbind", call -> {
            BackendState state = call.state();
            synchronized (state) {
                BackendState.Device d = state.boundDevice(call.user(),
                        BackendServer.string(call.jsonObject(), "chId"));
                state.unbind(d);
                return d;
            }
        });
        s.route("PUT", "ngs-device/device/logoff/batchUnbind", call -> {
            BackendState state = call.state();
            List<Map<String, Object>> result = new ArrayList<>();
            synchronized (state) {
                for (BackendState.Device d : state.boundDevices(call.user())) {
                    state.unbind(d);
                    Map<String, Object> status = new LinkedHashMap<>();
                    status.put("category", d.category);
                    status.put("chId", d.chId);
                    status.put("msg", null);
                    status.put("result", 0);
                    result.add(status);
                }
            }
            return result;
        });
        s.route("GET", "ngs-file/device/otaList", DeviceHandlers::releases);
    }

    /**
     * The user's devices whose category is in deviceTypes (comma separated; the spoon's own API
     * names it category; none: all), the bound ones first, then those the user unbound (bindStatus
     * 2). An asked category without any gets an entry that was never bound (bindStatus 0, no chId):
     * the app reads the first entry and an unpaired one for "no device".
     */
    private static Object devicesByType(Call call) throws ApiError {
        BackendState.User user = call.user();
        String types = call.param("deviceTypes") != null ? call.param("deviceTypes") : call.param("category");
        List<String> asked = types == null ? List.of() : Arrays.asList(types.replace(" ", "").split(","));
        List<BackendState.Device> list = new ArrayList<>();
        synchronized (call.state()) {
            for (BackendState.Device d : call.state().devices.values()) {
                if (d.userId != null && d.userId == user.lanvavikId
                        && (types == null || asked.contains(String.valueOf(d.category)))) list.add(d);
            }
        }
        list.sort(Comparator.comparing(d -> d.bindStatus != 1));
        for (String type : asked) {
            if (list.stream().noneMatch(d -> type.equals(String.valueOf(d.category)))) {
                BackendState.Device never = new BackendState.Device();
                never.category = Integer.parseInt(type);
                list.add(never);
            }
        }
        return list;
    }

    /**
     * Releases of the device chId names (its category and model), else of the category asked for,
     * newest first. The device module asks with category 1 for every device.
     */
    private static Object releases(Call call) throws ApiError {
        Long category = call.longParam("category");
        BackendState state = call.state();
        List<JsonObject> list = new ArrayList<>();
        synchronized (state) {
            BackendState.Device device = state.devices.get(call.param("chId"));
            if (device != null) category = (long) device.category;
            for (JsonObject r : state.releases) {
                if (category != null && r.get("category").getAsLong() != category) continue;
                if (device != null && device.model != null && r.has("model")
                        && !device.model.equals(r.get("model").getAsString())) continue;
                list.add(r);
            }
        }
        list.sort((a, b) -> Integer.compare(b.get("versionCode").getAsInt(), a.get("versionCode").getAsInt()));
        return new Bare(list);
    }
}
