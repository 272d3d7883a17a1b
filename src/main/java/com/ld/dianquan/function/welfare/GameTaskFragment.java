/*
 * Hosts the per-game task list: a RecyclerView of GameTaskOneAdapter rows, each nesting its
 * missions. Data comes from TaskPresenter, which is created and attached in createPresenter and
 * calls back into showTaskList and onRewardReceived. Clicks on a nested mission open the game's
 * detail page or claim the reward, depending on mission status, and a successful claim updates the
 * local bean in place rather than reloading. The uid passed to the presenter comes from AccountApi
 * whenever the user is logged in, and is null otherwise.
 */
package com.ld.dianquan.function.welfare;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.core.presenter.BasePresenter;
import com.ld.dianquan.data.TaskListRsp;
import com.ld.dianquan.function.find.game.GameDetailFragment;

import sdk.account.core.api.AccountApi;

import java.util.List;

public class GameTaskFragment extends BaseFragment implements TaskContract.TaskView {
    @BindView(R.id.rcy_game)
    RecyclerView rcyGame;
    Unbinder unbinder;

    private GameTaskOneAdapter oneAdapter;
    private TaskPresenter presenter;
    private AccountApi dataManager ;

    /**
     * The request is still made when logged out, with a null uid, so the list can load without an
     * account.
     */
    @Override
    public void loadData() {
        if (dataManager .isLogin()){
            presenter.getGameTaskList(dataManager .getUserInfo().uid);
        }else {
            presenter.getGameTaskList(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_game_task;
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new TaskPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        // dataManager is created here, so loadData and the click handlers depend on initView
        // having run first.
        dataManager = new AccountApi();
        oneAdapter = new GameTaskOneAdapter();
        rcyGame.setLayoutManager(new LinearLayoutManager(c()));
        rcyGame.setAdapter(oneAdapter);

        // positionRow picks the game in oneAdapter and position picks the mission inside it. For
        // example, (2, 1) reads missions[1] of the third game. Status 0 opens GameDetailFragment
        // for that game, status 1 asks the presenter to claim the reward with a fixed 3 argument,
        // and status 2 does nothing.
        oneAdapter.setListener((adapter, view, position, positionRow) -> {
            //点击完成
            TaskListRsp bean = oneAdapter.getData().get(positionRow);
            TaskListRsp.MissionsBean missionsBean = bean.missions.get(position);
            switch (missionsBean.status){
                case 0:
                    GameDetailFragment.start(c(),bean.gameInfo.id);
                    break;
                case 1:
                    // This branch reads getUserInfo().uid without a login check; status 1 rows
                    // come from a request made with the uid.
                    presenter.receiveReward(dataManager .getUserInfo().uid,missionsBean.cid,position,3,positionRow);
                    break;
            }
        });
        // Only the game_icon child is handled; GameTaskOneAdapter registers it through
        // addOnClickListener only when gameInfo is present.
        oneAdapter.setOnItemChildClickListener((adapter,view,position)->{
            switch (view.getId()){
                case R.id.game_icon:
                    TaskListRsp bean = oneAdapter.getData().get(position);
                    GameDetailFragment.start(c(),bean.gameInfo.id);
                    break;
            }

        });
    }


    @Override
    public void showTaskList(List<TaskListRsp> rsps) {
        oneAdapter.setNewData(rsps);
    }

    @Override
    public void onRewardReceived(int rowPosition,int viewId,int cardId) {
        ToastUtils.show("领取成功");
        TaskListRsp bean = oneAdapter.getData().get(rowPosition);
        TaskListRsp.MissionsBean beanChild = bean.missions.get(cardId);
        beanChild.status=2;
        oneAdapter.notifyItemChanged(rowPosition);
    }

    @Override
    public void onTaskListLoaded(List<TaskListRsp> task) {

    }

    @Override
    public void u0() {
        super.u0();
        unbinder.unbind();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =super.onCreateView(inflater,container,savedInstanceState);
        // The view from BaseFragment is bound here so that rcyGame is set before initView uses it.
        unbinder = ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        if(!visible){
            if (dataManager .isLogin()){
                presenter.getTaskList(dataManager .getUserInfo().uid);
            }else {
                presenter.getTaskList((String) null);
            }
        }
    }
}
