/*
 * Contract for a check that reports whether input passes and can clear it.
 */
package com.ld.mine.login;

public interface InputValidator {
    boolean isValid();
    void reset();
}
