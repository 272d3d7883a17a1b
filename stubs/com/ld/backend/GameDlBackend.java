// Stand-in for the game store's file hosts: each game's package (an apk, or an xapk with its manifest.json) and its H5 page, served by the backend stand-in.
package com.ld.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * GET /game-file/&lt;package&gt;.apk|.xapk: the package of a game of the data file, honouring a Range request
 * (bytes=N- or bytes=N-M, answered 206 with its Content-Range) so that a paused download resumes and a trial
 * connection learns the size; sent at {@link #BYTES_PER_STEP} bytes a 100 ms, so that a
 * download can be watched and paused. GET /h5game/&lt;gameId&gt;: the game's H5 page. POST /third-game-download/init:
 * the package prefixes downloaded through the third-party transmit address.
 */
final class GameDlBackend implements Backend.Part {
    static final int FILE_SIZE = 512 * 1024;
    static final int BYTES_PER_STEP = 16 * 1024;

    @Override
    public MockResponse dispatch(Backend backend, String path, Map<String, String> p, RecordedRequest request) {
        if (path.startsWith("/game-file/")) {
            String file = path.substring("/game-file/".length());
            boolean xapk = file.endsWith(".xapk");
            String pkg = file.substring(0, file.lastIndexOf('.'));
            JsonObject game = game(backend, "appPackageName", pkg);
            if (game == null || !(xapk || file.endsWith(".apk"))) return new MockResponse().setResponseCode(404);
            byte[] bytes = xapk ? xapk(game) : apk(game);
            return ranged(bytes, request.getHeader("Range"));
        }
        if (path.equals("/third-game-download/init")) {
            // which packages are fetched through the third-party transmit address (TencentGameManager.container)
            JsonObject info = new JsonObject();
            info.add("tencentGamePackageNamePrefix", backend.data.getAsJsonArray("transmitPackagePrefixes"));
            JsonObject body = new JsonObject();
            body.addProperty("code", 200);
            body.addProperty("msg", "success");
            body.add("data", info);
            return Backend.json(body);
        }
        if (path.startsWith("/h5game/")) {
            JsonObject game = game(backend, "gameId", path.substring("/h5game/".length()));
            if (game == null) return new MockResponse().setResponseCode(404);
            String name = game.get("gameName").getAsString();
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1>"
                            + "<script>window.androidBack = function () { document.title = 'closed'; };</script></body></html>");
        }
        return null;
    }

    private static JsonObject game(Backend backend, String key, String value) {
        for (JsonElement e : backend.data.getAsJsonArray("games")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The Range's bytes (bytes=N- or bytes=N-M) with their Content-Range (206), else the whole body (200). */
    private static MockResponse ranged(byte[] bytes, String range) {
        int from = 0;
        int to = bytes.length - 1;
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            String[] ends = range.substring("bytes=".length()).split("-", -1);
            if (!ends[0].isEmpty()) from = Math.min(Integer.parseInt(ends[0]), bytes.length);
            if (ends.length > 1 && !ends[1].isEmpty()) to = Math.min(Integer.parseInt(ends[1]), bytes.length - 1);
        }
        MockResponse response = new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setHeader("Accept-Ranges", "bytes")
                .setBody(new Buffer().write(bytes, from, Math.max(to - from + 1, 0)))
                .throttleBody(BYTES_PER_STEP, 100, TimeUnit.MILLISECONDS);
        if (partial) {
            response.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        return response;
    }

    /** A zip holding the game's name and version, padded with bytes drawn from its package name to FILE_SIZE. */
    static byte[] apk(JsonObject game) {
        String pkg = game.get("appPackageName").getAsString();
        byte[] padding = new byte[FILE_SIZE - 1024];
        new Random(pkg.hashCode()).nextBytes(padding);
        return zip(new String[]{"assets/game.txt", "assets/padding.bin"},
                new byte[][]{(game.get("gameName").getAsString() + " " + game.get("versionCode").getAsInt()).getBytes(StandardCharsets.UTF_8), padding});
    }

    /** An xapk: manifest.json naming one split apk, and that apk. */
    static byte[] xapk(JsonObject game) {
        String pkg = game.get("appPackageName").getAsString();
        JsonObject manifest = new JsonObject();
        manifest.addProperty("xapk_version", 2);
        manifest.addProperty("package_name", pkg);
        manifest.addProperty("name", game.get("gameName").getAsString());
        manifest.addProperty("version_code", game.get("versionCode").getAsString());
        manifest.addProperty("min_sdk_version", "21");
        manifest.addProperty("target_sdk_version", "34");
        byte[] apk = apk(game);
        manifest.addProperty("total_size", apk.length);
        JsonObject split = new JsonObject();
        split.addProperty("file", pkg + ".apk");
        split.addProperty("id", "base");
        com.google.gson.JsonArray splits = new com.google.gson.JsonArray();
        splits.add(split);
        manifest.add("split_apks", splits);
        return zip(new String[]{"manifest.json", pkg + ".apk"}, new byte[][]{manifest.toString().getBytes(StandardCharsets.UTF_8), apk});
    }

    private static byte[] zip(String[] names, byte[][] contents) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < names.length; i++) {
                zip.putNextEntry(new ZipEntry(names[i]));
                zip.write(contents[i]);
                zip.closeEntry();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
