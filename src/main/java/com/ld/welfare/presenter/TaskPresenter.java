/*
 * Loads a user's mission tasks and game tasks for the view and claims mission rewards. A reward
 * only confirms completion; the amounts the view shows come from the caller.
 */
package com.ld.welfare.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.welfare.ITaskView;

public class TaskPresenter extends RxPresenter<ITaskView.view>
        implements ITaskView.presenter {

    public TaskPresenter() {
    }

    @Override
    public void getTsak(String id) {
        request(api("default_service").listMissionTasks(id), result -> {
            view.getTaskList(result);
        }, false);
    }

    @Override
    public void getGameTsak(String id) {
        request(api("default_service").listMissionGames(id), result -> {
            view.getGameTaskList(result);
        }, false);
    }

    @Override
    public void reward(String code,int id,int coins,int exp,int points) {
        // The server response carries no amounts, so coins, exp and points are echoed from the
        // arguments. For example, reward("c", 5, 10, 2, 0) shows 10, 2 and 0 once the call
        // succeeds.
        request(api("default_service").receiveMissionReward(code, id),() -> {
            view.reward(coins,exp,points);
        }, false);
    }

}
