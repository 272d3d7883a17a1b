/*
 * Builds 64-bit long IDs by packing a monotonic millisecond timestamp, a 16-bit per-device value
 * and a per-thread sequence counter into one number. The device value is computed once in the
 * static initializer and stored in ContextHolder. It comes from an Android Keystore key, or, if
 * that path fails, from a hash of device settings and build fields. Each generateId call first
 * advances the shared AtomicLastTimestamp, then asks the calling thread's SequenceGenerator, which
 * restarts its count whenever that shared timestamp changes. ContextHolder.init should run before
 * this class is first loaded, because the static initializer needs a context.
 */
package com.ld;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.lang.reflect.Method;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class UltimateIdGenerator {
    /**
     * Subtracted from wall-clock millis, so the timestamp field counts from this fixed instant
     * rather than from the Unix epoch.
     */
    private static final long EPOCH = 1577836800000L;
    private static final int TIMESTAMP_BITS = 44;
    private static final int DEVICE_RANDOM_BITS = 16;
    private static final int SEQUENCE_BITS = 10;
    private static final AtomicLastTimestamp timestampHolder = new AtomicLastTimestamp();
    /**
     * One generator per thread, so sequence counts are kept separately for each thread.
     */
    private static final ThreadLocal<SequenceGenerator> sequenceGenerator =
            new ThreadLocal<SequenceGenerator>() {
                @Override
                protected SequenceGenerator initialValue() {
                    return new SequenceGenerator(SEQUENCE_BITS);
                }
            };

    static {
        // Runs at class load; if getContext throws here, the class fails to initialize and every
        // later use of it fails too.
        initializeDeviceRandom(ContextHolder.getContext());
    }

    public static long generateId() {
        final long timestamp = getMonotonicTimestamp();
        final long sequence = sequenceGenerator.get().next();
        // The timestamp is shifted left by 26 bits and the device value by 10, leaving the low 10
        // bits for the sequence, which stays within 1..1023.
        return (timestamp << (DEVICE_RANDOM_BITS + SEQUENCE_BITS))
                | ((long) ContextHolder.deviceRandom << SEQUENCE_BITS)
                | sequence;
    }

    private static long getMonotonicTimestamp() {
        final long current = System.currentTimeMillis() - EPOCH;
        // Passed through the shared holder so that a repeated or earlier clock reading still
        // yields a value larger than the last one stored.
        return timestampHolder.update(current);
    }

    private static void initializeDeviceRandom(Context context) {
        try {
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            // The key is created only when the alias is absent; later runs reuse the stored entry.
            if (!keyStore.containsAlias("device_random")) {
                generatePersistentKey();
            }

            // Keeps only the low 16 bits of the key object's hash code to fit the device field.
            ContextHolder.deviceRandom = ((SecretKey) keyStore
                    .getKey("device_random", null))
                    .hashCode() & 0xFFFF;

        } catch (Exception e) {
            // Any keystore failure falls back to hashing device identifiers, including a null key
            // (NullPointerException) or a key that is not a SecretKey (ClassCastException).
            fallbackDeviceRandom(context);
        }
    }

    private static void generatePersistentKey() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

        KeyGenParameterSpec.Builder builder = null;
        // Below API 23 no spec is built, and generateKey runs without an init call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder = new KeyGenParameterSpec.Builder(
                    "device_random",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only reached on API 24 and up, where the branch above has already created builder.
            builder.setInvalidatedByBiometricEnrollment(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyGenerator.init(builder.build());
        }
        keyGenerator.generateKey();
    }

    private static void fallbackDeviceRandom(Context context) {
        String deviceInfo = "";
        try {
            // If this throws, deviceInfo stays empty and only the build fields are hashed; if it
            // returns null, the concatenation below starts with the text null.
            deviceInfo = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }

        deviceInfo += Build.SERIAL
                + Build.BOOTLOADER
                + Build.FINGERPRINT;

        // Low 16 bits of the hash, the same width as the keystore path.
        ContextHolder.deviceRandom = murmurHash32(deviceInfo) & 0xFFFF;
    }

    private static int murmurHash32(String data) {
        // Uses the platform default charset, so the hash depends on that encoding.
        byte[] bytes = data.getBytes();
        int h = 0x9747b28c;
        int k, len = bytes.length;
        int kMultiplier1 = 0xcc9e2d51;
        int kMultiplier2 = 0x1b873593;
        int r1 = 15, r2 = 13;
        int m = 5;
        int n = 0xe6546b64;

        int i = 0;
        // Reads 4-byte little-endian blocks; for a 7-byte input one block (bytes 0 to 3) is read
        // and i ends at 4.
        while (i < len - 3) {
            k = bytes[i++] & 0xFF;
            k |= (bytes[i++] & 0xFF) << 8;
            k |= (bytes[i++] & 0xFF) << 16;
            k |= (bytes[i++] & 0xFF) << 24;

            k *= kMultiplier1;
            k = Integer.rotateLeft(k, r1);
            k *= kMultiplier2;

            h ^= k;
            h = Integer.rotateLeft(h, r2) * m + n;
        }

        k = 0;
        // Cases fall through so the 1 to 3 leftover bytes form one last block; for 7 bytes, len &
        // 3 is 3, so bytes 4, 5 and 6 are used.
        switch (len & 3) {
            case 3:
                k ^= (bytes[i + 2] & 0xFF) << 16;
            case 2:
                k ^= (bytes[i + 1] & 0xFF) << 8;
            case 1:
                k ^= (bytes[i] & 0xFF);
                k *= kMultiplier1;
                k = Integer.rotateLeft(k, r1);
                k *= kMultiplier2;
                h ^= k;
        }

        // Final step mixes in the length, then alternates xor-shifts and multiplications on h.
        h ^= len;
        h ^= h >>> 16;
        h *= 0x85ebca6b;
        h ^= h >>> 13;
        h *= 0xc2b2ae35;
        return h ^ (h >>> 16);
    }

    private static class SequenceGenerator {
        private final int maxSequence;
        private long sequence = 0;
        private long lastTimestamp = 0;

        SequenceGenerator(int bits) {
            // With 10 bits this gives 1023.
            this.maxSequence = (1 << bits) - 1;
        }

        synchronized long next() {
            // Reads the shared holder instead of taking a parameter, so the count restarts
            // whenever any thread has moved the timestamp.
            long current = timestampHolder.value.get();
            if (current != lastTimestamp) {
                lastTimestamp = current;
                sequence = 0;
            }
            // Incremented before the check, so the first value after a reset is 1 and 0 is never
            // returned.
            sequence++;
            if (sequence > maxSequence) {
                // The 1024th call within one timestamp throws instead of wrapping.
                throw new IllegalStateException("Sequence overflow");
            }
            return sequence;
        }
    }

    private static class AtomicLastTimestamp {
        private final AtomicLong value = new AtomicLong(0);

        long update(long newTs) {
            for (; ; ) {
                long current = value.get();
                // A newer clock reading replaces the stored value. Otherwise the stored value
                // itself is bumped by one: with 500 stored and the clock at 500, the call returns
                // 501, then 502 on the next call if the clock has not moved.
                if (newTs > current) {
                    // Retries from the top if another thread changed value between get and
                    // compareAndSet.
                    if (value.compareAndSet(current, newTs)) {
                        return newTs;
                    }
                } else {
                    return value.incrementAndGet();
                }
            }
        }
    }

    /**
     * Returns null if the reflective lookup fails for any reason; the stack trace is only printed.
     */
    private static Application getCurrentApplication() {
        Application application = null;
        try {
            //通过反射调用静止方法获取Application
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getDeclaredMethod("currentApplication");
            currentApplication.setAccessible(true);
            application = (Application) currentApplication.invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return application;
    }

    public static class ContextHolder {
        /**
         * Written by initializeDeviceRandom during static initialization and read by generateId on
         * every call.
         */
        static int deviceRandom;
        private static Context appContext;

        public static void init(Context context) {
            // Calling this before UltimateIdGenerator is first used lets the static initializer
            // skip the reflective lookup.
            appContext = context.getApplicationContext();
        }

        static Context getContext() {
            // 支持无 context 直接调用本工具类
            if (appContext == null) {
                final Application application = getCurrentApplication();
                appContext = application == null ? null : application.getApplicationContext();
                if (appContext == null) {
                    // Reached when init was never called and reflection yields no application.
                    throw new IllegalStateException("appContext cannot be null");
                }
            }
            return appContext;
        }
    }
}
