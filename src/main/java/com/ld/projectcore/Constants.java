package com.ld.projectcore;

/** Keys the app's screens hand each other. */
public class Constants {

    /** A login screen opened only to sign in: it closes once signed in. */
    public static final String EXTRA_FINISH_AFTER_LOGIN = "finish_after_login";

    /** The fast preview refresh: on when stored as 1 and the _V flag is true (PreViewActivity). */
    public static final String KEY_DATA_SWITCH = "data_switch";
    public static final String KEY_DATA_SWITCH_V = "data_switch_v";
}
