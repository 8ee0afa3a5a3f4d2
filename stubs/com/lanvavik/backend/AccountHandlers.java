/*
 * Backend stand-in (see BackendServer): SMS codes (message_center/..., nullify/http/NullifyService)
 * and the account cancellation commit (user_center/v3_1/logoff). The slider captcha is off: the
 * verification switch answers false, and a signed request is taken as verified.
 */
package com.lanvavik.backend;

import com.google.gson.JsonObject;
import com.lanvavik.backend.BackendServer.ApiError;
import com.lanvavik.backend.BackendServer.Call;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountHandlers {

    private AccountHandlers() {
    }

    static void register(BackendServer s) {
        s.route("POST", "message_center/sms/check-code", AccountHandlers::sendSms);
        s.route("POST", "message_center/sms/secure-check-code", call -> {
            if (BackendServer.string(call.jsonObject(), "signatureVerify") == null) {
                throw ApiError.business(400, "captcha signature missing");
            }
            return sendSms(call);
        });
        s.route("GET", "message_center/sms/verification-switch", call -> false);
        s.route("GET", "message_center/v3_1/sms/checkcode", call -> {
            call.state().checkSms(call.param("cc"), call.param("mobile"), call.param("category"),
                    call.param("checkCode"), false);
            return true;
        });
        s.route("PUT", "user_center/v3_1/logoff/{id}/commit", AccountHandlers::commitLogoff);
    }

    /** Sends a new code to {cc, mobile} for its category. */
    private static Object sendSms(Call call) throws ApiError {
        JsonObject body = call.jsonObject();
        String mobile = BackendServer.string(body, "mobile");
        String cc = BackendServer.string(body, "cc");
        if (mobile == null || mobile.isEmpty()) throw ApiError.business(400, "mobile missing");
        if (cc == null || cc.isEmpty()) throw ApiError.business(400, "country code missing");
        call.state().sendSms(cc, mobile, BackendServer.string(body, "category"));
        return null;
    }

    /**
     * Submits the cancellation of the signed-in account. Refused while devices are bound, orders
     * other than medicine are in process or project services are joined; then every token ends
     * and the next login answers 451 until the role is bound again.
     */
    private static Object commitLogoff(Call call) throws ApiError {
        BackendState state = call.state();
        BackendState.User user = call.user();
        if (!call.path.get("id").equals(String.valueOf(user.lanvavikId))) {
            throw ApiError.http(403, "id", "not the signed-in account");
        }
        synchronized (state) {
            if (!state.boundDevices(user).isEmpty() || state.ordersInProcess(user, false) > 0
                    || !state.projects(user).isEmpty()) {
                throw ApiError.http(409, "affairs", "pending affairs must be closed first");
            }
            user.logoffDeadline = System.currentTimeMillis() + BackendState.LOGOFF_WAIT_MILLIS;
            state.tokens.values().removeIf(id -> id == user.lanvavikId);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("lanvavikId", String.valueOf(user.lanvavikId));
        result.put("deadline", deadline(user));
        return result;
    }

    static String deadline(BackendState.User user) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(user.logoffDeadline));
    }
}
