/*
 * Process-wide singleton that connects a DefaultAudioRecorder to native audio code. start
 * configures the recorder, initializes the native side with the given handle and info, and then
 * starts capture. From then on, each chunk is passed to sendAudioData with its byte count and
 * duration. Only one recorder exists at a time, so a second start before stop is ignored. stop
 * releases the Java recorder and then calls audioDestroy. Failures are reported through a
 * VirtualCamera.OnExceptionCallback.
 */
package com.ld.cloudsdk.capture;

import android.app.Activity;

import com.ld.cloudsdk.Logger;
import com.ld.cloudsdk.entity.StreamAudioInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class VirtualAudioRecorder {
	private final static String TAG = "VirtualAudioRecorder";
	private DefaultAudioRecorder audioRecorder = null;
	private long deviceHandle;
	private final Object lock = new Object();

	private VirtualAudioRecorder() {}
	/**
	 * The holder class idiom creates the instance lazily and thread-safely on first getInstance.
	 */
	private static class Holder {
		private final static VirtualAudioRecorder instance = new VirtualAudioRecorder();
	}
	public static VirtualAudioRecorder getInstance() { return VirtualAudioRecorder.Holder.instance; }

	private VirtualCamera.OnExceptionCallback onExceptionCallback;
	public void setExceptionCallback(VirtualCamera.OnExceptionCallback callback) {
		onExceptionCallback = callback;
	}

	public void start(Activity activity, long handle, StreamAudioInfo info) {
		synchronized (lock) {
			if (audioRecorder != null) {
				Logger.warn(TAG, "virtual audio Recorde already start!");
				return;
			}

			deviceHandle = handle;
			audioRecorder = new DefaultAudioRecorder(activity);
			audioRecorder.setOnRecordDataCallback(new DefaultAudioRecorder.OnRecordDataCallback() {
				@Override
				public void onRecordData(ByteBuffer buffer, int during) {
					((Buffer) buffer).rewind();
					sendAudioData(buffer, buffer.limit(), during);
				}
			});

			// Runs before audioInit, so a config failure leaves the native side uninitialized and
			// needs no audioDestroy.
			if (audioRecorder.config(info) != 0) {
				audioRecorder = null;
				if (onExceptionCallback != null) {
					onExceptionCallback.onException(new Exception("audio recorder config fail!"));
				}
				return;
			}

			// This failure goes through stop(), which also calls audioDestroy, and
			// onExceptionCallback is notified.
			if (audioInit(handle, info) != 0) {
				stop();
				if (onExceptionCallback != null) {
					onExceptionCallback.onException(new Exception("audio init fail!"));
				}
				return;
			}

			// Capture starts only after both the recorder config and the native init succeed.
			audioRecorder.start();
		}
	}

	/**
	 * Does nothing if no recorder is active; otherwise the Java recorder is stopped and released
	 * before the native side is destroyed.
	 */
	public void stop() {
		synchronized (lock) {
			if (audioRecorder != null) {
				audioRecorder.stop();
				audioRecorder.destroy();
				audioRecorder = null;
				audioDestroy();
			}
		}
	}

	private native int audioInit(long handle, StreamAudioInfo info);
	private native void audioDestroy();

	private native void sendAudioData(ByteBuffer buffer, long size, int during);

	public interface OnExceptionCallback {
		void onException(Exception e);
	}
}
