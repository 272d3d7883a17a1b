package com.ld.cloud.sdk.drive.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * AES 加密解密工具类
 */
public class AesUtils {
    private static final String AES = "AES";
    /**
     * AES/CBC 模式，PKCS5Padding 填充
     */
    private static final String AES_CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";

    /**
     * 生成 AES 密钥
     */
    public static AesKeyInfo generateAesKey(int size) throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(AES);
        keyGenerator.init(size, new SecureRandom());
        SecretKey secretKey = keyGenerator.generateKey();
        byte[] keyBytes = secretKey.getEncoded();
        String base64Key = Base64.encodeToString(keyBytes, Base64.NO_WRAP);

        // 使用 AES 密钥的前 16 字节作为 IV
        IvParameterSpec ivParams = new IvParameterSpec(Arrays.copyOfRange(keyBytes, 0, 16));
        return new AesKeyInfo(secretKey, ivParams, base64Key);
    }

    /**
     * 使用 AES 密钥加密数据
     *
     * @param input     待加密的字符串
     * @param secretKey AES 密钥
     * @param ivParams  初始化向量参数
     * @return String 加密后的 Base64 编码字符串
     */
    public static String encryptAes(String input, SecretKey secretKey, IvParameterSpec ivParams) throws Exception {
        Cipher cipher = Cipher.getInstance(AES_CBC_PKCS5_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParams);
        byte[] cipherText = cipher.doFinal(input.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(cipherText, Base64.NO_WRAP);
    }

    /**
     * 使用 AES 密钥解密数据
     *
     * @param cipherText 待解密的 Base64 编码字符串
     * @param secretKey  AES 密钥
     * @param ivParams   初始化向量参数
     * @return String 解密后的字符串
     */
    public static String decryptAes(String cipherText, SecretKey secretKey, IvParameterSpec ivParams) throws Exception {
        Cipher cipher = Cipher.getInstance(AES_CBC_PKCS5_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParams);
        byte[] plainText = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(plainText, StandardCharsets.UTF_8);
    }

    /**
     * 存储生成的 AES 密钥、iv、Base64编码字符串
     */
    public static class AesKeyInfo {
        //AES 密钥
        private final SecretKey secretKey;
        //初始化向量 iv，取自 AES 密钥的前16个字节
        private final IvParameterSpec ivSpec;
        //AES 密钥的 Base64 编码字符串
        private final String base64Key;

        public AesKeyInfo(SecretKey secretKey, IvParameterSpec ivSpec, String base64Key) {
            this.secretKey = secretKey;
            this.ivSpec = ivSpec;
            this.base64Key = base64Key;
        }

        public SecretKey getSecretKey() {
            return secretKey;
        }

        public IvParameterSpec getIvParameterSpec() {
            return ivSpec;
        }

        public String getBase64Key() {
            return base64Key;
        }
    }

}
