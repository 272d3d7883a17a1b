/*
 * Serializable push setting with a name, type code, sort order and enabled flag.
 */
package com.ld.projectcore.bean;

import java.io.Serializable;

public class PushSettingBean implements Serializable {

    public String name;
    public int type;
    public int sort;

    public boolean enabled;
}
