/*
 * Backend stand-in (see BackendServer): the account cancellation checks under applets/user/
 * (nullify/http/NullifyService): pending affairs, orders by state, cancelling orders, project
 * services. Orders and project services are bought outside the app and enter by seeding.
 */
package com.lanvavik.backend;

import com.google.gson.JsonObject;
import com.lanvavik.backend.BackendServer.ApiError;
import com.lanvavik.backend.BackendServer.Call;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NullifyHandlers {

    private NullifyHandlers() {
    }

    static void register(BackendServer s) {
        s.route("GET", "applets/user/userServiceStatistics", NullifyHandlers::statistics);
        s.route("GET", "applets/user/orderIrreversible", call -> {
            BackendState.User user = call.user();
            if (call.state().ordersInProcess(user, true) > 0) {
                throw ApiError.business(1001, "medicine orders in process cannot be reversed");
            }
            return null;
        });
        s.route("GET", "applets/user/orderStateTypeOders", NullifyHandlers::ordersByState);
        s.route("POST", "applets/user/userServiceCancel", NullifyHandlers::cancelOrders);
        s.route("GET", "applets/user/userProjectService", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (BackendState.Project p : call.state().projects(call.user())) list.add(p.fields);
            return list;
        });
        s.route("POST", "applets/user/userProjectServiceCancel", call -> {
            BackendState.User user = call.user();
            synchronized (call.state()) {
                call.state().projects.removeIf(p -> p.userId == user.lanvavikId);
            }
            return null;
        });
    }

    /** Counts of what the account still holds; the pending list is what blocks a cancellation. */
    private static Object statistics(Call call) throws ApiError {
        BackendState state = call.state();
        BackendState.User user = call.user();
        List<Map<String, String>> pending = new ArrayList<>();
        synchronized (state) {
            pending.add(affair("Services in process", state.ordersInProcess(user, false), "items", "ongoingServiceNum"));
            pending.add(affair("Bound devices", state.boundDevices(user).size(), "devices", "bindingDevicesNum"));
            pending.add(affair("Projects joined", state.projects(user).size(), "items", "attendedProjectNum"));
            pending.add(affair("Medicine orders", state.ordersInProcess(user, true), "items", "medicineOrderNum"));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("previewList", pending);
        result.put("pendingList", pending);
        return result;
    }

    private static Map<String, String> affair(String name, int value, String unit, String key) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("value", String.valueOf(value));
        m.put("unit", unit);
        m.put("key", key);
        return m;
    }

    /** The commodity types a service type of the order screens stands for. */
    private static List<Integer> commodityTypes(int serviceType) {
        switch (serviceType) {
            case 200:
                return Arrays.asList(5, 6, 7, 21);
            case 201:
                return Arrays.asList(4, 8, 9, 10, 11, 12);
            default:
                return Arrays.asList(serviceType);
        }
    }

    /** {code, msg, data:{pageIndex, pageSum, pageSize, dataList}}, all on one page. */
    private static Object ordersByState(Call call) throws ApiError {
        BackendState.User user = call.user();
        Long type = call.longParam("commodityType");
        Long state = call.longParam("orderState");
        List<JsonObject> list = new ArrayList<>();
        for (BackendState.Order o : call.state().orders(user)) {
            if (type != null && !commodityTypes(type.intValue()).contains(o.commodityType())) continue;
            if (state != null && o.orderState() != state) continue;
            list.add(o.fields);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageIndex", 1);
        page.put("pageSum", 1);
        page.put("pageSize", list.size());
        page.put("dataList", list);
        return page;
    }

    /** Cancels the user's orders named in "orderNumbers" (comma separated); each must be in process. */
    private static Object cancelOrders(Call call) throws ApiError {
        BackendState.User user = call.user();
        String numbers = BackendServer.string(call.jsonObject(), "orderNumbers");
        if (numbers == null || numbers.isEmpty()) throw ApiError.business(400, "orderNumbers missing");
        synchronized (call.state()) {
            List<BackendState.Order> picked = new ArrayList<>();
            for (String number : numbers.split(",")) {
                BackendState.Order found = null;
                for (BackendState.Order o : call.state().orders(user)) {
                    if (o.orderNumber().equals(number.trim())) found = o;
                }
                if (found == null || found.orderState() != 2) {
                    throw ApiError.business(400, "order " + number.trim() + " cannot be cancelled");
                }
                picked.add(found);
            }
            for (BackendState.Order o : picked) o.fields.addProperty("orderState", 4);
        }
        return null;
    }
}
