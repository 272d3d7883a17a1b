package com.ld.cloudsdk.callback;

import com.ld.cloudsdk.entity.FrameRateStatistic;
import com.ld.cloudsdk.entity.NetStatistic;

/**
 * Stream events; every method has an empty default body, so an implementer overrides only the ones
 * it needs.
 */
public interface StreamNotifies {

    default void onStreamStatus(long status, String desc) {
    }

    default void onStreamError(long err, String desc) {
    }

    default void onStreamReady() {
    }

    default void onFirstVideoFrame() {
    }

    default void onNoOperation() {
    }

    default void onNetStatistic(NetStatistic stat) {
    }

    /**
     * Reports frame rate statistics for the stream.
     */
    default void onFrameRate(FrameRateStatistic stat) {
    }

    default void onNetworkStuck() {
    }
}
