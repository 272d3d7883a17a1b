/*
 * Serializable holder of update details; app_auto_update is stored as text, while update mode,
 * size and version code are ints.
 */
package com.ld.dianquan.data;

import java.io.Serializable;

public class UpdateRsp implements Serializable {


    public String app_auto_update;
    public int app_size;
    public String app_slt;
    public int app_update_mode;
    public String download_url;
    public String update_content;
    public int version_code;
    public String version_name;
}
