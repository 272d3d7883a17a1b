/*
 * Reads a text entry stored inside the app's own installed APK. readConfigInfo delegates to
 * readConfigInfoFromApk, which opens the APK at ApplicationInfo.sourceDir as a zip, finds
 * META-INF/ld_config_info and returns its lines joined.
 */
package com.ld.projectcore.device.store;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkConfigReader {
    private static final String CONFIG_ENTRY_NAME = "META-INF/ld_config_info";

    public static String readConfigInfo(Context context) {
        return readConfigInfoFromApk(context);
    }

    private static String readConfigInfoFromApk(Context context) {
        String resourcePath = context.getApplicationInfo().sourceDir;
        StringBuilder configInfo = new StringBuilder();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(resourcePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // Stops at the first matching entry. Lines are appended without separators, so "a\nb"
            // yields "ab". A missing entry or an IOException yields "", and the finally block
            // closes the zip in every case.
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.equals(CONFIG_ENTRY_NAME)) {
                    Scanner scanner = new Scanner(zipFile.getInputStream(entry));
                    while (scanner.hasNextLine()) {
                        configInfo.append(scanner.nextLine());
                    }
                    scanner.close();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return configInfo.toString();
    }

}
