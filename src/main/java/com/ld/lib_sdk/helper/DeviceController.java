/*
 * Static helpers that forward operations to a cloud device identified by its serial. Most methods
 * look the device up in DeviceManager.INSTANCE and call the matching Device method. When the
 * lookup yields no device, they do nothing. kickOutOther, adbCommand and transferFile instead
 * build a DeviceInfo from the serial, plus lbAddress and carNumber in the longer overloads. They
 * pass it with a Device callback to DeviceOperationChain.execute. The two methods that return long
 * return -1 when no device is found for the serial.
 */
package com.ld.lib_sdk.helper;

import com.google.gson.JsonObject;
import com.ld.cloudsdk.Device;
import com.ld.cloudsdk.callback.PreviewCallback;
import com.ld.cloudsdk.callback.QueryDiskCallback;
import com.ld.cloudsdk.callback.RequestCallback;
import com.ld.cloudsdk.entity.FunctionKey;
import com.ld.cloudsdk.entity.IMEType;
import com.ld.cloudsdk.entity.MoveEvent;
import com.ld.cloudsdk.entity.PreviewParam;
import com.ld.cloudsdk.entity.RealPlayParam;
import com.ld.cloudsdk.entity.SensorData;
import com.ld.cloudsdk.entity.Size;
import com.ld.cloudsdk.entity.TransferFileParam;
import com.ld.lib_sdk.LDCloudSDK;
import com.ld.lib_sdk.bean.DeviceInfo;
import com.ld.lib_sdk.chain.DeviceOperationChain;
import com.ld.lib_sdk.manager.DeviceManager;

/**
 * 设备操作控制类，封装设备操作相关方法
 */
public class DeviceController {
    /**
     * 向设备发送功能按键
     *
     * @param serial      设备序列号
     * @param functionKey 功能按键
     */
    public static void sendFunctionKey(String serial, FunctionKey functionKey) {
        // When the lookup yields null, the key is dropped silently and the caller gets no signal;
        // the same pattern repeats in the direct-lookup methods below.
        Device device = DeviceManager.INSTANCE.getDevice(serial);
        if (device != null) {
            device.sendFunctionKey(functionKey);
        }
    }

    /**
     * 向设备发送文本消息
     *
     * @param serial   设备序列号
     * @param textMsg  文本消息
     */
    public static void sendText(String serial, String textMsg) {
        Device device = DeviceManager.INSTANCE.getDevice(serial);
        if (device != null) {
            device.sendText(textMsg);
        }
    }

    /**
     * 静音
     *
     * @param serial 设备序列号
     * @param enable 是否开启
     */
    public static void mute(String serial, boolean enable) {
        Device device = DeviceManager.INSTANCE.getDevice(serial);
        if (device != null) {
            device.mute(enable);
        }
    }

    /**
     * 摇一摇
     *
     * @param serial 设备序列号
     */
    public static void shake(String serial) {
        Device device = DeviceManager.INSTANCE.getDevice(serial);
        if (device != null) {
            device.shake();
        }
    }

    /**
     * 切换视频画质
     *
     * @param serial  设备序列号
     * @param quality 视频画质
     */
    public static void switchVideoQuality(String serial, int quality) {
        Device device = DeviceManager.INSTANCE.getDevice(serial);
        if (device != null) {
            device.switchVideoQuality(quality);
        }
    }

    /**
     * 发送系统按键
     *
     * @param serial    设备序列号
     * @param systemKey 系统按键
     */
    public static void sendSystemKey(String serial, int systemKey) {
        Device device = DeviceManager.INSTANCE.getDevice(serial);
        if (device != null) {
            device.sendSystemKey(systemKey);
        }
    }

    /**
     * 发送模拟物理系统传感器数据
     *
     * @param serial     设备序列号
     * @param sensorData 传感器数据
     */
    public static void sendSensorData(String serial, SensorData sensorData) {
        Device device = DeviceManager.INSTANCE.getDevice(serial);
        if (device != null) {
            device.sendSensorData(sensorData);
        }
    }

    /**
     * 查询磁盘
     *
     * @param serial        设备序列号
     * @param queryCallback 查询回调
     */
    public static void queryDisk(String serial, QueryDiskCallback queryCallback) {
        // With no device, queryCallback is never invoked, so a caller waiting on it gets no reply
        // at all.
        Device device = DeviceManager.INSTANCE.getDevice(serial);
        if (device != null) {
            device.queryDisk(queryCallback);
        }
    }

    /**
     * 踢掉其他登陆的用户
     *
     * @param serial 设备序列号
     */
    public static void kickOutOther(String serial) {
        // Short overload: the DeviceInfo carries only the serial, with lbAddress and carNumber
        // left null for DeviceOperationChain.
        DeviceOperationChain.execute(new DeviceInfo(serial, null, null), Device::kickOutOther);
    }

    /**
     * 踢掉其他登陆的用户
     *
     * @param serial 设备序列号
     */
    public static void kickOutOther(String serial, String lbAddress, int carNumber) {
        // Device::kickOutOther is the operation handed to the chain, to be run with the Device it
        // supplies.
        DeviceOperationChain.execute(new DeviceInfo(serial, lbAddress, carNumber), Device::kickOutOther);
    }

    /**
     * 获取设备视频预览
     *
     * @param serial          设备序列号
     * @param previewParam    预览参数，需要返回的图片大小信息
     * @param previewCallback 预览回调
     */
    public static void getPreview(String serial, PreviewParam previewParam, PreviewCallback previewCallback) {
        // As with queryDisk, previewCallback is not called when the serial has no device.
        Device device = DeviceManager.INSTANCE.getDevice(serial);
        if (device != null) {
            device.getPreview(previewParam, previewCallback);
        }
    }

    /**
     * ADB命令调用
     *
     * @param serial          设备序列号
     * @param command         命令
     * @param requestCallback 请求回调，可以获取错误码
     */
    public static void adbCommand(String serial, String command, RequestCallback requestCallback) {
        // A null callback is swapped for a no-op, so device.adbCommand always receives a non-null
        // callback.
        if (requestCallback == null) {
            requestCallback = (code, msg) -> {
            };
        }
        // Copied into a new local because requestCallback was reassigned and so is not effectively
        // final, which a lambda requires of captured variables.
        RequestCallback finalRequestCallback = requestCallback;
        DeviceOperationChain.execute(new DeviceInfo(serial, null, null), device -> device.adbCommand(command, finalRequestCallback));
    }

    /**
     * ADB命令调用
     *
     * @param serial          设备序列号
     * @param command         命令
     * @param requestCallback 请求回调，可以获取错误码
     */
    public static void adbCommand(String serial, String lbAddress, int carNumber, String command, RequestCallback requestCallback) {
        // Same null-to-no-op substitution as the shorter overload; here the DeviceInfo also
        // carries lbAddress and carNumber.
        if (requestCallback == null) {
            requestCallback = (code, msg) -> {
            };
        }
        RequestCallback finalRequestCallback = requestCallback;
        DeviceOperationChain.execute(new DeviceInfo(serial, lbAddress, carNumber), device -> device.adbCommand(command, finalRequestCallback));
    }

    /**
     * 销毁设备
     *
     * @param serial 设备序列号
     */
    public static void destroy(String serial) {
        Device device = DeviceManager.INSTANCE.getDevice(serial);
        if (device != null) {
            device.destroy();
        }
    }

    /**
     * 请求IDR帧
     *
     * @param serial 设备序列号
     */
    public static void requestIDR(String serial) {
        Device device = DeviceManager.INSTANCE.getDevice(serial);
        if (device != null) {
            device.requestIDR();
        }
    }

    /**
     * 发送触摸事件
     *
     * @param serial     设备序列号
     * @param moveEvents 触摸事件
     */
    public static void sendMoveEvent(String serial, MoveEvent[] moveEvents) {
        Device device = DeviceManager.INSTANCE.getDevice(serial);
        if (device != null) {
            device.sendMoveEvent(moveEvents);
        }
    }

    /**
     * 切换IME
     *
     * @param serial  设备序列号
     * @param imeType IME类型
     * @param imeName 自定义IME名称
     */
    public static void switchIME(String serial, IMEType imeType, String imeName) {
        Device device = DeviceManager.INSTANCE.getDevice(serial);
        if (device != null) {
            device.switchIME(imeType, imeName);
        }
    }

    /**
     * 传输文件
     *
     * @param serial               设备序列号
     * @param transferFileParam    传输文件参数
     * @param simpleRequestCallback 请求回调
     */
    public static void transferFile(String serial, TransferFileParam transferFileParam, RequestCallback simpleRequestCallback) {
        // Unlike adbCommand, simpleRequestCallback is passed through unchanged, so a null callback
        // reaches device.transferFile as null.
        DeviceOperationChain.execute(new DeviceInfo(serial, null, null), device -> device.transferFile(transferFileParam, simpleRequestCallback));
    }

    /**
     * 传输文件
     *
     * @param serial               设备序列号
     * @param transferFileParam    传输文件参数
     * @param simpleRequestCallback 请求回调
     */
    public static void transferFile(String serial, String address, int carNumber, TransferFileParam transferFileParam, RequestCallback simpleRequestCallback) {
        DeviceOperationChain.execute(new DeviceInfo(serial, address, carNumber), device -> device.transferFile(transferFileParam, simpleRequestCallback));
    }

    /**
     * 切换视频大小
     *
     * @param deviceSerial 设备序列号
     * @param size         视频分辨率大小
     */
    public static void switchVideoSize(String deviceSerial, Size size) {
        Device device = DeviceManager.INSTANCE.getDevice(deviceSerial);
        if (device != null) {
            device.switchVideoSize(size);
        }
    }

    /**
     * 安全开启串流，如果串流通道被占用，会先关闭串流通道再重新开启
     *
     * @param realPlayParam 实时流信息
     * @return 开启结果，设备不存在时返回-1
     */
    public static long safeStartRealPlay(String deviceSerial, RealPlayParam realPlayParam) {
        Device device = DeviceManager.INSTANCE.getDevice(deviceSerial);
        if (device != null) {
            // First attempt; 10005 is the only result that triggers a retry.
            long ret = device.startRealPlay(realPlayParam);
            // 10005：串流通道被占用
            if (ret == 10005L) {
                // Stops the current stream, then retries exactly once. Whatever the second start
                // returns is passed back as is, even another 10005. For example, first call 10005,
                // stop, second call r, and the method returns r.
                device.stopRealPlay();
                ret = device.startRealPlay(realPlayParam);
            }
            return ret;
        }
        // Returned without starting or stopping any stream when the serial has no device.
        return -1L;
    }

    /**
     * 更新身份令牌
     *
     * @param token 身份令牌，启用json令牌时会包装为包含uid，token，deviceId 三个参数的json
     */
    public static long updateToken(String deviceSerial, String token) {
        // isJsonToken returns a Boolean, so null is treated like false and the raw token is sent.
        Boolean jsonToken = LDCloudSDK.getInstance().isJsonToken();
        if (jsonToken != null && jsonToken) {
            // For example, token "abc" and serial "dev1" become {"uid":<current
            // uid>,"token":"abc","deviceId":"dev1"} via Gson's compact toString.
            JsonObject tokenBean = new JsonObject();
            tokenBean.addProperty("uid", LDCloudSDK.getInstance().getUid());
            tokenBean.addProperty("token", token);
            tokenBean.addProperty("deviceId", deviceSerial);
            token = tokenBean.toString();
        }
        // The token is wrapped before the lookup, so the JSON is built even when the device is
        // missing and -1 is returned.
        Device device = DeviceManager.INSTANCE.getDevice(deviceSerial);
        if (device != null) {
            return device.updateToken(token);
        }
        return -1L;
    }
}
