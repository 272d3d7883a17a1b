/*
 * Shows the download tasks whose apps are already installed, as a vertical list. initData builds
 * the adapter and attaches it to the bound RecyclerView. initView then runs every task from the
 * shared download manager through the installed-app checker and hands the matches to the adapter,
 * so initView depends on initData having run first. View binding is made in onCreateView and
 * released in onDestroyView.
 */
package com.ld.dianquan.function.me.game;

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
import com.ld.dianquan.data.DownloadTaskInfo;
import com.ld.dianquan.download.DownloadTaskManager;
import com.ld.dianquan.function.me.DownLoadTaskAdapter;
import com.ld.dianquan.tools.InstalledAppChecker;

import java.util.ArrayList;
import java.util.List;

public class InstallingGameFragment extends BaseFragment {

    @BindView(R.id.rey_install)
    RecyclerView reyInstall;
    private DownLoadTaskAdapter adapter;

    /**
     * Tasks that passed the installed check. initView fills it, and nothing in this class ever
     * clears it.
     */
    List<DownloadTaskInfo> installedTasks = new ArrayList<DownloadTaskInfo>();

    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.frag_install_game;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow the superclass call, because the returned view is where ButterKnife
        // looks up reyInstall. The Unbinder is kept so onDestroyView can release the binding.
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView() {
        List<DownloadTaskInfo> allTasks=DownloadTaskManager.getInstance().getAllTasks();
        for(DownloadTaskInfo task:allTasks){
            // the state text is "打开" (open) once the app is installed
            String state=InstalledAppChecker.getInstance().getStateText(task.packageName, task.versionCode);
            if(state.equals("打开")){
                installedTasks.add(task);
            }
        }
        adapter.setNewData(installedTasks);
    }

    @Override
    public void initData() {
        adapter=new DownLoadTaskAdapter();
        reyInstall.setLayoutManager(new LinearLayoutManager(c()));
        reyInstall.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reyInstall reference once the view is destroyed.
        unbinder.unbind();
    }
}
