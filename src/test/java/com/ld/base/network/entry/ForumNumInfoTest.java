package com.ld.base.network.entry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** The forum's article search and comment list replies give an entry's collected and supported marks as true or false, as the API's samples do. */
public class ForumNumInfoTest {

    @Test
    public void articleSearchAndCommentListRepliesReadTheirCollectedAndSupportedMarks() {
        Gson gson = new Gson();
        NewArticleDataBean articles = gson.fromJson("{\"total\":1,\"records\":[{\"id\":8,\"title\":\"星海远征挂机攻略\","
                + "\"numInfo\":{\"collectNum\":0,\"supportNum\":3,\"commentNum\":1,\"viewNum\":12,\"collected\":false,\"supported\":true}}]}", NewArticleDataBean.class);
        assertTrue(articles.records.get(0).numInfo.supported);
        assertFalse(articles.records.get(0).numInfo.collected);

        NewMyCommentBean comments = gson.fromJson("{\"total\":1,\"records\":[{\"id\":\"86\",\"content\":\"好玩\","
                + "\"numInfo\":{\"collectNum\":3,\"collected\":true,\"commentNum\":6,\"supportNum\":9,\"supported\":false,\"viewNum\":6}}]}", NewMyCommentBean.class);
        assertTrue(comments.records.get(0).numInfo.collected);
        assertFalse(comments.records.get(0).numInfo.supported);
    }
}
