/*
 * Lets the user pick one custom app from a list passed in through the fragment arguments,
 * narrowing the list as they type in the search box. initData loads the list into the adapter, the
 * text watcher re-filters it on every edit, and a tapped grid item ends the hosting activity with
 * RESULT_OK and that app's store id. The empty view appears only when a non-empty search finds
 * nothing.
 */
package com.ld.yunphone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.view.GridSpacingDecoration;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.CustomAppListAdapter;
import com.ld.yunphone.bean.PackageTabData;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class CustomAppSearchFragment extends BaseFragment {

    /**
     * Argument key under which callers pass the parcelable app list that initData reads.
     */
    public static final String APP_LIST_KEY="params_app_list";
    /**
     * Result-intent extra that carries the store app id of the chosen item.
     */
    public static final String STORE_APP_ID_KEY="RESULT_KEY_STORE_APP_ID";
    @BindView(R.id.edt_search)
    REditText mREditText;
    @BindView(R.id.rv_games)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout lyEmptyView;

    @BindView(R.id.tv_attach_us)
   RTextView tvAttachUs;
    /**
     * Full, unfiltered list. It starts empty and is replaced only by a non-empty argument list, so
     * any non-empty search without arguments shows the empty view.
     */
    private List<PackageTabData.CustomAppData> customApps = new ArrayList<>();
    /**
     * One adapter is shared by the filter and the click handler, so click positions refer to the
     * currently filtered list.
     */
    private CustomAppListAdapter adapter=new CustomAppListAdapter();

    private GridSpacingDecoration itemDecoration;


    @Override
    public int getLayoutResId() {
        return R.layout.frag_custom_app_search;
    }

    @Override
    public void configViews() {
        bindListeners();
        setupRecycler();
    }


    private void bindListeners() {
        mREditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (null == editable) {
                    return;
                }
                String key = editable.toString();
                // Runs on each edit, so deleting the text back to empty restores the full list.
                filterApps(key);
            }
        });
        tvAttachUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts event 87 with a payload of 0 on the app-wide bus; this fragment does
                // nothing else on the tap.
                EventBus.getInstance().post(87, 0);
            }
        });
    }

    /**
     * Empty key restores the full list; otherwise the match is a case-sensitive substring test on
     * the name. When nothing matches the empty view is shown and the adapter is emptied.
     */
    private void filterApps(String key){
        if (!TextUtils.isEmpty(key)) {
            List<PackageTabData.CustomAppData> matchApps = new ArrayList<>();
            for (PackageTabData.CustomAppData appData : customApps) {
                if (appData.getName().contains(key)) {
                    matchApps.add(appData);
                }
            }
            if (matchApps.isEmpty()) {
                lyEmptyView.setVisibility(View.VISIBLE);
                adapter.setNewData(matchApps);
            } else {
                lyEmptyView.setVisibility(View.GONE);
                adapter.setNewData(matchApps);
            }
        } else {
            lyEmptyView.setVisibility(View.GONE);
            adapter.setNewData(customApps);
        }
    }

    private void setupRecycler() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRecyclerView.setAdapter(adapter);
        itemDecoration = new GridSpacingDecoration(6.0F, 2.0F);
        // Removes an earlier decoration at index 0 before adding this one, so running
        // setupRecycler again does not stack spacing.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                Intent result=new Intent();
                // Reads from the fragment's adapter rather than the callback parameter; position
                // indexes the filtered data now shown.
                result.putExtra(STORE_APP_ID_KEY,  CustomAppSearchFragment.this.adapter.getItem(position).getStoreAppId());
                getBaseActivity().setResult(Activity.RESULT_OK,result);
                // The result is set before finishing so the caller receives the store id.
                finishActivity();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle=getArguments();
        if (null != bundle) {
            List<PackageTabData.CustomAppData> apps = bundle.getParcelableArrayList(APP_LIST_KEY);
            // A null or empty list leaves customApps as the initial empty list.
            if(apps!=null&&!apps.isEmpty()){
                customApps=apps;
            }
            // Runs only when arguments exist; without a bundle the adapter keeps no data.
            adapter.setNewData(customApps);
        }
    }
}
