/*
 * Reads an entire InputStream into a byte array one byte at a time, closing the stream whether the
 * read succeeds or fails.
 */
package com.base.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流（I/O）工具类，主要是流的基本操作<br/><br/>
 *
 */
public class StreamUtils
{
    /**
     * 读取字节流，读取后关闭输入流<br/><br/>
     * 
     * @param input 输入流
     * @return 读到的字节，input为空或出错时返回null
     */
    public static byte[] readAllBytes(InputStream input)
    {
        if (input == null)
        {
            return null;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try
        {
            int cur;

            // read() returns -1 only at end of stream, so every byte value from 0 to 255 is
            // copied.
            while((cur = input.read()) != -1)
            {
                bos.write(cur);
            }

            byte[] bytes = bos.toByteArray();

            bos.close();
            input.close();

            return bytes;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            try
            {
                input.close();
            }
            catch (IOException ignored)
            {
            }
            // An IOException yields null after a best-effort close.
            return null;
        }
    }
}
