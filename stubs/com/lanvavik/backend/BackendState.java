/*
 * The backend stand-in's data (see BackendServer): accounts, tokens, SMS codes, devices, orders,
 * project services, drug records, tremor records, baselines, detections, releases, files and log
 * uploads, all in memory and changed only by the calls. Every method is synchronized.
 */
package com.lanvavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BackendState {

    /** How long a submitted cancellation waits before it takes effect. */
    static final long LOGOFF_WAIT_MILLIS = 15L * 24 * 60 * 60 * 1000;
    static final long SMS_VALID_MILLIS = 10 * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new LinkedHashMap<>();
    private final Map<String, Sms> smsCodes = new LinkedHashMap<>();
    private String lastSmsCode;
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Project> projects = new ArrayList<>();
    final List<DrugRecord> drugRecords = new ArrayList<>();
    final List<TremorRecord> tremorRecords = new ArrayList<>();
    final List<Baseline> baselines = new ArrayList<>();
    final List<Detection> detections = new ArrayList<>();
    final List<JsonObject> releases = new ArrayList<>();
    JsonObject tremorStandard;
    final List<JsonObject> purchaseChannels = new ArrayList<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final List<LogUpload> logUploads = new ArrayList<>();

    public static final class User {
        public long lanvavikId;
        public String cc;
        public String mobile;
        public String name;
        public int sex;
        public String headUrl;
        public String province;
        public String city;
        public String country;
        public long birthedAt;
        public int age;
        public int authStatus;
        transient String passwordMd5;
        transient int userType;
        transient int baselineType;
        /** Set while a submitted cancellation waits; login then answers HTTP 451. */
        transient Long logoffDeadline;
    }

    private static final class Sms {
        final String code;
        final long expiresAt;

        Sms(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    public static final class Device {
        public int id;
        public String chId;
        public String model;
        public String subModel;
        public String name;
        public String deviceName;
        public int bindStatus;
        public int category;
        public String bluetoothMAC;
        public Integer networkStatus;
        public Integer networkMode;
        public String coverUrl;
        public String newCoverUrl;
        public Long userId;
        public String hardwareVersion;
        public String softwareVersion;
        public Long boundAt;
        public long unboundAt;
        public long latestDataAt;
        public Integer ezNetwork;
        /** What the device itself last reported (seeded by the device stand-in). */
        transient Integer reportedNetworkStatus;
    }

    /** An order bought outside the app (seeded); fields is what the order list sends. */
    static final class Order {
        final long userId;
        final JsonObject fields;

        Order(long userId, JsonObject fields) {
            this.userId = userId;
            this.fields = fields;
        }

        String orderNumber() {
            return fields.get("orderNumber").getAsString();
        }

        int commodityType() {
            return fields.has("commodityType") ? fields.get("commodityType").getAsInt() : 0;
        }

        int orderState() {
            return fields.has("orderState") ? fields.get("orderState").getAsInt() : 0;
        }
    }

    /** A project service the user takes part in (seeded). */
    static final class Project {
        final long userId;
        final JsonObject fields;

        Project(long userId, JsonObject fields) {
            this.userId = userId;
            this.fields = fields;
        }
    }

    public static final class DrugRecord {
        public long id;
        public long userId;
        public long druggedAt;
        public long producedAt;
        public long createdAt;
    }

    /** One tremor reading made by a spoon (seeded); fields is what the tremor list sends. */
    static final class TremorRecord {
        final long userId;
        final String chId;
        final long producedAt;
        final JsonObject fields;

        TremorRecord(long userId, String chId, long producedAt, JsonObject fields) {
            this.userId = userId;
            this.chId = chId;
            this.producedAt = producedAt;
            this.fields = fields;
        }
    }

    public static final class Baseline {
        transient long userId;
        transient String cpuId;
        public long startAt;
        public long endAt;
        public int duration;
        public int baselineType;
        public int timeState;
        public Float frequencyValue;
        public Float amplitudeValue;
    }

    static final class Detection {
        final long userId;
        final JsonElement data;

        Detection(long userId, JsonElement data) {
            this.userId = userId;
            this.data = data;
        }
    }

    static final class StoredFile {
        final String id;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        StoredFile(String id, String fileName, String contentType, byte[] bytes) {
            this.id = id;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final class LogUpload {
        final Map<String, String> headers;
        final byte[] bytes;

        LogUpload(Map<String, String> headers, byte[] bytes) {
            this.headers = headers;
            this.bytes = bytes;
        }
    }

    synchronized long newId() {
        return ++nextId;
    }

    // ---- accounts ----

    public synchronized User findUser(String cc, String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile) && (cc == null || callingCode(cc).equals(callingCode(u.cc)))) return u;
        }
        return null;
    }

    /** Creates an account; the SMS code sent for the category must match. */
    public synchronized User register(String cc, String mobile, String passwordMd5, String category,
                                      String checkCode) throws BackendServer.ApiError {
        if (findUser(cc, mobile) != null) {
            throw BackendServer.ApiError.http(409, "mobile", "the number is already registered");
        }
        checkSms(cc, mobile, category, checkCode, true);
        User u = new User();
        u.lanvavikId = newId();
        u.cc = cc;
        u.mobile = mobile;
        u.name = mobile;
        u.passwordMd5 = passwordMd5;
        users.put(u.lanvavikId, u);
        return u;
    }

    /**
     * Signs in with the MD5 of the password and returns a new token. A wrong number or password
     * answers HTTP 302, an account without a password 303. A pending cancellation answers HTTP 451
     * whose error field holds {token, deadline, lanvavikId} (the app's NullifyError).
     */
    public synchronized String login(String cc, String mobile, String passwordMd5) throws BackendServer.ApiError {
        User u = findUser(cc, mobile);
        if (u != null && u.passwordMd5 == null) throw BackendServer.ApiError.http(303, "password", "no password set");
        if (u == null || !u.passwordMd5.equalsIgnoreCase(passwordMd5)) {
            throw BackendServer.ApiError.http(302, "password", "wrong number or password");
        }
        String token = issueToken(u);
        if (u.logoffDeadline != null) {
            JsonObject pending = new JsonObject();
            pending.addProperty("token", token);
            pending.addProperty("deadline", AccountHandlers.deadline(u));
            pending.addProperty("lanvavikId", String.valueOf(u.lanvavikId));
            throw BackendServer.ApiError.http(451, "user", pending.toString(), "account cancellation pending");
        }
        return token;
    }

    public synchronized String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.lanvavikId);
        return token;
    }

    synchronized User userOfToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Withdraws a pending cancellation (the role is bound again). */
    public synchronized void bindRole(User u) {
        u.logoffDeadline = null;
    }

    // ---- SMS codes ----

    /** A country calling code as the screens send it ("+86") or bare ("86"): the same code. */
    private static String callingCode(String cc) {
        return cc == null ? null : cc.replaceFirst("^\\+", "");
    }

    private static String smsKey(String cc, String mobile, String category) {
        return callingCode(cc) + "|" + mobile + "|" + category;
    }

    /** Makes a random 6-digit code for the number and category, "delivered" by printing it. */
    public synchronized String sendSms(String cc, String mobile, String category) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(smsKey(cc, mobile, category), new Sms(code, System.currentTimeMillis() + SMS_VALID_MILLIS));
        lastSmsCode = code;
        System.out.println("[backend] SMS code for +" + callingCode(cc) + " " + mobile + " (category " + category + "): " + code);
        return code;
    }

    /** The code last sent to a number (any category), or null. */
    public synchronized String smsCode(String mobile) {
        String found = null;
        for (Map.Entry<String, Sms> e : smsCodes.entrySet()) {
            if (e.getKey().split("\\|", -1)[1].equals(mobile)) found = e.getValue().code;
        }
        return found;
    }

    public synchronized String lastSmsCode() {
        return lastSmsCode;
    }

    /** Checks a code; a used-up code (consume) cannot be used again. A country code is needed. */
    public synchronized void checkSms(String cc, String mobile, String category, String code, boolean consume)
            throws BackendServer.ApiError {
        if (cc == null || cc.isEmpty()) throw BackendServer.ApiError.http(400, "cc", "country code missing");
        String key = smsKey(cc, mobile, category);
        Sms sms = smsCodes.get(key);
        if (sms == null || sms.expiresAt < System.currentTimeMillis() || !sms.code.equals(code)) {
            throw BackendServer.ApiError.http(400, "checkCode", "wrong or expired code");
        }
        if (consume) smsCodes.remove(key);
    }

    // ---- devices ----

    /** Registers or updates a device as the device itself reports it (seeding). */
    public synchronized Device reportDevice(JsonObject report) {
        String chId = report.get("chId").getAsString();
        Device d = devices.get(chId);
        if (d == null) {
            d = new Device();
            d.id = (int) newId();
            d.chId = chId;
            devices.put(chId, d);
        }
        if (report.has("model")) d.model = report.get("model").getAsString();
        if (report.has("subModel")) d.subModel = report.get("subModel").getAsString();
        if (report.has("category")) d.category = report.get("category").getAsInt();
        if (report.has("bluetoothMAC")) d.bluetoothMAC = report.get("bluetoothMAC").getAsString();
        if (report.has("hardwareVersion")) d.hardwareVersion = report.get("hardwareVersion").getAsString();
        if (report.has("softwareVersion")) d.softwareVersion = report.get("softwareVersion").getAsString();
        if (report.has("networkMode")) d.networkMode = report.get("networkMode").getAsInt();
        if (report.has("networkStatus")) d.reportedNetworkStatus = report.get("networkStatus").getAsInt();
        if (report.has("ezNetwork")) d.ezNetwork = report.get("ezNetwork").getAsInt();
        if (report.has("name")) d.name = d.deviceName = report.get("name").getAsString();
        return d;
    }

    /** Binds a device to the user; one that never reported, or is bound to someone else, is refused. */
    public synchronized Device bindDevice(User u, String chId) throws BackendServer.ApiError {
        Device d = devices.get(chId);
        if (d == null) throw BackendServer.ApiError.http(404, "chId", "no spoon has reported this code");
        if (d.bindStatus == 1 && d.userId != null && d.userId != u.lanvavikId) {
            throw BackendServer.ApiError.http(409, "chId", "the device is bound to another account");
        }
        d.bindStatus = 1;
        d.userId = u.lanvavikId;
        d.boundAt = System.currentTimeMillis();
        return d;
    }

    /** The user's bound device, else HTTP 404. */
    synchronized Device boundDevice(User u, String chId) throws BackendServer.ApiError {
        Device d = devices.get(chId);
        if (d == null || d.bindStatus != 1 || d.userId == null || d.userId != u.lanvavikId) {
            throw BackendServer.ApiError.http(404, "chId", "no such device bound to this account");
        }
        return d;
    }

    synchronized List<Device> boundDevices(User u) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.bindStatus == 1 && d.userId != null && d.userId == u.lanvavikId) list.add(d);
        }
        return list;
    }

    /** The device stays listed for the user who unbound it, as unbound (bindStatus 2). */
    synchronized void unbind(Device d) {
        d.bindStatus = 2;
        d.unboundAt = System.currentTimeMillis();
        d.networkStatus = null;
    }

    // ---- orders and project services ----

    synchronized List<Order> orders(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) if (o.userId == u.lanvavikId) list.add(o);
        return list;
    }

    synchronized List<Project> projects(User u) {
        List<Project> list = new ArrayList<>();
        for (Project p : projects) if (p.userId == u.lanvavikId) list.add(p);
        return list;
    }

    /** Orders in process (state 2) of the given commodity types (null: all). */
    synchronized int ordersInProcess(User u, boolean medicine) {
        int n = 0;
        for (Order o : orders(u)) {
            if (o.orderState() == 2 && (o.commodityType() == 303) == medicine) n++;
        }
        return n;
    }

    // ---- seeding: what the spoon, the shop and the release team make outside the app ----

    /** Tremor readings the device made; they belong to the device's current owner. */
    public synchronized int seedTremors(String chId, JsonArray records) throws BackendServer.ApiError {
        Device d = devices.get(chId);
        if (d == null || d.bindStatus != 1 || d.userId == null) {
            throw BackendServer.ApiError.http(404, "chId", "the device is not bound");
        }
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            long producedAt = r.get("producedAt").getAsLong();
            tremorRecords.add(new TremorRecord(d.userId, chId, producedAt, r));
            d.latestDataAt = Math.max(d.latestDataAt, producedAt);
        }
        return records.size();
    }

    /** An order of the account with the number; fields as the order list sends them. Returns its number. */
    public synchronized String seedOrder(String mobile, JsonObject fields) throws BackendServer.ApiError {
        User u = seededUser(mobile);
        if (!fields.has("orderNumber")) fields.addProperty("orderNumber", "SO" + newId());
        orders.add(new Order(u.lanvavikId, fields));
        return fields.get("orderNumber").getAsString();
    }

    public synchronized void seedProject(String mobile, JsonObject fields) throws BackendServer.ApiError {
        projects.add(new Project(seededUser(mobile).lanvavikId, fields));
    }

    private User seededUser(String mobile) throws BackendServer.ApiError {
        User u = findUser(null, mobile);
        if (u == null) throw BackendServer.ApiError.http(404, "mobile", "no such account");
        return u;
    }

    public synchronized void publishRelease(JsonObject release) {
        releases.add(release);
    }

    public synchronized void publishTremorStandard(JsonObject chart) {
        tremorStandard = chart;
    }

    public synchronized void publishPurchaseChannel(JsonObject channel) {
        purchaseChannels.add(channel);
    }
}
