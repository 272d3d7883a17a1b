// Stand-in for the cloud drive's upload check and record (the drive SDK's UploadHelper2): the drive's objects by content.
package com.ld.backend;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * POST api/rest/cph/user/file/check: the drive's object of that md5 (any account's), or no data when the drive
 * holds no such content (the client then asks for storage credentials and uploads it). POST
 * api/rest/cph/user/file/upload: a record of the uploaded file in the account's drive.
 */
final class UploadBackend implements Backend.Part {

    @Override
    public MockResponse dispatch(Backend backend, String path, Map<String, String> p, RecordedRequest request) {
        switch (path) {
            case "/api/rest/cph/user/file/check":
                return check(backend, p);
            case "/api/rest/cph/user/file/upload":
                return save(backend, p);
            default:
                return null;
        }
    }

    private static MockResponse check(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("-3", "登录已过期，请重新登录", null);
        backend.drive(a);
        for (Map.Entry<String, byte[]> o : backend.driveObjects.entrySet()) {
            if (!md5(o.getValue()).equals(p.get("md5"))) continue;
            JsonObject apk = new JsonObject();
            apk.addProperty("md5", md5(o.getValue()));
            apk.addProperty("path", backend.server.url("/drive/obj/" + o.getKey()).toString());
            apk.addProperty("size", o.getValue().length);
            return Backend.base("0", null, apk);
        }
        return Backend.base("0", null, null);
    }

    private static MockResponse save(Backend backend, Map<String, String> p) {
        Backend.Account a = backend.signedIn(p);
        if (a == null) return Backend.base("-3", "登录已过期，请重新登录", null);
        String objectPath = p.get("path");
        String object = objectPath == null ? null : objectPath.substring(objectPath.lastIndexOf('/') + 1);
        if (object == null || !backend.driveObjects.containsKey(object)) return Backend.base("1", "文件不存在", null);
        List<JsonObject> files = backend.drive(a);
        JsonObject r = new JsonObject();
        r.addProperty("id", backend.nextFileId++);
        r.addProperty("uid", a.uid);
        int type = Backend.intParam(p, "fileType", 3);
        r.addProperty("fileType", type);
        r.addProperty("fileName", p.get(type == 1 ? "appName" : "fileName"));
        for (String key : new String[]{"appName", "packageName", "version", "icon"}) {
            if (p.get(key) != null) r.addProperty(key, p.get(key));
        }
        if (!r.has("icon")) r.addProperty("icon", "");
        r.addProperty("md5", p.get("md5"));
        r.addProperty("size", backend.driveObjects.get(object).length);
        r.addProperty("status", 1);
        r.addProperty("ctime", Backend.now(0));
        r.addProperty("path", objectPath);
        files.add(r);
        return Backend.base("0", "上传成功", null);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
