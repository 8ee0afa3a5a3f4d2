/*
 * Part of the backend stand-in (see BackendServer): the account paths of the spoon app's
 * SpoonService - sign-in, registration, the current user, withdrawing a pending cancellation,
 * checking and reading SMS codes, and changing or resetting the password.
 */
package com.lanvavik.backend;

import com.google.gson.JsonObject;
import com.lanvavik.backend.BackendServer.ApiError;
import com.lanvavik.backend.BackendServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SpoonAccountHandlers {
    /** The SMS categories the app sends codes under: registration and the forgotten password. */
    private static final String REGISTER_CATEGORY = "13";
    private static final String RESET_CATEGORY = "53";

    private SpoonAccountHandlers() {
    }

    static void register(BackendServer s) {
        s.route("POST", "user_center/user/login", call -> {
            JsonObject body = call.jsonObject();
            String cc = BackendServer.string(body, "cc");
            String mobile = BackendServer.string(body, "mobile");
            String token = call.state().login(cc, mobile, BackendServer.string(body, "password"));
            return loginEntity(token, call.state().findUser(cc, mobile));
        });
        s.route("POST", "user_center/user/register", call -> {
            JsonObject body = call.jsonObject();
            BackendState.User user = call.state().register(BackendServer.string(body, "cc"),
                    BackendServer.string(body, "mobile"), BackendServer.string(body, "password"),
                    REGISTER_CATEGORY, BackendServer.string(body, "checkCode"));
            return loginEntity(call.state().issueToken(user), user);
        });
        s.route("GET", "user_center/user/current", Call::user);
        s.route("GET", "user_center/user/exist", call -> {
            if (call.state().findUser(call.param("cc"), call.param("mobile")) == null) {
                throw ApiError.http(404, "mobile", "no account with this number");
            }
            return null;
        });
        s.route("PUT", "user_center/user/{lanvavikId}/role", call -> {
            BackendState.User user = ownUser(call, "lanvavikId");
            call.state().bindRole(user);
            return null;
        });
        s.route("PUT", "user_center/user/{id}", call -> {
            BackendState.User user = ownUser(call, "id");
            JsonObject body = call.jsonObject();
            synchronized (call.state()) {
                if (body.has("name")) user.name = body.get("name").getAsString();
                if (body.has("sex")) user.sex = body.get("sex").getAsInt();
                if (body.has("birthedAt")) user.birthedAt = body.get("birthedAt").getAsLong();
                if (body.has("province")) user.province = body.get("province").getAsString();
                if (body.has("city")) user.city = body.get("city").getAsString();
                if (body.has("country")) user.country = body.get("country").getAsString();
                if (body.has("birthedAt")) {
                    user.age = java.time.Period.between(java.time.Instant.ofEpochMilli(user.birthedAt)
                            .atZone(java.time.ZoneId.systemDefault()).toLocalDate(), java.time.LocalDate.now()).getYears();
                }
                if (body.has("headFileId")) {
                    String fileId = body.get("headFileId").getAsString();
                    if (!call.state().files.containsKey(fileId)) throw ApiError.http(400, "headFileId", "no such file");
                    user.headUrl = call.server.url() + "files/" + fileId;
                }
            }
            return user;
        });
        s.route("PUT", "user_center/user/{id}/password", call -> {
            BackendState.User user = ownUser(call, "id");
            JsonObject body = call.jsonObject();
            synchronized (call.state()) {
                if (!user.passwordMd5.equalsIgnoreCase(BackendServer.string(body, "password"))) {
                    throw ApiError.http(400, "password", "the original password is wrong");
                }
                user.passwordMd5 = BackendServer.string(body, "newPassword");
                call.state().tokens.values().removeIf(id -> id == user.lanvavikId);
            }
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("token", call.state().issueToken(user));
            return token;
        });
        s.route("PUT", "user_center/user/password/reset", call -> {
            JsonObject body = call.jsonObject();
            String cc = BackendServer.string(body, "cc");
            String mobile = BackendServer.string(body, "mobile");
            BackendState state = call.state();
            synchronized (state) {
                BackendState.User user = state.findUser(cc, mobile);
                if (user == null) throw ApiError.http(404, "mobile", "no account with this number");
                state.checkSms(cc, mobile, RESET_CATEGORY, BackendServer.string(body, "checkCode"), true);
                user.passwordMd5 = BackendServer.string(body, "password");
                state.tokens.values().removeIf(id -> id == user.lanvavikId);
            }
            return null;
        });
        s.route("GET", "message_center/sms/codes", call -> {
            List<Map<String, Object>> codes = new ArrayList<>();
            String code = call.state().smsCode(call.param("mobile"));
            if (code != null) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("checkCode", code);
                c.put("mobile", call.param("mobile"));
                codes.add(c);
            }
            return codes;
        });
    }

    /** The signed-in user, who must be the one the path names. */
    private static BackendState.User ownUser(Call call, String name) throws ApiError {
        BackendState.User user = call.user();
        if (!call.path.get(name).equals(String.valueOf(user.lanvavikId))) {
            throw ApiError.http(403, name, "not the signed-in account");
        }
        return user;
    }

    private static Map<String, Object> loginEntity(String token, BackendState.User user) {
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("token", token);
        entity.put("lanvavikId", user.lanvavikId);
        entity.put("mobile", user.mobile);
        entity.put("cc", user.cc);
        return entity;
    }
}
