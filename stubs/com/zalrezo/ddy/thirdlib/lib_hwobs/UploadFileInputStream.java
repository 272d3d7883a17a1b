// Stand-in for the third-party DDY cloud-phone SDK: a file stream that reports how far an upload has read.
package com.zalrezo.ddy.thirdlib.lib_hwobs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UploadFileInputStream extends InputStream {
    private final long start = System.currentTimeMillis();
    private final InputStream in;
    private long offset;
    private ReadStreamListener listener;

    public UploadFileInputStream(File file) {
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setReadListener(ReadStreamListener listener) {
        this.listener = listener;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = in.read(b, off, len);
        if (n > 0) {
            offset += n;
            if (listener != null) {
                long ms = Math.max(1, System.currentTimeMillis() - start);
                listener.readProgress(offset, offset * 1000 / ms);
            }
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    public interface ReadStreamListener {
        void readProgress(long offset, long speed);
    }
}
