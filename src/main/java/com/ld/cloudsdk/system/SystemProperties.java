/*
 * Keeps two device capability facts for the whole process: whether OES textures work, and which
 * codec configurations are supported. checkSupportOES fills the OES flag on a background thread,
 * so isSupportOES reports false until that probe has finished. checkHWCodecSupport looks up a
 * cached entry under listLock and calls CodecUtil only on a miss. Each distinct mix of hardware
 * flag, direction, codec id and profile string is therefore probed once and then answered from the
 * list.
 */
package com.ld.cloudsdk.system;

import android.content.Context;

import com.ld.cloudsdk.gl.util.GLUtil;
import com.ld.cloudsdk.util.CodecUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemProperties {
    /**
     * Volatile so that a value written by the probe thread is seen by readers on other threads.
     */
    private volatile boolean isSupportOES = false;

    private final Object listLock = new Object();
    /**
     * Guarded by listLock. It only grows, and entries are never removed.
     */
    private final List<VirtualCodec> virtualCodecList = new ArrayList<>();

    public static SystemProperties getInstance() {
        return SystemProperties.Holder.ins;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class Holder {
        private static final SystemProperties ins = new SystemProperties();
    }

    private SystemProperties() {}

    public boolean isSupportOES() {
        return isSupportOES;
    }

    /**
     * Returns at once and the result lands later. Each call starts a new probe thread.
     */
    public void checkSupportOES(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                isSupportOES = GLUtil.checkSupportOESTexture(context);
            }
        }).start();
    }

    /**
     * Linear scan over the cache. The caller must hold listLock.
     */
    private VirtualCodec findVirtualCodec(boolean isHardwareAccelerated,
                                          boolean isEncode,
                                          int videoCodecId,
                                          String profileLevel) {
        for (VirtualCodec codec : virtualCodecList) {
            if (codec.isHardwareAccelerated == isHardwareAccelerated
                    && codec.isEncode == isEncode
                    && codec.videoCodecId == videoCodecId
                    && codec.profileLevel.equals(profileLevel)) {
                return codec;
            }
        }
        return null;
    }

    public boolean checkHWCodecSupport(boolean isHardwareAccelerated, boolean isEncode,
                                          int videoCodecId, String profileLevel) {
        synchronized (listLock) {
            VirtualCodec codec = findVirtualCodec(isHardwareAccelerated, isEncode, videoCodecId, profileLevel);
            if (codec == null) {
                codec = new VirtualCodec();
                codec.isHardwareAccelerated = isHardwareAccelerated;
                codec.isEncode = isEncode;
                codec.videoCodecId = videoCodecId;
                codec.profileLevel = profileLevel;
                // A failed probe is cached as well, so a false answer is never retried.
                codec.isSupport = CodecUtil.checkVideoCodecSupport(isHardwareAccelerated, isEncode, videoCodecId, profileLevel);
                virtualCodecList.add(codec);
            }
            return codec.isSupport;
        }
    }

    static class VirtualCodec {
        public boolean isHardwareAccelerated;
        public boolean isEncode;
        public int videoCodecId;
        public boolean isSupport = false;
        public String profileLevel = "";
    }
}
