package com.lanvavik.backend;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the backend stand-in holds for an account (for tests outside this package). */
public final class TestAccount {

    private TestAccount() {
    }

    /** The detection records the app uploaded for the account. */
    public static List<JsonElement> detections(BackendServer server, BackendState.User user) {
        List<JsonElement> list = new ArrayList<>();
        synchronized (server.state()) {
            for (BackendState.Detection d : server.state().detections) {
                if (d.userId == user.lanvavikId) list.add(d.data);
            }
        }
        return list;
    }

    /** The log files the app uploaded, as text. */
    public static List<String> logUploads(BackendServer server) {
        List<String> list = new ArrayList<>();
        synchronized (server.state()) {
            for (BackendState.LogUpload u : server.state().logUploads) list.add(new String(u.bytes, StandardCharsets.UTF_8));
        }
        return list;
    }

    /** The chIds of the devices bound to the account. */
    public static List<String> boundDevices(BackendServer server, BackendState.User user) {
        List<String> list = new ArrayList<>();
        for (BackendState.Device d : server.state().boundDevices(user)) list.add(d.chId);
        return list;
    }
}
