package com.ld.base.network.entry;

/**
 * New-user status. endTime and startTime can be null, as in the sample.
 */
public class NewUserBean {


    /**
     * expired : false
     * newUser : false
     * endTime : null
     * startTime : null
     */

    public boolean expired;
    /**
     * Read with expired to decide whether a new-user offer applies.
     */
    public boolean newUser;
    public String endTime;
    public String startTime;
}
