/*
 * Encrypts and decrypts strings with AES in CBC mode under a fixed IV, returning Base64 without
 * line breaks. Plaintext is padded with zero bytes to a multiple of 16, and decrypt strips
 * trailing zero bytes to undo that padding. In both methods the second parameter is the key text.
 */
package com.ld.projectcore.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    /**
     * Shared by encrypt and decrypt, so a ciphertext only decrypts under the same IV value; CBC
     * needs exactly 16 IV bytes.
     */
    public static String IV = "1234567890123456";


    /**
     * 使用key 加密数据
     * @param raw 数据
     * @param data 密钥
     * @return Base64编码的密文，密钥为null时返回null
     * @throws Exception 加密失败
     */
    public static String encrypt(String raw, String data) throws Exception {

        if (data == null) {
            return null;
        }

        // Key bytes use the platform default charset, and their length is not checked here.
        // cipher.init throws unless they form a 16-, 24- or 32-byte AES key.
        byte[] raw1 = data.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw1, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

        // Example: a 20-byte input rounds up to 32 bytes, a 16-byte input stays at 16, and an
        // empty input gives 0 bytes and an empty ciphertext.
        int file_len = raw.getBytes().length;
        //生成的encrypted长度是16字节的倍数，所以我们需要先把输入的字符串补齐到16字节倍数
        while (file_len % 16 != 0) {
            file_len++;
        }
        //先将要加密的字符串转换为byte类型存入tmp中，然后再将tmp存入finalPlainText中
        byte[] tmp = raw.getBytes();
        byte[] finalPlainText = new byte[file_len];
        for (int j = 0; j < finalPlainText.length; j++) {
            if (j < tmp.length) {
                finalPlainText[j] = tmp[j];
            } else {
                finalPlainText[j] = 0; //用0来填充
            }
        }
        byte[] encrypted = cipher.doFinal(finalPlainText);

        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * 解密数据
     * @param encrypted 要解密的数据
     * @param data 密钥
     * @return 解密后的字符串，失败时返回null
     * @throws Exception 解密失败
     */
    public static String decrypt(String encrypted, String data) throws Exception {

        if (data == null) {
            return null;
        }
        try {
            //如果长度不=16 则key不对
            if (data.length()!=16){
                return null;
            }
            byte[] raw = data.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrytped = Base64.decode(encrypted, Base64.NO_WRAP);

            byte[] original = cipher.doFinal(encrytped);
            int len = original.length;
            // Removes the zero padding. A plaintext that itself ended in zero bytes loses them as
            // well, and an all-zero result becomes an empty string.
            while (len > 0 && original[len - 1] == 0) {
                len--;
            }
            String originalString = new String(original, 0, len);
            return originalString;
        } catch (Exception e){
            // Bad Base64, a ciphertext length that is not a multiple of 16, or any cipher error
            // all return null instead of throwing.
            return  null;
        }
    }


}
