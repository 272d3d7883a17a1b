// Stand-in for the BR class the data-binding compiler generates for the game library: its binding variables' ids (_all for a change of the whole model).
package com.ld.gamemodel;

public class BR {
    public static final int _all = 0;
}
