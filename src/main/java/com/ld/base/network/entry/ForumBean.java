/*
 * Serializable forum record with display fields (icon, background, colorValue, name, description)
 * and counts for posts, topics and favourites.
 */
package com.ld.base.network.entry;

import java.io.Serializable;

public class ForumBean implements Serializable {

    public String icon;
    public String background;
    public String colorValue;
    public String name;
    public String description;
    public int status;
    public int aboutId;
    public int postNum;
    public int topicNum;
    public int favoriteNum;
    public int sort;
    public int id;
}
