package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A server answer of ProjectApiService; its fields come with the screens that read them: an app found by name, the
 * card types (comma-separated ids) that run it, its articles and the newcomer prices to buy such a phone.
 */
public class SearchAppWithNameBean implements Parcelable {
    private String name;
    private String icon;
    private String cardType;
    private List<ArticleList> articleList;
    private List<CphPrice> prizeList;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCardType() {
        return cardType;
    }

    public List<ArticleList> getArticleList() {
        return articleList;
    }

    public List<CphPrice> getPrizeList() {
        return prizeList;
    }

    protected SearchAppWithNameBean(Parcel in) {
        name = in.readString();
        icon = in.readString();
        cardType = in.readString();
        articleList = in.createTypedArrayList(ArticleList.CREATOR);
        prizeList = in.createTypedArrayList(CphPrice.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(cardType);
        dest.writeTypedList(articleList);
        dest.writeTypedList(prizeList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchAppWithNameBean> CREATOR = new Creator<SearchAppWithNameBean>() {
        @Override
        public SearchAppWithNameBean createFromParcel(Parcel in) {
            return new SearchAppWithNameBean(in);
        }

        @Override
        public SearchAppWithNameBean[] newArray(int size) {
            return new SearchAppWithNameBean[size];
        }
    };
}
