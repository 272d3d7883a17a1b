/*
 * Response with two integer counts, points and lb, each 0 when absent.
 */
package com.ld.projectcore.bean;

public class SinginRsp {

    /**
     * points : 2
     */

    public int points;

    /**
     * lb : 0
     */

    public int lb;
}
