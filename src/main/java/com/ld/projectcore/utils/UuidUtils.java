/*
 * Produces a random UUID as its 32 hexadecimal characters, with the four dashes removed.
 */
package com.ld.projectcore.utils;

import java.util.UUID;

public class UuidUtils {


    /**
     * 获取不带-的uuid
     */
    public static String randomUuidNoDash() {
        StringBuilder builder = new StringBuilder();
        String uuid = UUID.randomUUID().toString();
        String[] items = uuid.split("-");
        for (String item : items) {
            builder.append(item);
        }
        return builder.toString();
    }
}
