package com.ld.recommend.search;

/**
 * A search result page that the search screen hands a new keyword to (its pager's getItemPosition).
 */
public interface SearchGiftContract {

    void setKeyword(String keyword);
}
