/*
 * Request body that switches one push setting type on or off, filled through the constructor.
 */
package com.ld.projectcore.bean;

import java.io.Serializable;

public class PushSettingUpdateRequest implements Serializable {

    public int type;
    public boolean enabled;

    public PushSettingUpdateRequest(int type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }
}
