/*
 * Stand-in for Logan (com.dianping.logan, Meituan-Dianping's mobile log library, not served by any registry): the
 * members the app calls. Lines are buffered and appended, one JSON object a line, to a plain file per day in the
 * configured folder, named by the epoch milliseconds of the day's start in local time; f() writes the buffer out,
 * getAllFilesInfo() lists the days, s() POSTs a day's file to the given address on a background thread.
 */
package com.dianping.logan;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logan {

    private static final int FLUSH_SIZE = 16 * 1024;
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "logan-send");
        thread.setDaemon(true);
        return thread;
    });
    private static final StringBuilder buffer = new StringBuilder();
    private static LoganConfig config;
    private static boolean debug;
    private static long bufferDay;

    public static void init(LoganConfig loganConfig) {
        config = loganConfig;
    }

    public static void setDebug(boolean debug) {
        Logan.debug = debug;
    }

    public static synchronized void w(String log, int type) {
        if (config == null) {
            throw new IllegalStateException("Logan.init has not run");
        }
        long now = System.currentTimeMillis();
        long day = dayStart(now);
        if (day != bufferDay) {
            writeBuffer();
            bufferDay = day;
        }
        try {
            buffer.append(new JSONObject().put("c", log).put("f", type).put("l", now)
                    .put("n", Thread.currentThread().getName())).append('\n');
        } catch (JSONException e) {
            report(e);
        }
        if (buffer.length() >= FLUSH_SIZE) {
            writeBuffer();
        }
    }

    public static synchronized void f() {
        writeBuffer();
    }

    /**
     * Date ("yyyy-MM-dd") to size in bytes of each day's file, or null when the folder can't be listed.
     */
    public static synchronized Map<String, Long> getAllFilesInfo() {
        File[] files = new File(config.path).listFiles();
        if (files == null) {
            return null;
        }
        Map<String, Long> info = new TreeMap<>();
        for (File file : files) {
            try {
                info.put(dateFormat().format(new Date(Long.parseLong(file.getName()))), file.length());
            } catch (NumberFormatException e) {
                // not a log file
            }
        }
        return info;
    }

    /**
     * Sends the file of the given day as the body of a POST to url, the other values as headers, and hands the
     * answer to callback on the sending thread.
     */
    public static void s(String url, String date, String appId, String unionId, String deviceId, String buildVersion,
                         String appVersion, SendLogCallback callback) {
        sender.execute(() -> {
            int status = -1;
            byte[] data = null;
            try {
                byte[] log;
                synchronized (Logan.class) {
                    log = Files.readAllBytes(dayFile(dateFormat().parse(date).getTime()).toPath());
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                connection.setRequestProperty("fileDate", date);
                connection.setRequestProperty("appId", appId);
                connection.setRequestProperty("unionId", unionId);
                connection.setRequestProperty("deviceId", deviceId);
                connection.setRequestProperty("buildVersion", buildVersion);
                connection.setRequestProperty("appVersion", appVersion);
                connection.setRequestProperty("platform", "1");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(log);
                }
                status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                data = in == null ? null : readAll(in);
                connection.disconnect();
            } catch (IOException | ParseException e) {
                report(e);
            }
            if (callback != null) {
                callback.onLogUpload(status, data);
            }
        });
    }

    private static void writeBuffer() {
        if (buffer.length() == 0) {
            return;
        }
        File file = dayFile(bufferDay);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(buffer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            report(e);
        }
        buffer.setLength(0);
    }

    private static File dayFile(long dayStart) {
        return new File(config.path, String.valueOf(dayStart));
    }

    private static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = input.read(chunk)) != -1; ) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void report(Exception e) {
        if (debug) {
            e.printStackTrace();
        }
    }
}
