package com.ld.cloudsdk.entity;

public enum FunctionKey {
    // Linux input key codes, as LdCloudSdkApi.KEY_* send them
    kBackspace(14), kVolumeDown(114), kVolumeUp(115), kBack(158), kHome(172), kSelect(580);

    public final int value;

    FunctionKey(int value) {
        this.value = value;
    }
}
