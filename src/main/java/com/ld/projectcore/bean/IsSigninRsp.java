/*
 * Holds sign-in status: whether the user signed in, points, the day streak and a list of rewards.
 */
package com.ld.projectcore.bean;

import java.util.List;

public class IsSigninRsp {

    /**
     * isSignin : 1
     * points : 96
     * days : 4
     * rewards : [{"property1":1,"property2":"/static/images/freepoints/3a8d908adb72403a92e40dd3ee453132.jpg","property3":4}]
     */

    public int isSignin;
    public int points;
    public int days;
    public List<rewardsBean> rewards;

    /**
     * One reward with three generic values; in the sample, property2 is an image path and the
     * other two are numbers.
     */
    public static class rewardsBean {
        /**
         * property1 : 1
         * property2 : /static/images/freepoints/3a8d908adb72403a92e40dd3ee453132.jpg
         * property3 : 4
         */

        public int property1;
        public String property2;
        public int property3;
    }
}
