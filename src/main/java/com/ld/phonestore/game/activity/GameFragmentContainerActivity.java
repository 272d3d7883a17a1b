/*
 * Holds only four public string key constants, each equal to its own lower-case name, and no other
 * members.
 */
package com.ld.phonestore.game.activity;

public class GameFragmentContainerActivity {
    public static final String COMMON_ID = "common_id";
    public static final String COMMON_TITLE = "common_title";
    public static final String COMMON_TYPE = "common_type";
    public static final String COMMON_LIST = "common_list";
}
