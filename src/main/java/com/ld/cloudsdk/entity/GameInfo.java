/*
 * Public-field record of one game: name, id, save-load data and two time values.
 */
package com.ld.cloudsdk.entity;

public class GameInfo {

    public String game_name;
    public long game_id;
    public GameSaveLoad game_load;
    public long end_time;
    public long expiry_time;
}
