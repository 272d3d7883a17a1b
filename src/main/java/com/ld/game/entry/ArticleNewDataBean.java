/*
 * Response wrapper (code, data, message) around one page of article records. A record can move
 * between components either as a Parcel or through Java serialization, and the two routes carry
 * different sets of fields.
 */
package com.ld.game.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ArticleNewDataBean {

    public int code;
    public DataDTO data;
    public String message;

    /**
     * Page metadata sits beside records; orders is an untyped list because nothing here reads its
     * elements.
     */
    public static class DataDTO {

        /**
         * total : 1
         * size : 10
         * current : 1
         * searchCount : true
         * orders : []
         * optimizeCountSql : true
         * hitCount : false
         */

        public int total;
        public int size;
        public int current;
        public boolean searchCount;
        public boolean optimizeCountSql;
        public boolean hitCount;
        public List<?> orders;
        public int pages;
        public List<RecordsDTO> records;

        /**
         * Both Parcelable and Serializable. The Parcel form carries only some of the fields, while
         * serialization keeps all of them, including numInfo.
         */
        public static class RecordsDTO implements Parcelable, Serializable {
            /**
             * id : 4486
             * fid : 13831
             * title : 【苹果版】狂暴小队 3.55.0 苹果免费版01
             * relateId : 42086
             * status : 1
             * type : 2
             * createTime : 2021-01-25 16:43:38
             * numInfo : {"viewNum":132,"commentNum":0,"supported":0}
             * remark : 6.9
             * level : 0
             * content : null
             */

            public String id;
            public int fid;
            public String userId;
            public String title;
            public int relateId;
            public int status;
            public String type;
            public String createTime;
            public String cover;
            public NumInfoDTO numInfo;
            public String remark;
            public int level;
            public String content;

            /**
             * Reads fields in exactly the order writeToParcel writes them; a change to one method
             * must be mirrored in the other, or values shift into the wrong fields.
             */
            protected RecordsDTO(Parcel in) {
                id = in.readString();
                fid = in.readInt();
                userId = in.readString();
                title = in.readString();
                relateId = in.readInt();
                status = in.readInt();
                type = in.readString();
                createTime = in.readString();
                cover = in.readString();
                // level is read before remark, matching the write order rather than the
                // declaration order.
                level = in.readInt();
                remark = in.readString();
            }

            /**
             * numInfo and content are not written, so a record rebuilt from a Parcel has both set
             * to null.
             */
            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(id);
                parcel.writeInt(fid);
                parcel.writeString(userId);
                parcel.writeString(title);
                parcel.writeInt(relateId);
                parcel.writeInt(status);
                parcel.writeString(type);
                parcel.writeString(createTime);
                parcel.writeString(cover);
                parcel.writeInt(level);
                parcel.writeString(remark);
            }

            @Override
            public int describeContents() {
                // 0 means the record holds no file descriptors.
                return 0;
            }

            /**
             * The Parcelable framework looks up this static field to rebuild single records and
             * arrays of them.
             */
            public static final Creator<RecordsDTO> CREATOR = new Creator<RecordsDTO>() {
                @Override
                public RecordsDTO createFromParcel(Parcel in) {
                    return new RecordsDTO(in);
                }

                @Override
                public RecordsDTO[] newArray(int size) {
                    return new RecordsDTO[size];
                }
            };

            /**
             * Serializable, so a serialized record can include its counters.
             */
            public static class NumInfoDTO implements Serializable {
                /**
                 * viewNum : 132
                 * commentNum : 0
                 * supported : 0
                 */

                public int viewNum;
                public int commentNum;
                public int supported;
            }
        }
    }
}
