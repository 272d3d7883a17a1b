package com.ld.game.download;

/**
 * Told when a game's download starts or its apk is installed.
 */
public interface DownloadListener {
    void callback(boolean installed, boolean isDetails, int gameId);
}
