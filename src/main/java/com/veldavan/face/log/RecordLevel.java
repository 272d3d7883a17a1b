/*
 * Two log levels; RecordService writes the level's name before each event.
 */
package com.veldavan.face.log;

public enum RecordLevel {
    LOG_INFO, LOG_ERROR
}
