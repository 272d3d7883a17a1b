package com.ld.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The message centre the 我的 tab's message icon opens: a tab a category; a tab seen counts its messages read. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageFragmentTest {

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void messagesShowByCategoryAndATabLeftCountsAsRead() {
        // the bus is one per JVM: home screens earlier tests left open would each take this test's read messages off too
        ReflectionHelpers.setStaticField(EventBus.class, "instance", null);
        MineScreens.signIn();
        MineFragment mine = MineScreens.mineTab();
        // the home screen counts the three messages unread (none read yet)
        MineScreens.idleUntil(() -> BaseApplication.newMesgCount == 3);
        assertEquals(3, BaseApplication.newMesgCount);

        mine.message.performClick(); // the icon (its badge's frame stands in its place, under its id)
        Intent intent = shadowOf(mine.requireActivity()).getNextStartedActivity();
        ActivityController<CommonActivity> centre = Robolectric.buildActivity(CommonActivity.class, intent).setup().visible();
        TabLayout tabs = centre.get().findViewById(R.id.tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(Arrays.asList("系统消息", "通知", "维护公告", "反馈回复"), titles);
        List<Fragment> pages = null;
        for (Fragment f : centre.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MyMessageFragment) pages = f.getChildFragmentManager().getFragments();
        }
        RecyclerView system = pages.get(0).requireView().findViewById(R.id.rcy_message);
        MineScreens.idleUntil(() -> system.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("云手机服务将于今晚升级"), MineScreens.texts(system, R.id.content));
        tabs.getTabAt(2).select(); // a page's list fills once it is shown
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("部分机房维护完成"),
                MineScreens.texts(pages.get(2).requireView().findViewById(R.id.rcy_message), R.id.content));

        // leaving the centre reads the two shown tabs' messages (通知 was not opened); a second visit finds nothing new
        centre.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(1, BaseApplication.newMesgCount);
        Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(1, BaseApplication.newMesgCount);
    }
}
