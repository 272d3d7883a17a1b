/*
 * Models a subject-list response of sections, each with listname, menu and platform tags and a
 * list of subjects. SubjectsDTO has the same fields as RecommendDataBean's, apart from mappings.
 */
package com.ld.base.network.entry;

import java.util.List;

public class XiaoBianSubjectBean {


    public String message;
    public int code;
    public List<DataDTO> data;

    public static class DataDTO {

        public int size;
        public String listname;
        public String menuname;
        public String platform;
        public String aboutid;
        public List<SubjectsDTO> subjects;


        /**
         * A plain class, not a BaseNode, so it cannot go straight into a node adapter.
         */
        public static class SubjectsDTO {

            public int id;
            public String cover;
            public String title;
            public String subTitle;
            public String content;
            public int viewNum;
            public int status;
            public int sort;
        }

    }

}
