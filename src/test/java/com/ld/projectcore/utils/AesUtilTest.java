/*
 * Round-trips a string through AesUtil.encrypt and decrypt with a fixed 16-character key, and
 * checks that a 5-character decryption key or a null encryption key returns null instead of
 * throwing.
 */
package com.ld.projectcore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {
    /**
     * Sixteen characters long; the second test's "short" key has 5.
     */
    private static final String KEY = "0123456789abcdef";

    @Test
    public void encryptedTextDecryptsBackWithTheSameKey() throws Exception {
        String secret = AesUtil.encrypt("user-token-42", KEY);
        assertNotEquals("user-token-42", secret);
        assertEquals("user-token-42", AesUtil.decrypt(secret, KEY));
    }

    @Test
    public void keyOfWrongLengthOrMissingGivesNull() throws Exception {
        String secret = AesUtil.encrypt("abc", KEY);
        assertNull(AesUtil.decrypt(secret, "short"));
        assertNull(AesUtil.encrypt("abc", null));
    }
}
