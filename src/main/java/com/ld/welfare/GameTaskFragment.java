/*
 * Shows a list of games, each with its own missions, and lets the user open a game or claim a
 * mission reward. configViews builds the outer adapter and wires both click handlers. initData
 * asks TaskPresenter for the game task list, passing the session id when logged in and null
 * otherwise, and the reply arrives in getGameTaskList, which replaces the adapter data. A
 * successful claim comes back through reward, which marks the mission locally and then reloads.
 * bindRxPresenter must have run before initData or any click, since both use the presenter field
 * it sets.
 */
package com.ld.welfare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.welfare.presenter.TaskPresenter;

import java.util.List;

public class GameTaskFragment extends BaseFragment implements ITaskView.view {


    @BindView(2214)
    RecyclerView rcyGame;
    Unbinder unbinder;
    private TaskPresenter presenter;
    private AccountApiImpl accountApi;
    /**
     * Outer adapter whose data rows are the TaskListRsp game groups that both click handlers index
     * into.
     */
    private GameTaskOneAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_game_task;
    }

    @Override
    public void configViews() {
        accountApi = new AccountApiImpl();
        adapter = new GameTaskOneAdapter();
        rcyGame.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rcyGame.setAdapter(adapter);
        adapter.setOnRecyclerItemClick(new GameTaskOneAdapter.OnItemClick() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position, int groupPosition) {
                // The reported position is the mission row inside the nested list, and
                // groupPosition is the outer game row; for example, the third mission of the
                // second game gives groupPosition 1 and position 2.
                TaskListRsp taskListRsp = GameTaskFragment.this.adapter.getData().get(groupPosition);
                TaskListRsp.MissionsBean missionsBean = taskListRsp.missions.get(position);
                // Status 0 opens the game's detail page and status 1 sends a reward claim. Any
                // other status does nothing, including the 2 that reward sets after a claim.
                switch (missionsBean.status) {
                    case 0:
                        RouterHelper.toGameDetail(taskListRsp.gameInfo.id);

                        break;
                    case 1:
                        // The mission and group positions travel with the claim so the reply
                        // callback can find the same row; 3 is passed as the claim's subtype.
                        presenter.reward(accountApi.getCurSession().sessionId, missionsBean.cid, position, 3, groupPosition);
                        break;

                }
            }

        });
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
                // GameTaskOneAdapter registers the game icon as a child click target, so this
                // opens the detail page of the tapped game row.
                if (view.getId() == R.id.game_icon) {
                    RouterHelper.toGameDetail(GameTaskFragment.this.adapter.getData().get(position).gameInfo.id);
                }
            }
        });

    }


    @Override
    public void initData() {
        // Without a login the request is still sent, with a null user id.
        if (accountApi.isLogin()) {
            presenter.getGameTsak(accountApi.getCurSession().sessionId);
        } else {
            presenter.getGameTsak(null);
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new TaskPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View oncreate = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can clear the bound view fields; binding has to
        // follow the base class's inflation of the layout.
        unbinder = ButterKnife.bind(this, oncreate);
        return oncreate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }



    @Override
    public void getGameTaskList(List<TaskListRsp> taskListRsp) {
        // Replaces the whole list rather than appending, so each reload resets every row.
        adapter.setNewData(taskListRsp);

    }

    @Override
    public void reward(int groupPosition, int type, int missionPosition) {

        ToastUtils.showSingleToast("领取成功");

        // Marks the claimed mission with status 2 and redraws at once, so the row stops acting as
        // claimable before the reload below replaces the data.
        adapter.getData().get(groupPosition).missions.get(missionPosition).status=2;
        adapter.notifyDataSetChanged();

        // Refetches the game task list, whose reply replaces the locally patched data with the
        // server's copy.
        initData();



    }

    @Override
    public void getTaskList(List<TaskListRsp> taskListRsp) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible again, and requests the task list through
        // getTsak with the session id when logged in or null otherwise.
        if (!hidden) {

            if (accountApi.isLogin()) {
                presenter.getTsak(accountApi.getCurSession().sessionId);
            } else {
                presenter.getTsak(null);
            }
        }
    }
}
