/*
 * Maps a numeric verification status to a TransferVerifyState.
 */
package com.ld.projectcore.bean;

public final class TransferVerifyStatusResolver {
    /**
     * Private so the class serves only as a holder for the static resolve.
     */
    private TransferVerifyStatusResolver() {
    }

    public static TransferVerifyState resolve(Integer status) {
        if (status == null) {
            return TransferVerifyState.UNKNOWN;
        }
        // Codes -1 through 2 map in order to FAILED, NOT_RECEIVED, VERIFYING and SUCCEEDED; any
        // other value, such as 3, gives UNKNOWN, as does null.
        switch (status) {
            case -1:
                return TransferVerifyState.FAILED;
            case 0:
                return TransferVerifyState.NOT_RECEIVED;
            case 1:
                return TransferVerifyState.VERIFYING;
            case 2:
                return TransferVerifyState.SUCCEEDED;
            default:
                return TransferVerifyState.UNKNOWN;
        }
    }
}
