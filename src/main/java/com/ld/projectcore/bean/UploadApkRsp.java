package com.ld.projectcore.bean;

import java.util.List;

/**
 * A server answer of ProjectApiService; its fields come with the screens that read them.
 * A page of the files in the account's drive.
 */
public class UploadApkRsp {
    private int total;
    private int pages;
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private long id;
        private String appName;
        private String packageName;
        private String path;
        private String icon;
        /** The row's button word (打开 once the phone has the app); the list sets it, the server does not. */
        private String btState;

        public long getId() {
            return id;
        }

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPath() {
            return path;
        }

        public String getIcon() {
            return icon;
        }

        public String getBtState() {
            return btState;
        }

        public void setBtState(String btState) {
            this.btState = btState;
        }
    }
}
