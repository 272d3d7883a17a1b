package com.ld.base.network.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ld.game.utils.StringUtils;

import java.util.List;

/**
 * One message in the question-and-answer chat list; getItemType picks its layout.
 */
public class QuestionDataBean implements MultiItemEntity {

    public int id;
    public String picture;
    public String content;
    public String ctime;
    public int guideType;// 1 新手，2 游戏相关
    public int linkType;// 后端返回的链接类型 1可以点击 0不可以
    public String link;// 如果 guideType 为1 要打开的H5链接
    public QuestionBean question;
    public List<AnswerBean> answer;
    public List<AnswerBean> relateThesaurus; // 回答为空 相关问点击热点答案
    public boolean isShowTime;

    /**
     * Checks run in this order: related answers, then the first answer's related list, then the
     * user's question, then the plain left layout.
     */
    @Override
    public int getItemType() {
        if(relateThesaurus!=null){
            return LEFT_INIT_TYPE;
        }
        // Only the first answer is checked. An empty non-null answer list is skipped.
        if(answer!=null&&!answer.isEmpty()&&answer.get(0)!=null&&answer.get(0).relateThesaurus!=null){
            return LEFT_INIT_TYPE;
        }
        if(question!=null){
            // A question with a picture uses the right-hand image layout; without one it uses the
            // right-hand text layout.
            return StringUtils.isEmpty(question.picture1)?RIGHT_TEXT_TYPE:RIGHT_IMAGE_TYPE;
        }
        return LEFT_TYPE;
    }

    public static class QuestionBean{
        public int id;
        public int type;
        public String typeDesc;
        public String picture1;
        public String content;
        public String systemVersion;
        public String appVersion;
        public String network;
        public String phoneModel;
    }

    public static class AnswerBean{
        public int id;
        public String content;
        public String picture;
        public List<AnswerBean> relateThesaurus; // 增加回答相关
        public int guideType;// 1 新手，2 游戏相关
        public String link;// 如果 guideType 为1 要打开的H5链接
        public String title; // special    专题 wxgzh 微信公众号链接，
        public int linkType;// 后端返回的链接类型 1可以点击 0不可以
    }

    /**
     * Returned by getItemType; each value must match a layout the adapter has registered.
     */
    public static final int LEFT_TYPE = 0;
    public static final int RIGHT_IMAGE_TYPE = 1;
    public static final int RIGHT_TEXT_TYPE = 2;
    public static final int LEFT_INIT_TYPE = 3;
}
