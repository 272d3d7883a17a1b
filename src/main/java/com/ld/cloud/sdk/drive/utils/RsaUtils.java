/*
 * Provides an RSA public key, built once from an embedded modulus and exponent 65537 and kept as a
 * Base64 X.509 string, and encrypts bytes with such a key. getPublicKey caches the built string in
 * a volatile field under double-checked locking. Its result is in the Base64 X.509 form that
 * encryptWithPublicKey parses back into a key before encrypting.
 */
package com.ld.cloud.sdk.drive.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA 公钥加密工具类，通过双重检查锁缓存公钥。
 */
public class RsaUtils {
    //双检索单例模式
    private static volatile String instance = null;

    /**
     * 获取由内置模数和指数 65537 构建的公钥。
     *
     * @return Base64 编码的公钥字符串
     */
    public static String getPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Fast path without locking; volatile makes a string published by another thread visible
        // here.
        if (instance != null) {
            return instance;
        }

        synchronized (RsaUtils.class) {
            // Rechecked under the lock so concurrent first callers build the key only once.
            if (instance == null) {
                String modulusString = "";
                byte[] modulusData = RsaModulusCodec.decode(modulusString);

                // BigInteger(byte[]) reads the bytes as a big-endian two's-complement number, so
                // decoded data whose first byte has its high bit set yields a negative modulus.
                BigInteger modulus = new BigInteger(modulusData);
                BigInteger exponent = new BigInteger("65537");
                String receivedKey = buildPublicKeyString(modulus, exponent);
                instance = receivedKey;
            }

            return instance;
        }
    }

    /**
     * 使用模数和指数构建Base64编码的公钥字符串。
     *
     * @param modulus  公钥模数。
     * @param exponent 公钥指数。
     * @return Base64编码的公钥字符串。
     * @throws NoSuchAlgorithmException  如果算法不可用。
     * @throws InvalidKeySpecException   如果密钥规范无效。
     */
    private static String buildPublicKeyString(BigInteger modulus, BigInteger exponent) throws NoSuchAlgorithmException, InvalidKeySpecException {
        RSAPublicKeySpec rsaPubKeySpec = new RSAPublicKeySpec(modulus, exponent);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey receivedKey = keyFactory.generatePublic(rsaPubKeySpec);

        // getEncoded on an RSA public key gives the X.509 SubjectPublicKeyInfo form, which
        // X509EncodedKeySpec in encryptWithPublicKey parses back.
        byte[] receivedKeyBuffer = receivedKey.getEncoded();
        String receivedKeyBase64Encoded = Base64.encodeToString(receivedKeyBuffer, Base64.NO_WRAP);

        return receivedKeyBase64Encoded;
    }

    /**
     * 用公钥加密和 Base64 编码密钥
     *
     * @param str         要被 RSA 加密和 Base64 编码的密钥
     * @param publicKeyStr Base64 编码的公钥字符串
     * @return 加密并 base64 编码的字符串
     */
    public static String encryptWithPublicKey(byte[] str, String publicKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        byte[] publicKeyBytes = Base64.decode(publicKeyStr, Base64.NO_WRAP);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        // PKCS#1 v1.5 padding takes 11 bytes, so the input may be at most the modulus length minus
        // 11 bytes, for example 245 bytes for a 2048-bit key; longer input makes doFinal throw
        // IllegalBlockSizeException. The padding is random, so the same input gives different
        // ciphertext on each call.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] cipherData = cipher.doFinal(str);

        String encryptedString = Base64.encodeToString(cipherData, Base64.NO_WRAP);
        return encryptedString;
    }
}
