/*
 * Writes ByteBuffers to a file in the app's external files directory. Calls must go open, then
 * writeFile any number of times, then close. writeFile or close before open hits null channel
 * fields. I/O failures come back as RuntimeException.
 */
package com.ld.cloudsdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class WriteFileUtil {

    FileOutputStream fileOutputStream = null;
    FileChannel fileChannel = null;
    private File outFile;
    private Context context;
    private String fileName;
    public WriteFileUtil(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * dir names the subdirectory given to getExternalFilesDir. Any existing file of the same name
     * is deleted, so each open starts with an empty file.
     */
    public void open(String dir) {
        // getExternalFilesDir can return null when external storage is unavailable, in which case
        // open fails the same way as when the file cannot be created.
        File root = context.getExternalFilesDir(dir);
        if (root == null) {
            throw new RuntimeException(new FileNotFoundException("External files directory unavailable"));
        }
        if (root.exists() == false) {
            root.mkdirs();
        }
        outFile = new File(root, fileName);
        if (outFile.exists()) {
            outFile.delete();
        }
        try {
            fileOutputStream = new FileOutputStream(outFile);
            fileChannel = fileOutputStream.getChannel();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public void writeFile(ByteBuffer data) {
        try {
            // Rewinding writes the whole buffer from index 0 up to its limit, whatever the
            // caller's position was. For example, with a limit of 100 and a position of 40, all
            // 100 bytes are written, and afterwards the position equals the limit.
            data.rewind();
            // FileChannel.write may write fewer bytes than remain, so the loop repeats until the
            // buffer is drained.
            while (data.hasRemaining()) {
                fileChannel.write(data);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void close() {
        try {
            // Closing a FileChannel obtained from a FileOutputStream also closes that stream, so
            // the second close has nothing left to do.
            fileChannel.close();
            fileOutputStream.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
