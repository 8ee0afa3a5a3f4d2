/*
 * Backend stand-in (see BackendServer): the spoon's data (spoon/ui/fragment/spoon/http/SpoonApi):
 * baselines, the user's baseline group, drug records, and the tremor records the spoon made
 * (seeded) by time range and by day.
 */
package com.lanvavik.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvavik.backend.BackendServer.ApiError;
import com.lanvavik.backend.BackendServer.Call;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class SpoonHandlers {

    private SpoonHandlers() {
    }

    static void register(BackendServer s) {
        s.route("POST", "applets/tremorBaseline/tremorBaseline", SpoonHandlers::addBaseline);
        s.route("GET", "applets/tremorBaseline/tremorBaselines", SpoonHandlers::baselines);
        s.route("POST", "applets/tremorBaselineStandard/tremorBaselineStandard", call -> {
            BackendState.User user = call.user();
            JsonObject body = call.jsonObject();
            Long userType = BackendServer.number(body, "userType");
            Long baselineType = BackendServer.number(body, "baselineType");
            synchronized (call.state()) {
                if (userType != null) user.userType = userType.intValue();
                if (baselineType != null) user.baselineType = baselineType.intValue();
            }
            return null;
        });
        s.route("GET", "applets/tremorBaselineStandard/tremorBaselineStandard", call -> {
            BackendState.User user = call.user();
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("userType", user.userType);
            group.put("baselineType", user.baselineType);
            return group;
        });
        s.route("GET", "integrate/v3/snapshot/drugRecords", SpoonHandlers::drugRecords);
        s.route("POST", "integrate/v3/snapshot/drugRecord", call -> {
            BackendState.User user = call.user();
            Long druggedAt = BackendServer.number(call.jsonObject(), "druggedAt");
            if (druggedAt == null) throw ApiError.http(400, "druggedAt", "druggedAt missing");
            BackendState.DrugRecord r = new BackendState.DrugRecord();
            r.id = call.state().newId();
            r.userId = user.lanvavikId;
            r.druggedAt = r.producedAt = druggedAt;
            r.createdAt = System.currentTimeMillis();
            synchronized (call.state()) {
                call.state().drugRecords.add(r);
            }
            return r;
        });
        s.route("PUT", "integrate/v3/snapshot/drugRecords/{id}", call -> {
            BackendState.DrugRecord r = drugRecord(call);
            Long druggedAt = BackendServer.number(call.jsonObject(), "druggedAt");
            if (druggedAt == null) throw ApiError.http(400, "druggedAt", "druggedAt missing");
            synchronized (call.state()) {
                r.druggedAt = r.producedAt = druggedAt;
            }
            return r;
        });
        s.route("DELETE", "integrate/v3/snapshot/drugRecords/{id}", call -> {
            BackendState.DrugRecord r = drugRecord(call);
            synchronized (call.state()) {
                call.state().drugRecords.remove(r);
            }
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("type", "drugRecord");
            status.put("status", 1);
            return status;
        });
        s.route("GET", "applets/devices/datas", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (BackendState.TremorRecord r : tremors(call, call.user(), null)) list.add(r.fields);
            return list;
        });
        s.route("GET", "applets/devices/devicesDatasCalendar/{patientId}", SpoonHandlers::calendar);
    }

    /** The user's tremor records in [startedAt, endedAt] (either may be left out), oldest first. */
    private static List<BackendState.TremorRecord> tremors(Call call, BackendState.User user, String chId)
            throws ApiError {
        Long from = call.longParam("startedAt");
        Long to = call.longParam("endedAt");
        return tremors(call.state(), user, chId, from, to);
    }

    private static List<BackendState.TremorRecord> tremors(BackendState state, BackendState.User user,
                                                           String chId, Long from, Long to) {
        List<BackendState.TremorRecord> list = new ArrayList<>();
        synchronized (state) {
            for (BackendState.TremorRecord r : state.tremorRecords) {
                if (r.userId != user.lanvavikId || (chId != null && !chId.equals(r.chId))) continue;
                if ((from != null && r.producedAt < from) || (to != null && r.producedAt > to)) continue;
                list.add(r);
            }
        }
        list.sort((a, b) -> Long.compare(a.producedAt, b.producedAt));
        return list;
    }

    private static Object addBaseline(Call call) throws ApiError {
        BackendState.User user = call.user();
        JsonObject body = call.jsonObject();
        Long startAt = BackendServer.number(body, "startAt");
        Long endAt = BackendServer.number(body, "endAt");
        if (startAt == null || endAt == null || endAt < startAt) {
            throw ApiError.business(400, "startAt and endAt must give a time span");
        }
        BackendState.Baseline b = new BackendState.Baseline();
        b.userId = user.lanvavikId;
        b.cpuId = BackendServer.string(body, "cpuId");
        b.startAt = startAt;
        b.endAt = endAt;
        Long duration = BackendServer.number(body, "duration");
        Long baselineType = BackendServer.number(body, "baselineType");
        Long timeState = BackendServer.number(body, "timeState");
        b.duration = duration == null ? (int) ((endAt - startAt) / 1000) : duration.intValue();
        b.baselineType = baselineType == null ? 0 : baselineType.intValue();
        b.timeState = timeState == null ? 0 : timeState.intValue();
        synchronized (call.state()) {
            call.state().baselines.add(b);
        }
        return null;
    }

    /**
     * The user's baselines, newest first, each with the mean frequency and amplitude of its span;
     * a span without readings is a failed test: -1.
     */
    private static Object baselines(Call call) throws ApiError {
        BackendState.User user = call.user();
        List<BackendState.Baseline> list = new ArrayList<>();
        synchronized (call.state()) {
            for (BackendState.Baseline b : call.state().baselines) if (b.userId == user.lanvavikId) list.add(b);
        }
        for (BackendState.Baseline b : list) {
            double f = 0, a = 0;
            int n = 0;
            for (BackendState.TremorRecord r : tremors(call.state(), user, b.cpuId, b.startAt, b.endAt)) {
                f += value(r.fields, "fKey", "frequency");
                a += value(r.fields, "aKey", "amplitude");
                n++;
            }
            b.frequencyValue = n == 0 ? -1f : (float) (f / n);
            b.amplitudeValue = n == 0 ? -1f : (float) (a / n);
        }
        list.sort((x, y) -> Long.compare(y.startAt, x.startAt));
        return list;
    }

    private static double value(JsonObject o, String key, String alternate) {
        JsonElement e = o.has(key) ? o.get(key) : o.get(alternate);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static Object drugRecords(Call call) throws ApiError {
        BackendState.User user = call.user();
        Long from = call.longParam("startedAt");
        Long to = call.longParam("endedAt");
        List<BackendState.DrugRecord> list = new ArrayList<>();
        synchronized (call.state()) {
            for (BackendState.DrugRecord r : call.state().drugRecords) {
                if (r.userId != user.lanvavikId) continue;
                if ((from != null && r.druggedAt < from) || (to != null && r.druggedAt > to)) continue;
                list.add(r);
            }
        }
        list.sort((a, b) -> Long.compare(a.druggedAt, b.druggedAt));
        return list;
    }

    private static BackendState.DrugRecord drugRecord(Call call) throws ApiError {
        BackendState.User user = call.user();
        synchronized (call.state()) {
            for (BackendState.DrugRecord r : call.state().drugRecords) {
                if (String.valueOf(r.id).equals(call.path.get("id")) && r.userId == user.lanvavikId) return r;
            }
        }
        throw ApiError.http(404, "id", "no such drug record");
    }

    /** Start of each day (in the caller's Time-Zone header) that has tremor records in the range. */
    private static Object calendar(Call call) throws ApiError {
        BackendState.User user = call.user();
        if (!call.path.get("patientId").equals(String.valueOf(user.lanvavikId))) {
            throw ApiError.business(403, "not the signed-in account");
        }
        String zone = call.header("Time-Zone");
        ZoneId zoneId = zone == null ? ZoneId.systemDefault() : ZoneId.of(zone);
        TreeSet<Long> days = new TreeSet<>();
        for (BackendState.TremorRecord r : tremors(call, user, null)) {
            days.add(Instant.ofEpochMilli(r.producedAt).atZone(zoneId).toLocalDate()
                    .atStartOfDay(zoneId).toInstant().toEpochMilli());
        }
        return new ArrayList<>(days);
    }
}
