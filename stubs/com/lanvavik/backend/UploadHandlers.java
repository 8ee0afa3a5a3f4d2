/*
 * Backend stand-in (see BackendServer): file uploads (zero/common/http/api/UploadApi, multipart
 * form data), downloads of the stored files, and the Logan log upload
 * (cloud/logan/module/ModuleLogan: logan/logan/upload.json, the log file as the body).
 */
package com.lanvavik.backend;

import com.lanvavik.backend.BackendServer.ApiError;
import com.lanvavik.backend.BackendServer.Bare;
import com.lanvavik.backend.BackendServer.Call;
import com.lanvavik.backend.BackendServer.Raw;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UploadHandlers {

    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private UploadHandlers() {
    }

    static void register(BackendServer s) {
        s.route("POST", "file/upload/withParams2", UploadHandlers::upload);
        s.route("GET", "files/{id}", call -> {
            BackendState.StoredFile f;
            synchronized (call.state()) {
                f = call.state().files.get(call.path.get("id"));
            }
            if (f == null) throw ApiError.http(404, "id", "no such file");
            return new Raw(f.contentType, f.bytes);
        });
        s.route("POST", "logan/logan/upload.json", call -> {
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : call.request.getHeaders().names()) {
                headers.put(name, String.join(",", call.request.getHeaders().values(name)));
            }
            headers.putAll(call.query);
            synchronized (call.state()) {
                call.state().logUploads.add(new BackendState.LogUpload(headers, call.body));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("code", 200);
            result.put("msg", "success");
            return new Bare(result);
        });
    }

    /** Stores every file part of the multipart body; answers [{id, fileName, fileUrl}]. */
    private static Object upload(Call call) throws ApiError {
        call.user();
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw ApiError.business(400, "multipart form data expected");
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        List<Map<String, String>> stored = new ArrayList<>();
        int pos = indexOf(call.body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(call.body, boundary, start);
            if (next < 0) break;
            byte[] part = Arrays.copyOfRange(call.body, start, next - 2);
            int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            String head = new String(part, 0, Math.max(split, 0), StandardCharsets.UTF_8);
            Matcher name = FILENAME.matcher(head);
            if (split >= 0 && name.find()) {
                String id = String.valueOf(call.state().newId());
                String contentType = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) contentType = line.substring(13).trim();
                }
                BackendState.StoredFile f = new BackendState.StoredFile(id, name.group(1), contentType,
                        Arrays.copyOfRange(part, split + 4, part.length));
                synchronized (call.state()) {
                    call.state().files.put(id, f);
                }
                Map<String, String> info = new LinkedHashMap<>();
                info.put("id", id);
                info.put("fileName", f.fileName);
                info.put("fileUrl", call.server.url() + "files/" + id);
                stored.add(info);
            }
            pos = next;
        }
        if (stored.isEmpty()) throw ApiError.business(400, "no file in the upload");
        return stored;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
