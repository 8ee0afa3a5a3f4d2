/*
 * Backend stand-in (see BackendServer): the stand-in's own calls under /__stub/, used by tests and
 * runs to enter what in life comes from outside the app (the spoon's reports and readings, orders,
 * project services, firmware releases, the standard chart) and to read the last SMS code.
 */
package com.lanvavik.backend;

import com.google.gson.JsonObject;
import com.lanvavik.backend.BackendServer.ApiError;
import com.lanvavik.backend.BackendServer.Bare;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class SeedHandlers {

    private SeedHandlers() {
    }

    static void register(BackendServer s) {
        // {chId, model, category, bluetoothMAC, softwareVersion, hardwareVersion, networkStatus,
        // networkMode, ezNetwork, name}, and "mobile" to bind it to that account at once.
        s.route("POST", "__stub/device", call -> {
            JsonObject body = call.jsonObject();
            if (BackendServer.string(body, "chId") == null) throw ApiError.http(400, "chId", "chId missing");
            BackendState state = call.state();
            synchronized (state) {
                BackendState.Device d = state.reportDevice(body);
                String mobile = BackendServer.string(body, "mobile");
                if (mobile != null) {
                    BackendState.User u = state.findUser(null, mobile);
                    if (u == null) throw ApiError.http(404, "mobile", "no such account");
                    state.bindDevice(u, d.chId);
                }
                return new Bare(d);
            }
        });
        // {chId, records: [{producedAt, fKey, aKey, ...}]}
        s.route("POST", "__stub/tremor", call -> {
            JsonObject body = call.jsonObject();
            if (!body.has("records")) throw ApiError.http(400, "records", "records missing");
            int n = call.state().seedTremors(BackendServer.string(body, "chId"), body.getAsJsonArray("records"));
            return new Bare(Collections.singletonMap("count", n));
        });
        // {mobile, orderNumber, commodityType, orderState, ...}
        s.route("POST", "__stub/order", call -> {
            JsonObject body = call.jsonObject();
            String mobile = BackendServer.string(body, "mobile");
            body.remove("mobile");
            call.state().seedOrder(mobile, body);
            return new Bare(body);
        });
        s.route("POST", "__stub/project", call -> {
            JsonObject body = call.jsonObject();
            String mobile = BackendServer.string(body, "mobile");
            body.remove("mobile");
            call.state().seedProject(mobile, body);
            return new Bare(body);
        });
        s.route("POST", "__stub/release", call -> {
            call.state().publishRelease(call.jsonObject());
            return new Bare(call.jsonObject());
        });
        s.route("POST", "__stub/tremorStandard", call -> {
            call.state().publishTremorStandard(call.jsonObject());
            return new Bare(call.jsonObject());
        });
        // {name, icon, products: [{name, url}], hidden}: a shop the product is sold in
        s.route("POST", "__stub/purchaseChannel", call -> {
            call.state().publishPurchaseChannel(call.jsonObject());
            return new Bare(call.jsonObject());
        });
        // ?mobile=... : the code last sent to that number; without it, the last code sent at all.
        s.route("GET", "__stub/sms", call -> {
            String mobile = call.param("mobile");
            Map<String, String> result = new LinkedHashMap<>();
            result.put("mobile", mobile);
            result.put("code", mobile == null ? call.state().lastSmsCode() : call.state().smsCode(mobile));
            return new Bare(result);
        });
    }
}
