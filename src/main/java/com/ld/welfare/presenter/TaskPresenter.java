package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.welfare.ITaskView;

public class TaskPresenter extends RxPresenter<ITaskView.view>
        implements ITaskView.presenter {

    public TaskPresenter() {
    }

    @Override
    public void getTsak(String id) {
        execute(getApiService("default_service").getTaskList(id), result -> {
            mView.getTaskList(result);
        }, false);
    }

    @Override
    public void getGameTsak(String id) {
        execute(getApiService("default_service").getGameTaskList(id), result -> {
            mView.getGameTaskList(result);
        }, false);
    }

    @Override
    public void reward(String code,int id,int coins,int exp,int points) {
        // The coins, exp and points shown come from the caller, not from the server, and are
        // echoed once the reward call succeeds.
        executeNoResult(getApiService("default_service").reward(code, id),() -> {
            mView.reward(coins,exp,points);
        }, false);
    }

}
