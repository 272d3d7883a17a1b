/*
 * Lists the account's own comments, fetched once as a single page of up to 100, with no paging or
 * refresh. The presenter from bindRxPresenter and the account API from configViews must both exist
 * before initData runs, because it uses them for the request. The reply arrives in getComment and
 * replaces the list.
 */
package com.ld.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.ld.mine.presenter.MyCommentPresenter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.projectcore.router.RouterHelper;
import com.ld.sdk.account.AccountApiImpl;

public class MyCommentFragment extends BaseFragment implements IMyCommentView.view {

    @BindView(R2.id.rcy_comment)
    RecyclerView rcyComment;
    Unbinder unbinder;
    private MyCommentAdapter adapter;

    private MyCommentPresenter presenter;
    private AccountApiImpl accountApi;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_my_comment;
    }

    @Override
    public void configViews() {
        accountApi = new AccountApiImpl();
        rcyComment.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new MyCommentAdapter();
        rcyComment.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CommentRsp.RecordsBean sessionProgressBean = adapter.getData().get(position);

            Bundle bundle = new Bundle();
            // The id passed here is aid, not the comment's own id. RTEXT and VIDEO open the detail
            // screen with type 1 or 2, GAME goes to the game detail route, and any other type does
            // nothing.
            if (sessionProgressBean.type.equals("RTEXT")){
                bundle.putInt("id",sessionProgressBean.aid);
                bundle.putInt("type",1);
                jumpCommonActivity("详情", RouterHelper.toDetail().getClass(),bundle);
            }else if (sessionProgressBean.type.equals("VIDEO")){
                bundle.putInt("id",sessionProgressBean.aid);
                bundle.putInt("type",2);
                jumpCommonActivity("详情", RouterHelper.toDetail().getClass(),bundle);
            } else if (sessionProgressBean.type.equals("GAME")) {
                RouterHelper.toGameDetail(sessionProgressBean.aid);
            }
        });

    }

    @Override
    public void initData() {
        presenter.getComment(accountApi.getCurSession().sessionId, 100, 1);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new MyCommentPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void getComment(CommentRsp rsp) {
        // A null reply throws here, and a null records list is passed to the adapter as it is.
        adapter.setNewData(rsp.records);
    }

}
