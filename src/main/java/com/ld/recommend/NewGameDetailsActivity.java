/*
 * Detail screen for one game, opened by the LAUNCHER with the game's id as the "id" extra.
 * configViews reads the id, clears a pending notification if one was passed and wires the back
 * button. initData asks the presenter, created in bindRxPresenter, for the game's details.
 * getGameDetail stores the result, fills the header and puts a GameInfoFragment for that game into
 * fl_content. The gift and comment callbacks of the view contract do nothing on this screen.
 */
package com.ld.recommend;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.projectcore.bean.GameDetailRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.recommend.presenter.GameDetailPresenter;

/**
 * The older game centre's game detail: loads the game of the "id" extra (the list rows', the search's and the
 * /recommend/game_detail route's) and shows its header and its info page (GameInfoFragment).
 */
public class NewGameDetailsActivity extends BaseActivity implements IGameDetailView.view {

    /**
     * One shared launcher instance; the static start delegates to it.
     */
    public static final Launcher LAUNCHER = new Launcher();

    public int gameId;
    public GameDetailRsp gameDetail;
    private GameDetailPresenter presenter;

    /**
     * gameId is put into the "id" extra that configViews reads back.
     */
    public static void start(Context context, int gameId) {
        LAUNCHER.start(context, gameId);
    }

    public static class Launcher {
        public void start(Context context, int gameId) {
            Intent intent = new Intent(context, NewGameDetailsActivity.class).putExtra("id", gameId);
            // Starting an activity from a context that is not an Activity, such as an application
            // context, requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        public void launch(Activity activity, int gameId) {
            start(activity, gameId);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_new_game_details;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // initData calls this presenter, so bindRxPresenter must run before initData.
        presenter = new GameDetailPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        // A missing extra gives 0, which is then passed to the presenter as the game id.
        gameId = getIntent().getIntExtra("id", 0);
        // a push's game opens this page with its notification's id, which goes away now
        int notificationId = getIntent().getIntExtra("notificationId", 0);
        // A notificationId of 0 means none was given, so no notification is cancelled.
        if (notificationId != 0) ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(notificationId);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        presenter.getGameDetail(gameId);
    }

    @Override
    public void getGameDetail(GameDetailRsp game) {
        // gameDetail is kept public so other code can read the loaded game.
        gameDetail = game;
        ImageLoader.loadImage(this, game.game_slt_url, (ImageView) findViewById(R.id.game_icon));
        ((TextView) findViewById(R.id.game_name)).setText(game.gamename);
        ((TextView) findViewById(R.id.dec)).setText(game.app_comment);
        // commitAllowingStateLoss does not throw if the result arrives after the activity saved
        // its state; the fragment change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, GameInfoFragment.newInstance(game)).commitAllowingStateLoss();
    }

    /** Opens a page in CommonActivity whose result comes back to onActivityResult under requestCode. */
    public void startFragmentForResult(String title, Class<? extends Fragment> cls, Bundle bundle, int requestCode) {
        // The result comes back to this activity's onActivityResult with requestCode.
        jumpCommonActivityForResult(title, cls, bundle, requestCode);
    }

    /**
     * This screen shows only the header and info page, so the contract's gift and comment
     * callbacks are empty.
     */
    @Override
    public void getGiftSuc(String packageCode, int position) {
    }

    @Override
    public void getGiftStatus(String status, String statusDesc) {
    }

    @Override
    public void getComment(CommentRsp commentRsp) {
    }

    @Override
    public void publish(CommentRsp.RecordsBean commentRsp, int parentCommentId) {
    }

    @Override
    public void deleteComment(int position, int replyPosition) {
    }
}
