package com.ld.projectcore;

/** Keys the app's screens hand each other. */
public class Constants {

    /** A login screen opened only to sign in: it closes once signed in. */
    public static final String EXTRA_FINISH_AFTER_LOGIN = "finish_after_login";
}
