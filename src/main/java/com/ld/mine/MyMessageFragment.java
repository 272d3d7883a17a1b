package com.ld.mine;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ld.mine.adapter.MessageDetailPagerAdapter;
import com.ld.mine.contract.MessageContract;
import com.ld.mine.presenter.RecommendPresenter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心 (route /mine/message): the signed-in user's messages, a tab a category, each a MyMessageDetailFragment
 * that keeps the category's last-read time under the category's name, as the home screen counts the unread ones.
 * The tab named by the argument "messageTabName" (a push's link) opens first.
 */
public class MyMessageFragment extends BaseFragment implements MessageContract.MessageView {
    /** The tabs' names and the message categories they hold (2 system, 1 notice, 3 maintenance, 4 feedback). */
    private static final int[] TITLES = {R.string.msg_sys, R.string.msg_note, R.string.msg_maintain, R.string.msg_feedback};
    private static final int[] CATEGORIES = {2, 1, 3, 4};

    private MessageDetailPagerAdapter pagerAdapter;
    private RecommendPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_message_center;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new RecommendPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        TabLayout tab = findView(R.id.tab);
        ViewPager viewpager = findView(R.id.viewpager);
        List<MyMessageDetailFragment> pages = new ArrayList<>();
        for (int title : TITLES) {
            pages.add(new MyMessageDetailFragment(getString(title)));
        }
        pagerAdapter = new MessageDetailPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(pages);
        viewpager.setOffscreenPageLimit(TITLES.length - 1);
        viewpager.setAdapter(pagerAdapter);
        tab.setupWithViewPager(viewpager);
        Bundle arguments = getArguments();
        String opened = arguments == null ? null : arguments.getString("messageTabName");
        for (int i = 0; i < TITLES.length; i++) {
            tab.getTabAt(i).setText(TITLES[i]);
            if (TextUtils.equals(opened, getString(TITLES[i]))) {
                viewpager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    public void initData() {
        presenter.loadCommonControl();
    }

    @Override
    public void showMessages(List<MessageInfo> messages) {
        for (int i = 0; i < CATEGORIES.length; i++) {
            List<MessageInfo> category = new ArrayList<>();
            for (MessageInfo message : messages == null ? new ArrayList<MessageInfo>() : messages) {
                if (message.msgCategory == CATEGORIES[i]) {
                    category.add(message);
                }
            }
            MyMessageDetailFragment page = pagerAdapter.getFragment(i);
            if (page.getView() != null) {
                page.setMessages(category);
            } else {
                // its list shows them once its view is made
                page.messages.clear();
                page.messages.addAll(category);
            }
        }
    }
}
