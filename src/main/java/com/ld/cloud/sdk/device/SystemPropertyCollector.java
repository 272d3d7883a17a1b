/*
 * Gathers a snapshot of Android build properties for the device report. For each key in
 * propertyKeys, collectDeviceProperties tries sources in order: a reflective SystemProperties
 * read, a full getprop dump, a per-key getprop process, the merged build.prop files, and a map
 * derived from Build fields. The first non-empty value wins, and a key with none maps to "". Build
 * field values are read once during class initialisation and appended under Build.* names. Each
 * reader catches its own errors and returns an empty result.
 */
package com.ld.cloud.sdk.device;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class SystemPropertyCollector {

    /**
     * Supplies one value to readValueOrEmpty, which turns a null result or a thrown error into "".
     */
    private interface PropertyReader {
        String read();
    }

    private SystemPropertyCollector() {

    }

    /**
     * Property names to report, in output order; every key gets exactly one entry in the result.
     * Only the keys also present in roPropertyValues have a Build-field fallback, so the rest can
     * end up as "".
     */
    private static final String[] propertyKeys = new String[]{
            "ro.build.fingerprint",
            "ro.odm.build.fingerprint",
            "ro.odm_dlkm.build.fingerprint",
            "ro.product.build.fingerprint",
            "ro.system.build.fingerprint",
            "ro.system_ext.build.fingerprint",
            "ro.vendor.build.fingerprint",
            "ro.vendor_dlkm.build.fingerprint",
            "ro.product.brand",
            "ro.product.odm.brand",
            "ro.product.odm_dlkm.brand",
            "ro.product.product.brand",
            "ro.product.system.brand",
            "ro.product.system_ext.brand",
            "ro.product.vendor_dlkm.brand",
            "ro.product.vendor.brand",
            "ro.product.manufacturer",
            "ro.product.odm.manufacturer",
            "ro.product.odm_dlkm.manufacturer",
            "ro.product.product.manufacturer",
            "ro.product.system.manufacturer",
            "ro.product.system_ext.manufacturer",
            "ro.product.vendor.manufacturer",
            "ro.product.vendor_dlkm.manufacturer",
            "ro.soc.manufacturer",
            "ro.product.name",
            "ro.product.odm.name",
            "ro.product.odm_dlkm.name",
            "ro.product.product.name",
            "ro.product.system.name",
            "ro.product.system_ext.name",
            "ro.product.vendor.name",
            "ro.product.vendor_dlkm.name",
            "ro.product.model",
            "ro.product.odm.model",
            "ro.product.odm_dlkm.model",
            "ro.product.product.model",
            "ro.product.system.model",
            "ro.product.system_ext.model",
            "ro.product.vendor.model",
            "ro.product.vendor_dlkm.model",
            "ro.product.device",
            "ro.product.odm.device",
            "ro.product.odm_dlkm.device",
            "ro.product.product.device",
            "ro.product.system.device",
            "ro.product.system_ext.device",
            "ro.product.vendor.device",
            "ro.product.vendor_dlkm.device",
            "ro.build.description",
            "ro.build.display.id",
            "ro.build.id",
            "ro.odm.build.id",
            "ro.odm_dlkm.build.id",
            "ro.product.build.id",
            "ro.system.build.id",
            "ro.system_ext.build.id",
            "ro.vendor.build.id",
            "ro.vendor_dlkm.build.id",
            "ro.build.version.incremental",
            "ro.odm.build.version.incremental",
            "ro.odm_dlkm.build.version.incremental",
            "ro.product.build.version.incremental",
            "ro.vendor_dlkm.build.version.incremental",
            "ro.vendor.build.version.incremental",
            "ro.system_ext.build.version.incremental",
            "ro.system.build.version.incremental",
            "ro.build.flavor",
            "ro.build.product",
            "ro.product.board",
            "sys.board.platform",
            "ro.hardware",
            "ro.soc.model"
    };
    /**
     * Must stay declared before roPropertyValues, whose initialiser reads this field; swapping
     * them would make buildRoPropertyValues call get on null and fail class initialisation.
     */
    private static final Map<String, String> buildFieldValues = createBuildFieldValues();
    private static final Map<String, String> roPropertyValues = buildRoPropertyValues();

    /**
     * The getprop dump and build.prop files are read once per call and shared by all keys. A
     * separate getprop process runs per key only while the earlier sources gave nothing, and each
     * such process can take up to 800 ms. For example, a key that the reflective read leaves empty
     * but that the dump contains takes its value from the dump without starting another process.
     */
    public static Map<String, Object> collectDeviceProperties() {
        Map<String, String> getpropMap = readGetpropOutput();
        Map<String, String> buildPropMap = readBuildPropFiles();
        Map<String, Object> map = new LinkedHashMap<>();

        // Falls back through getprop, build.prop files and Build fields until a value is found
        for (String key : propertyKeys) {
            String value = readSystemProperty(key);
            if (isNullOrEmpty(value)) {
                value = lookupOrEmpty(getpropMap, key);
            }
            if (isNullOrEmpty(value)) {
                value = readGetpropValue(key);
            }
            if (isNullOrEmpty(value)) {
                value = lookupOrEmpty(buildPropMap, key);
            }
            if (isNullOrEmpty(value)) {
                // roPropertyValues holds only a few top-level keys, so partition-specific ones
                // such as ro.vendor.build.id get no value from this step.
                value = lookupOrEmpty(roPropertyValues, key);
            }
            if (value == null) {
                value = "";
            }
            map.put(key, value);
        }

        // Build.* entries come after the property keys, and no property key starts with "Build.",
        // so nothing already in the map is overwritten.
        map.putAll(buildFieldValues);
        return map;
    }

    /**
     * Each Build field goes through readValueOrEmpty, so a null field or an error becomes ""
     * rather than a missing entry. The map is wrapped unmodifiable and copied into every
     * collectDeviceProperties result by putAll.
     */
    private static Map<String, String> createBuildFieldValues() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("Build.BRAND", readValueOrEmpty(SystemPropertyCollector::getBrand));
        map.put("Build.MANUFACTURER", readValueOrEmpty(SystemPropertyCollector::getManufacturer));
        map.put("Build.MODEL", readValueOrEmpty(SystemPropertyCollector::getModel));
        map.put("Build.DEVICE", readValueOrEmpty(SystemPropertyCollector::getDevice));
        map.put("Build.PRODUCT", readValueOrEmpty(SystemPropertyCollector::getProduct));
        map.put("Build.BOARD", readValueOrEmpty(SystemPropertyCollector::getBoard));
        map.put("Build.HARDWARE", readValueOrEmpty(SystemPropertyCollector::getHardware));
        map.put("Build.FINGERPRINT", readValueOrEmpty(SystemPropertyCollector::getFingerprint));
        map.put("Build.VERSION.RELEASE", readValueOrEmpty(SystemPropertyCollector::getVersionRelease));
        map.put("Build.VERSION.SDK_INT", readValueOrEmpty(SystemPropertyCollector::getSdkInt));
        map.put("Build.VERSION.INCREMENTAL", readValueOrEmpty(SystemPropertyCollector::getVersionIncremental));
        map.put("Build.DISPLAY", readValueOrEmpty(SystemPropertyCollector::getDisplay));
        map.put("Build.ID", readValueOrEmpty(SystemPropertyCollector::getId));
        map.put("Build.TYPE", readValueOrEmpty(SystemPropertyCollector::getType));
        map.put("Build.TAGS", readValueOrEmpty(SystemPropertyCollector::getTags));
        return Collections.unmodifiableMap(map);
    }

    private static String getBrand() {
        return Build.BRAND;
    }

    private static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    private static String getModel() {
        return Build.MODEL;
    }

    private static String getDevice() {
        return Build.DEVICE;
    }

    private static String getProduct() {
        return Build.PRODUCT;
    }

    private static String getBoard() {
        return Build.BOARD;
    }

    private static String getHardware() {
        return Build.HARDWARE;
    }

    private static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    private static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * SDK_INT is an int, so it is converted here to keep every map value a String; for example, 30
     * becomes "30".
     */
    private static String getSdkInt() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    private static String getVersionIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    private static String getDisplay() {
        return Build.DISPLAY;
    }

    private static String getId() {
        return Build.ID;
    }

    private static String getType() {
        return Build.TYPE;
    }

    private static String getTags() {
        return Build.TAGS;
    }

    /**
     * Last-resort fallback pairs a few ro.* keys with the matching Build values; ro.product.name
     * and ro.build.product both take Build.PRODUCT. Values are non-null because
     * createBuildFieldValues already replaced null with "".
     */
    private static Map<String, String> buildRoPropertyValues() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("ro.build.fingerprint", buildFieldValues.get("Build.FINGERPRINT"));
        map.put("ro.product.brand", buildFieldValues.get("Build.BRAND"));
        map.put("ro.product.manufacturer", buildFieldValues.get("Build.MANUFACTURER"));
        map.put("ro.product.name", buildFieldValues.get("Build.PRODUCT"));
        map.put("ro.product.model", buildFieldValues.get("Build.MODEL"));
        map.put("ro.product.device", buildFieldValues.get("Build.DEVICE"));
        map.put("ro.build.display.id", buildFieldValues.get("Build.DISPLAY"));
        map.put("ro.build.id", buildFieldValues.get("Build.ID"));
        map.put("ro.build.version.incremental", buildFieldValues.get("Build.VERSION.INCREMENTAL"));
        map.put("ro.build.product", buildFieldValues.get("Build.PRODUCT"));
        map.put("ro.product.board", buildFieldValues.get("Build.BOARD"));
        map.put("ro.hardware", buildFieldValues.get("Build.HARDWARE"));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(key, "") by reflection. A missing class or
     * method, a failed invoke or a non-String result all give "", which sends the caller on to the
     * next source.
     */
    private static String readSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            Object value = method.invoke(null, key, "");
            return value instanceof String ? (String) value : "";
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
    }

    /**
     * Runs getprop with no arguments and parses each output line, skipping lines that
     * parseGetpropLine rejects. If the process has not exited within 1500 ms, or anything throws,
     * an empty map is returned and every key falls through to the later sources. The finally block
     * closes the reader and destroys the process on every path.
     */
    private static Map<String, String> readGetpropOutput() {
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"getprop"});
            if (!waitForProcess(process, 1500L)) {
                process.destroy();
                return Collections.emptyMap();
            }
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            Map<String, String> map = new LinkedHashMap<>();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] pair = parseGetpropLine(line);
                if (pair != null) {
                    map.put(pair[0], pair[1]);
                }
            }
            return map;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return Collections.emptyMap();
        } finally {
            closeQuietly(reader);
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Runs getprop for one key with an 800 ms limit, joins all output lines without separators and
     * trims the result; a timeout or error gives "".
     */
    private static String readGetpropValue(String key) {
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"getprop", key});
            if (!waitForProcess(process, 800L)) {
                process.destroy();
                return "";
            }
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString().trim();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        } finally {
            closeQuietly(reader);
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Files are merged in the listed order, and for a key found in several files the first file's
     * value wins, because later values are put only for absent keys. Missing or unreadable files
     * are skipped. An error inside one file stops only that file, keeping the entries already read
     * from it.
     */
    private static Map<String, String> readBuildPropFiles() {
        String[] paths = new String[]{
                "/system/build.prop",
                "/vendor/build.prop",
                "/product/build.prop",
                "/odm/build.prop",
                "/system_ext/build.prop",
                "/vendor_dlkm/etc/build.prop",
                "/odm_dlkm/etc/build.prop"
        };
        Map<String, String> map = new LinkedHashMap<>();
        for (String path : paths) {
            BufferedReader reader = null;
            try {
                File file = new File(path);
                if (!file.exists() || !file.canRead()) {
                    continue;
                }
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    int index = line.indexOf('=');
                    // Rejects lines with no '=' (index -1) and lines that begin with '=' (index 0,
                    // an empty key).
                    if (index <= 0) {
                        continue;
                    }
                    if (line.startsWith("#")) {
                        continue;
                    }
                    String key = line.substring(0, index).trim();
                    String value = line.substring(index + 1).trim();
                    // Both sides were trimmed, so "a.b = x " yields key "a.b" and value "x"; pairs
                    // whose trimmed key or value is empty are dropped rather than stored.
                    if (key.isEmpty() || value.isEmpty()) {
                        continue;
                    }
                    if (!map.containsKey(key)) {
                        map.put(key, value);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                closeQuietly(reader);
            }
        }
        return map;
    }

    /**
     * Polls exitValue every 20 ms; exitValue throws IllegalThreadStateException while the process
     * is still running. Returns true once the process has exited and false once timeoutMs has
     * elapsed. An interrupt during the sleep restores the thread's interrupt flag and returns
     * false, so callers treat it like a timeout.
     */
    private static boolean waitForProcess(Process process, long timeoutMs) {
        long start = System.currentTimeMillis();
        while (true) {
            try {
                process.exitValue();
                return true;
            } catch (IllegalThreadStateException exception) {
                if (System.currentTimeMillis() - start >= timeoutMs) {
                    return false;
                }
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
    }

    /**
     * Parses a dump line of the form [key]: [value]. For "[a.b]: [x]", the separator is at index
     * 4, the key is characters 1 to 3 ("a.b"), and the value runs from index 8 to just before the
     * final bracket ("x"). An index of -1 (no separator) or 1 (empty key) is rejected, as is any
     * line not both starting with '[' and ending with ']'.
     */
    private static String[] parseGetpropLine(String line) {
        if (line == null) {
            return null;
        }
        if (!line.startsWith("[") || !line.endsWith("]")) {
            return null;
        }
        int index = line.indexOf("]: [");
        if (index <= 1) {
            return null;
        }
        String key = line.substring(1, index);
        String value = line.substring(index + 4, line.length() - 1);
        return new String[]{key, value};
    }

    /**
     * A null map, a null key and an absent entry all give "", which matches the empty check the
     * caller uses to move on to the next source.
     */
    private static String lookupOrEmpty(Map<String, String> map, String key) {
        if (map == null || key == null) {
            return "";
        }
        String value = map.get(key);
        return value == null ? "" : value;
    }

    /**
     * Catches Throwable, so one failing Build read yields "" instead of failing static
     * initialisation of the whole class.
     */
    private static String readValueOrEmpty(PropertyReader reader) {
        try {
            String value = reader.read();
            return value == null ? "" : value;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
    }

    private static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Close errors are only printed, so this cleanup in a finally block cannot replace the
     * caller's return value with an exception.
     */
    private static void closeQuietly(BufferedReader reader) {
        if (reader == null) {
            return;
        }
        try {
            reader.close();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
