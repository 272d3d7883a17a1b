package com.ld.cloudsdk.entity;

/**
 * Sent as its ordinal (TransferFileParam.type).
 */
public enum TransferType {
    kTransferTypeNone, kInstall
}
