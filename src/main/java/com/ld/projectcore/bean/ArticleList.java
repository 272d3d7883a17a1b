/*
 * Carries an article's id and title across a Parcel: writeToParcel writes the id and then the
 * title, and the Parcel constructor reads them back in that order, so the two must change
 * together. CREATOR rebuilds instances from a parcel.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article the server lists with a recommended app (SearchAppWithNameBean): its id opens the article's page.
 */
public class ArticleList implements Parcelable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each read must match writeToParcel's write at the same position; reading the title first
     * would break the object.
     */
    protected ArticleList(Parcel in) {
        id = in.readInt();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleList> CREATOR = new Creator<ArticleList>() {
        @Override
        public ArticleList createFromParcel(Parcel in) {
            return new ArticleList(in);
        }

        @Override
        public ArticleList[] newArray(int size) {
            return new ArticleList[size];
        }
    };
}
