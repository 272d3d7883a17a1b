/*
 * Paged article response: DataDTO holds the paging counters and a list of RecordsDTO entries.
 * RecordsDTO implements both Parcelable and Serializable, so an entry can be passed between
 * Android components either way. The Parcel path writes and reads eleven scalar fields in one
 * fixed order, while numInfo travels only through Java serialization.
 */
package com.ld.base.network.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 原来是文章 新增接口数据为文章
 */
public class ArticleNewDataBean {

    public int code;
    public String message;
    public DataDTO data;

    public static class DataDTO {

        public int total;
        public int size;
        public int current;
        public boolean hitCount;
        public boolean optimizeCountSql;
        public boolean searchCount;
        public int pages;
        public List<?> orders;
        public List<RecordsDTO> records;

        public static class RecordsDTO implements Parcelable, Serializable {

            public String id;
            public int fid;
            public String userId;
            public String title;
            public int relateId;
            public int status;
            public String type;
            public String createTime;
            public String cover;
            public int level;
            public String remark;
            public NumInfoDTO numInfo;

            /**
             * Has to stay Serializable because RecordsDTO is Serializable and holds a NumInfoDTO;
             * a non-serializable value here would make Java serialization of a record fail with
             * NotSerializableException.
             */
            public static class NumInfoDTO implements Serializable {
                public int commentNum;
                public int viewNum;
                public int supported;
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them: id, fid, userId, title,
             * relateId, status, type, createTime, cover, level, remark. numInfo is not read, so a
             * record rebuilt from a Parcel has numInfo null.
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
                level = in.readInt();
                remark = in.readString();
            }

            /**
             * Lets Android rebuild single records and arrays of records from a Parcel.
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
             * 0 means the parcel holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Any field added here must be written at the same position as it is read in the
             * constructor above, or every later read shifts and picks up the wrong value.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeInt(fid);
                dest.writeString(userId);
                dest.writeString(title);
                dest.writeInt(relateId);
                dest.writeInt(status);
                dest.writeString(type);
                dest.writeString(createTime);
                dest.writeString(cover);
                dest.writeInt(level);
                dest.writeString(remark);
            }
        }
    }
}
