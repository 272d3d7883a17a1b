/*
 * Provides RSA key pair generation plus PKCS#1-padded encryption and decryption, on raw bytes and
 * on Base64 strings. The string methods decode Base64 keys into X.509 public or PKCS#8 private key
 * specs, run the cipher and Base64-encode the ciphertext. Any exception in those string methods
 * returns null instead of propagating.
 */
package com.ld.dianquan.utils;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RSAUtil {
    /**
     * Every encrypt and decrypt path uses this, so both sides must use PKCS#1 v1.5 padding. With
     * it, a 2048-bit key encrypts at most 245 bytes per call (256 minus 11).
     */
    public static final String TRANSFORMATION = "RSA/None/PKCS1Padding";

    /**
     * 获取rsa密钥对
     *
     * @return 密钥对 {@link java.security.KeyPair}
     * @throws Exception
     */
    public static KeyPair getKeyPair() throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        // A fixed 2048-bit modulus, giving 256-byte ciphertexts.
        keyPairGenerator.initialize(2048);
        return keyPairGenerator.generateKeyPair();
    }


    /**
     * 根据公钥，RSA加密
     *
     * @param content   源数据
     * @param publicKey 公钥字节码
     * @return 加密后的数据
     * @throws Exception
     */
    public static byte[] encryptByPublicKey(byte[] content, byte[] publicKey) throws Exception {
        //得到公钥
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec);
        //加密数据
        Cipher cp = Cipher.getInstance(TRANSFORMATION);
        cp.init(Cipher.ENCRYPT_MODE, pubKey);
        // doFinal encrypts the whole input as one block, so content longer than the padding limit
        // throws instead of being split.
        return cp.doFinal(content);
    }

    public static String encryptData(String decryptData, String publicKey) {
        try {
            // The transformation names the mode and padding explicitly.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
            // Plaintext is UTF-8 encoded before encryption, and the ciphertext is returned as
            // standard Base64, the form decryptData expects.
            return Base64.getEncoder().encodeToString(cipher.doFinal(decryptData.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
        }
        return null;
    }

    public static String decryptData(String encryptData, String privateKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getPrivateKey(privateKey));
            // Input must be standard Base64 of the raw ciphertext; a malformed string or a
            // non-matching key ends in the catch and returns null.
            byte[] decode = Base64.getDecoder().decode(encryptData);
            byte[] doFina = cipher.doFinal(decode);
            return new String(doFina, StandardCharsets.UTF_8);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 得到公钥
     *
     * @param key 密钥字符串（经过base64编码）
     * @throws Exception
     */
    private static PublicKey getPublicKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        X509EncodedKeySpec x509KeySpec = null;
        // java.util.Base64 is available from API 26, so the key string is decoded only there.
        if (Build.VERSION.SDK_INT >= 26) {
            byte[] keyBytes = Base64.getDecoder().decode(key);
            // 构造X509EncodedKeySpec对象
            x509KeySpec = new X509EncodedKeySpec(keyBytes);
        }
        // 指定加密算法
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // 取公钥对象
        return keyFactory.generatePublic(x509KeySpec);
    }

    /**
     * 得到私钥
     *
     * @param key 密钥字符串（经过base64编码）
     * @throws Exception
     */
    private static PrivateKey getPrivateKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PKCS8EncodedKeySpec pkcs8KeySpec = null;
        if (Build.VERSION.SDK_INT >= 26) {
            //通过PKCS#8编码的Key指令获得私钥对象
            byte[] keyBytes = Base64.getDecoder().decode(key);
            pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        }
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // The key bytes must be PKCS#8 DER, the format that getEncoded() gives for RSA private
        // keys.
        return keyFactory.generatePrivate(pkcs8KeySpec);
    }

    public static  KeyPair generateKeyPair(int length) throws NoSuchAlgorithmException {
        KeyPair keyPair;
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
        //初始化密钥对生成器
        SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
        // The key size comes from the caller, for example 1024 or 2048, and randomness comes from
        // the named SHA1PRNG generator.
        keyPairGen.initialize(length, secureRandom);
        //生成密钥对
        keyPair = keyPairGen.generateKeyPair();
        keyPair.getPrivate();
        keyPair.getPublic();
        return keyPair;
    }
}
