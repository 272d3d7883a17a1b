/*
 * Shows a pull-to-refresh list of tool entries loaded through BbxPresenter and acts on taps. One
 * package name starts an outside app by a URI carrying the user token, and installs a bundled APK
 * from assets when that app is missing; the value "1" opens the home route for signed-in users.
 * While the fragment is started, a Timer fires every ten seconds and, through a Handler, compares
 * loginManager's message count with a per-session count stored under "msgNum" to toggle a badge on
 * the message icon. An EventBus event with code 9 also hides that badge. configViews creates the
 * badge, adapter and loginManager that later callbacks use.
 */
package com.ld.dianquan.function.tool;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.dianquan.R;
import com.ld.dianquan.data.Bbx;
import com.ld.dianquan.function.recommend.BbxPresenter;
import com.ld.dianquan.function.recommend.BbxContract;
import com.ld.dianquan.function.welfare.ItemClickAdapter;
import com.ld.mine.login.LoginActivity;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.bean.RecommendCategoryRsp;
import com.ld.projectcore.commonui.MyMessageFragment;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.BadgeHelper;
import com.ld.recommend.search.SearchActivity;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.welfare.IHomeView;
import com.ld.welfare.web.WebFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ToolFragment extends BaseFragment implements IHomeView.view, BbxContract.BbxView {
    private Context mContext;
    /**
     * Created in onStart and cancelled and dropped in onStop, so polling runs only while the
     * fragment is started.
     */
    private Timer pollTimer;
    private MessagePollTask pollTask;
    /**
     * Created in onStart on the calling thread, so work posted from the Timer thread runs on that
     * thread's looper, where views may be touched.
     */
    private Handler handler;
    private ItemClickAdapter bbxAdapter;
    private BadgeHelper badgeView;


    /**
     * Rows for bbxAdapter, which is constructed with this list. setBbxList changes it in place,
     * and onItemSelected indexes it by the tapped position.
     */
    List<Bbx> bbxList = new ArrayList<>();
    AccountApiImpl loginManager;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.rcy_bbx)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.btn2phone)
    Button btn2phone;
    /**
     * Checked against installed packages before a launch. onItemSelected repeats the same literal,
     * so a change must be made in both places.
     */
    private String biubiuPackageName = "com.njh.biubiu";
    private BbxPresenter presenter;

    /**
     * Builds the adapter over bbxList with a footer at index 0. Item taps and child-view taps both
     * reach onItemSelected with the same position. mRecyclerView must already be bound, since its
     * parent is used to inflate the footer.
     */
    private void initAdapter() {
        bbxAdapter = new ItemClickAdapter(bbxList);
        bbxAdapter.openLoadAnimation();
        View await = getLayoutInflater().inflate(R.layout.footer_view_await, (ViewGroup) mRecyclerView.getParent(), false);
        bbxAdapter.addFooterView(await, 0);
        mRecyclerView.setAdapter(bbxAdapter);
        bbxAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemSelected(position);
        });
        bbxAdapter.setOnItemClickListener((adapter, view, i) -> onItemSelected(i));

    }

    /**
     * If the package in biubiuPackageName is installed, the URI plus token is opened. Otherwise
     * the bundled APK is copied out and handed to the installer, and no launch follows the
     * install.
     */
    private void launchGame(String token, String  iphoneUrl) {
        boolean isAppInstalled = isAppInstalled(mContext, biubiuPackageName);
        if (isAppInstalled){  // 判断是否安装app
            openUri(token,iphoneUrl);  // 跳转到biubiu调起游戏
        } else {
            installBundledApk(mContext);  //本地安装app
        }
    }

    /**
     * Scans the installed packages one by one for an exact name match; a null list counts as not
     * installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        List installedPackages = context.getPackageManager().getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                if (((PackageInfo) installedPackages.get(i)).packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Signed-out users only get a toast; otherwise the entry's URI is launched with the current
     * token.
     */
    private void requestLaunch(String uri) {

        // the account SDK hands the signed-in user's token at once; with no one signed in there is none
        if (!loginManager.isLogin()) {
            ToastUtils.show(getString(R.string.please_login));
        } else {
            launchGame(loginManager.getUserToken(), uri);
        }
    }


    /**
     * A null list clears the rows instead of keeping the old ones. Either way the adapter is told
     * that the whole data set changed.
     */
    private void setBbxList(List<Bbx> list) {
        bbxList.clear();
        if (list != null) {
            bbxList.addAll(list);
        }
        bbxAdapter.notifyDataSetChanged();
    }

    /**
     * Subscribes to EventBus events with code 9 and hides the badge on each one; the subscription
     * is handed to addDisposable.
     */
    protected void clearBadge() {
        addDisposable(EventBus.newBuilder(9)
                .onNext(event -> {if (null != badgeView) badgeView.setBadgeEnable(false);})
                .subscribe()
        );
    }

    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        // Same request that pull-to-refresh sends.
        presenter.requestBbxList(0);
    }

    /**
     * Creates and attaches the presenter. initData and the refresh listener both call it, so this
     * must run before either of them.
     */
    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new BbxPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_tool;
    }

    @Override
    public void configViews() {
        // The host activity, used later for package queries, the APK copy and toasts.
        mContext = getActivity();
        badgeView = new BadgeHelper(getContext());
        badgeView.setBadgeOverlap(true).bindToTargetView(message);
        clearBadge();

        // Opens WebFragment with a local asset page passed under the "url" key.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url","file:///android_asset/MyHtml.html");
                jumpWithBundle("详情", WebFragment.class,bundle);

            }
        });
        btn2phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterHelper.toHome();
            }
        });
        // loginManager is assigned only here, yet requestLaunch, onItemSelected and the poll task
        // all use it.
        loginManager = new AccountApiImpl();

        // onBbxListLoaded turns the spinner off once the list arrives.
        refresh.setOnRefreshListener(() -> presenter.requestBbxList(0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        initAdapter();
    }

    /**
     * Opening the message list also hides the badge at once, without waiting for the next poll.
     */
    @OnClick({R.id.message, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message:
                jumpToCommon(getString(R.string.my_message), MyMessageFragment.class);
                if (null != badgeView) badgeView.setBadgeEnable(false);
                break;
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    /**
     * Runs on the Timer's own thread, so it only posts work to handler. The posted code asks for
     * messages only when a user is signed in, and leaves the badge as it is when the list is null
     * or empty.
     */
    public class MessagePollTask extends TimerTask {
        @Override
        public void run() {
            // 必须使用handler，否则会报错
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(loginManager.isLogin()){
                        loginManager.getMsgList(list -> {
                            if (null != list && list.size() != 0) {
                                // Counts are kept per session id. A stored count that differs from
                                // the list size shows the badge: stored 3 with 5 messages now
                                // shows it, and equal counts hide it. A map with no entry for this
                                // session changes nothing, while no map at all shows the badge for
                                // any non-empty list.
                                Map<String, Integer> map = SpUtil.getMap(getContext(), "msgNum");
                                if (null != map) {
                                    if(map.containsKey(loginManager.getCurSession().sessionId)){
                                        Integer temp = map.get(loginManager.getCurSession().sessionId);
                                        if(null != temp){
                                            if (list.size() != temp) {  // 当两个数不同的时候，那么就需要显示提示了
                                                badgeView.setBadgeEnable(true);
                                            }else{
                                                if(null != badgeView) badgeView.setBadgeEnable(false);
                                            }
                                        }
                                    }
                                } else {
                                    if (list.size() > 0) {
                                        badgeView.setBadgeEnable(true);
                                    }
                                }
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so both references are cleared and
     * onStart builds new ones.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //这里创建了一个定时器
        pollTimer = new Timer();
        // The schedule below first fires after 1000 ms, then every 10000 ms.
        pollTask = new MessagePollTask();
        handler = new Handler();
        // 这里10000毫秒意味着10秒
        pollTimer.schedule(pollTask, 1000, 10000);
    }

    @Override
    public void getArcitleList(ArcitleRsp arcitleRsp) {
    }

    @Override
    public void getHomeLable(List<RecommendCategoryRsp> list) {
    }

    //跳转biubiu加速器,去游戏
    private void openUri(String  token,String  iphoneUrl) {
        Uri parse = Uri.parse(iphoneUrl + token);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Any failure to start the activity, such as no app handling the URI, is logged and shown
        // as a short toast; a duration of 0 equals Toast.LENGTH_SHORT.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "请先安装biubiu加速器再进行加速哦", 0).show();
        }
    }


    /**
     * Stops the refresh spinner before replacing the rows, so the spinner ends even when the list
     * is null.
     */
    @Override
    public void onBbxListLoaded(List<Bbx> list) {
        refresh.setRefreshing(false);
        setBbxList(list);
    }

    /**
     * On success the adapter is created if still missing and the rows are replaced with
     * getRealDate. On failure only the returned message is toasted, and the current rows stay.
     */
    private void handleBbxResponse(BaseBean<List<Bbx>> baseBean) {
        if (baseBean.isSuccess()) {
            if (bbxAdapter == null) {
                initAdapter();
            }
            setBbxList(baseBean.getRealDate());
        } else {
            ToastUtils.show(baseBean.getRealMSg());
        }
    }

    /**
     * Same scan as isAppInstalled, but it asks for activity info per package and skips entries
     * whose package name is null.
     */
    public static boolean hasInstalledPackage(Context context, String wantedPackageName) {
        List installedPackages = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                String packageName = ((PackageInfo) installedPackages.get(i)).packageName;
                if (packageName != null && packageName.equals(wantedPackageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatches on the entry's package name. "1" opens the home route for a signed-in user or
     * starts LoginActivity with request code 10001. Any other name shows a toast.
     */
    private void onItemSelected(int position) {
        String packageName = bbxList.get(position).getPackageName();
        if ("com.njh.biubiu".equals(packageName)) {  // 启动biubiu加速游戏
            requestLaunch(bbxList.get(position).getUri());
        } else if ("1".equals(bbxList.get(position).getPackageName())){
            // 云手机
            if(loginManager.isLogin()){
                RouterHelper.toHome();
            }else{
                ToastUtils.show(getString(R.string.please_login));
                startActivityForResult(new Intent(getContext(), LoginActivity.class),10001);
            }

        }else {
            ToastUtils.show("开发中");
        }
    }



    /**
     * Copies the asset b.apk into the app's files directory, writing over any earlier copy. It
     * then makes the file readable by all and its two parent directories executable by all, so an
     * installer given a plain file URI can reach it. IOException and ActivityNotFoundException are
     * logged and not rethrown.
     */
    public void installBundledApk(Context context) {
        try {
            //将资产目录下apk，拷贝到该私有目录
            File file = new File(context.getFilesDir().getAbsolutePath() + "/b.apk");
            //如果文件不存在，创建新的文件
            if (!file.exists()) {
                file.createNewFile();
            }

            //读取apk文件
            InputStream is = context.getAssets().open("b.apk");
            //将apk中的内容转化为字节输出到指定的file文件中
            copyStream(is, file);
            //为安装程序开放该文件的读权限及其上两级目录的执行权限
            file.setReadable(true, false);
            File parentDir = file.getParentFile();
            if (parentDir != null) {
                parentDir.setExecutable(true, false);
                File dataDir = parentDir.getParentFile();
                if (dataDir != null) {
                    dataDir.setExecutable(true, false);
                }
            }

            //安装应用程序
            installApk(context, file);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //安装应用程序启动其他应用程序；
    private void installApk(Context context, File file) {
        // copyStream deletes the file when the copy fails, so a failed copy shows up here as a
        // long toast.
        if (!file.exists()) {
            Toast.makeText(context, "apk文件不存在", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri data;
            // 判断版本大于等于7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 安装应用的意图
                // 第二个参数就是应用的包名+ .fileprovider
                data = FileProvider.getUriForFile(context, "com.ld.dianquan.fileprovider", file);
                // 给目标应用一个临时授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(file);
            }
            // The package-archive MIME type sends the VIEW intent to the system package installer.
            // FLAG_ACTIVITY_NEW_TASK lets it start from any Context.
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }


    //将inputStream文件io流拷贝到file文件中
    public void copyStream(InputStream is, File file) {
        // Copies in 1024-byte chunks and writes only the bytes each read returned: 2500 bytes
        // become writes of 1024, 1024 and 452. It also closes is, so callers must not reuse it.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int length = -1;
            while ((length = is.read(bytes)) != -1) {
                //将输入流的数据写入到指定的文件中去
                fos.write(bytes, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A partial file is removed, and no exception reaches the caller.
            file.delete();
        } finally {
            //关闭流
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
