/*
 * Lists the signed-in user's comments on a single screen without paging. requestData asks
 * CommentPresenter for the first 10 records, and showComments replaces the adapter's data with
 * them. Tapping a row opens the item that was commented on, found by its aid. RTEXT and VIDEO open
 * DetailFragment with type 1 or 2, GAME opens GameDetailFragment, and any other type does nothing.
 */
package com.ld.dianquan.function.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.CommentRsp;
import com.ld.dianquan.function.find.game.GameDetailFragment;
import com.ld.dianquan.function.main.DetailFragment;
import com.ld.dianquan.function.me.presenter.CommentPresenter;
import com.ld.dianquan.mvp.presenter.BasePresenter;

import sdk.user.account.api.AccountApi;

public class MyCommentFragment extends BaseFragment implements CommentContract.CommentView {

    @BindView(R.id.rcy_comment)
    RecyclerView rcyComment;
    Unbinder unbinder;
    private MyCommentAdapter adapter;
    private CommentPresenter presenter;
    private AccountApi userInfoHolder;

    @Override
    public void requestData() {
        // loadComments takes the user id first, then page size 10 and page 1.
        presenter.loadComments(userInfoHolder.getUserInfo().userId,10,1);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new CommentPresenter();
        presenter.attachView(this);
        return presenter;
    }


    @Override
    public void initView() {
        userInfoHolder = new AccountApi();
        userInfoHolder.getUserInfo();
        rcyComment.setLayoutManager(new LinearLayoutManager(c()));
        adapter = new MyCommentAdapter();
        rcyComment.setAdapter(adapter);
        // The lambda's adapter parameter hides the field, so the field is read through
        // MyCommentFragment.this.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CommentRsp.RecordsBean bean = MyCommentFragment.this.adapter.getData().get(position);
            Bundle bundle = new Bundle();
            if (bean.type.equals("RTEXT")) {
                bundle.putInt("id", bean.aid);
                bundle.putInt("type", 1);
                startFragment("详情", DetailFragment.class, bundle);
            } else if (bean.type.equals("VIDEO")) {
                bundle.putInt("id", bean.aid);
                bundle.putInt("type", 2);
                startFragment("详情", DetailFragment.class, bundle);
            } else if (bean.type.equals("GAME")) {
                GameDetailFragment.start(c(), bean.aid);
            }
        });
    }

    @Override
    public void showComments(CommentRsp data) {
        // Replaces the list rather than appending to it, so only the latest reply is shown.
        adapter.setNewData(data.records);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_my_comment;
    }
}
