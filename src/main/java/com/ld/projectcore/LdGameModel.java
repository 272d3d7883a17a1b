package com.ld.projectcore;

import android.content.Context;
import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.cloud.sdk.analytics.Analytics;
import com.ld.game.DefaultGameModelImpl;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.projectcore.view.CommentDialog;
import com.ld.commonlib.utils.ToastUtils;
import com.ld.game.download.DownloadMgr;
import com.ld.game.entry.Comment;
import com.ld.game.vm.repo.GameRepo;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.oaid.SAOaidHelper;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public class LdGameModel extends DefaultGameModelImpl {
    @Override
    public int setThemeColor() {
        return Color.parseColor("#FDB900");
    }

    @Override
    public String getChannelId() {
        return "17800";
    }

    @Override
    public String getSunChannelId() {
        // Sun channel depends on whether the Ld utils library is present at runtime: 17803 with
        // it, 17801 without.
        return DeviceInfoUtils.hasLdUtilsLibrary() ? "17803" : "17801";
    }

    @Override
    public String setReportChannelId() {
        return "5";
    }

    @Override
    public boolean isLdC() {
        return true;
    }

    @Override
    public String getOaid() {
        return SAOaidHelper.getCachedOaid(BaseApplication.getsInstance());
    }

    /**
     * Keeps the parent behaviour, then reports a user_operation event tagged as a download from
     * the client game library; the from and appName arguments are not reported.
     */
    @Override
    public void onDownload(String from, String te_target,  String package_name, String appName) {
        super.onDownload(from, te_target, package_name, appName);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("te_target", te_target);
        paramsMap.put("package_name", package_name);
        paramsMap.put("te_action", "download");
        paramsMap.put("operation_event","client_game_library");
        Analytics.getInstance().reportEvent("user_operation", paramsMap);
    }

    /**
     * The store's pages by page code (a game type's or the home's game section's games 2100, the
     * editor's subjects 2900, gifts 1900, coupons 2000, ...): the earlier store's page container,
     * with the pairs as its extras.
     */
    @Override
    public void fragmentContainerActivityJumpPage(Context context, int pageConfig, kotlin.Pair<String, ?>... pairs) {
        if (context == null) return;
        android.content.Intent intent = new android.content.Intent(context, com.ld.base.view.activity.FragmentContainerActivity.class);
        intent.putExtra(com.ld.base.view.activity.FragmentContainerActivity.COMMON_PAGE, pageConfig);
        for (kotlin.Pair<String, ?> pair : pairs) {
            Object value = pair.getSecond();
            if (value instanceof Integer) intent.putExtra(pair.getFirst(), (Integer) value);
            else if (value instanceof String) intent.putExtra(pair.getFirst(), (String) value);
            else if (value instanceof Boolean) intent.putExtra(pair.getFirst(), (Boolean) value);
            else if (value instanceof java.io.Serializable) intent.putExtra(pair.getFirst(), (java.io.Serializable) value);
        }
        if (!(context instanceof android.app.Activity)) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A subject of the store home's subject rows: the earlier store's subject page. */
    @Override
    public void specialSubjectFragmentJumpDetailsActivity(Context context, String aboutId, int subjectId) {
        com.ld.base.view.activity.SpecialSubjectActivity.jumpDetailsActivity(context, aboutId, subjectId);
    }

    /** A home section's "more" (page code 4002): its games page by page. */
    @Override
    public void jumpMoreGame(Context context, int pageConfig, kotlin.Pair<String, ?>... pairs) {
        com.ld.phonestore.game.activity.HomePageMoreActivity.Companion.jump(context, pairs);
    }

    /** A legend section's "more" (page code 4000): the category's games page by page. */
    @Override
    public void jumpLegendMoreGame(Context context, int pageConfig, kotlin.Pair<String, ?>... pairs) {
        com.ld.phonestore.game.activity.HomeLegendPageMoreActivity.Companion.jump(context, (kotlin.Pair<String, Object>[]) pairs);
    }

    @Override
    public boolean openWebGame() {
        return false;
    }

    private final MutableLiveData<String> loginLiveData = new MutableLiveData<>();

    /** The signed-in user's id (empty when signed out) as a game screen finds it when it asks. */
    @Override
    public MutableLiveData<String> getLoginLiveData() {
        com.ld.sdk.account.entry.info.Session session = AccountApiImpl.getInstance().getCurSession();
        String uid = isLogin() && session != null && session.sessionId != null ? session.sessionId : "";
        if (!uid.equals(loginLiveData.getValue())) loginLiveData.setValue(uid);
        return loginLiveData;
    }

    @Override
    public boolean isLogin() {
        return AccountApiImpl.getInstance().isLogin();
    }

    /** The signed-in user's id, empty when signed out. */
    @Override
    public String getUserId() {
        com.ld.game.bean.Session session = getCurSession();
        return session == null || session.sessionId == null ? "" : session.sessionId;
    }

    /** The account's session as the game screens send it (uid and token); null when signed out. */
    @Override
    public com.ld.game.bean.Session getCurSession() {
        com.ld.sdk.account.entry.info.Session account = AccountApiImpl.getInstance().getCurSession();
        if (!isLogin() || account == null) return null;
        com.ld.game.bean.Session session = new com.ld.game.bean.Session();
        session.sessionId = account.sessionId;
        session.sign = account.sign;
        session.nickName = account.nickName;
        session.avatarUrl = account.avatarUrl;
        session.mobile = account.mobile;
        session.loginInfo = account.loginInfo;
        return session;
    }

    /** The gift rows of a game's gift list. */
    @Override
    public RecyclerView.Adapter<?> getGameGiftAdapter() {
        return new GameGiftAdapter();
    }

    /** Subscribes the account to a game through the account SDK; the detail page counts it. */
    @Override
    public void onBespeak(String bespeakId, Runnable onSuccess, Runnable onFailure) {
        AccountApiImpl.getInstance().onBespeak(bespeakId, (code, msg) -> {
            if (code == 0) {
                DownloadMgr.getInstance().updateDataLiveData.setValue(new kotlin.Pair<>(Integer.parseInt(bespeakId), true));
                if (onSuccess != null) onSuccess.run();
            } else {
                ToastUtils.showToastShortGravity(msg);
                if (onFailure != null) onFailure.run();
            }
        });
    }

    @Override
    public boolean isBespeak(int gameId) {
        return AccountApiImpl.getInstance().isBespeak(gameId);
    }

    /**
     * The comment dialog of a game's comments: a comment on the game (top true) or a reply to
     * primaryId, answering replyId by replyUid. The game store keeps what is sent, then done runs.
     */
    @Override
    public void onComment(Context context, String hint, boolean top, int gameId, String gameName,
                          String primaryId, String replyId, String replyUid, Function0<Unit> done) {
        CommentDialog dialog = new CommentDialog(context);
        dialog.showComment(hint, content -> {
            Map<String, Object> body = new HashMap<>();
            body.put("gameId", gameId);
            body.put("content", content);
            if (!top) {
                body.put("primaryCommentId", primaryId);
                body.put("replyCommentId", replyId);
                body.put("receiverUserUid", replyUid);
            }
            Flow<Comment> posted = FlowKt.onEach(new GameRepo().addGameComment(body), (comment, c) -> {
                dialog.dismiss();
                done.invoke();
                return Unit.INSTANCE;
            });
            // a refused comment (signed out, empty) shows the server's message
            CoroutineScope scope = CoroutineScopeKt.plus(CoroutineScopeKt.MainScope(),
                    CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context1, error) -> {
                        ToastUtils.showToastShortGravity(error.getMessage());
                        return Unit.INSTANCE;
                    }));
            com.brinonex.ld.net.ext.NetExtKt.requestIn(posted, scope);
        });
    }
}
