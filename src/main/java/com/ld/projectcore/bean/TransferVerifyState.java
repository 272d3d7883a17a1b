/*
 * States a verification status can take, with UNKNOWN for unmapped codes.
 */
package com.ld.projectcore.bean;

public enum TransferVerifyState {
    FAILED,
    NOT_RECEIVED,
    VERIFYING,
    SUCCEEDED,
    UNKNOWN
}
