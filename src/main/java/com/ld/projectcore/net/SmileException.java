package com.ld.projectcore.net;

/**
 * A failed server answer: the server's code (or a local one such as "-3332", no data) and its message.
 */
public class SmileException extends RuntimeException {

    private final String code;

    public SmileException(String message) {
        this("-1", message);
    }

    public SmileException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
