package com.ld.welfare.bean;

import com.ld.rvadapter.base.entity.Expandable;
import com.ld.rvadapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the question-and-answer list (QAndAFragment): its title and its questions, shown open or closed
 * (item type 1; a question is type 2).
 */
public class QAndAExpandBean implements MultiItemEntity, Expandable<QAndAExpandBean.QAndABean> {

    public String title;
    private boolean expanded;
    private final List<QAndABean> subItems = new ArrayList<>();

    public QAndAExpandBean(String title) {
        this.title = title;
    }

    public void addSubItem(QAndABean item) {
        subItems.add(item);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public List<QAndABean> getSubItems() {
        return subItems;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** A question of a group. */
    public static class QAndABean implements MultiItemEntity {
        @Override
        public int getItemType() {
            return 2;
        }
    }
}
