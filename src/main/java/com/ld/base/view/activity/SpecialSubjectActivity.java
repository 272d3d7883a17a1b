/*
 * Shows one special subject: it reads the subject ids from the launching intent and requests the
 * subject detail. It turns the first returned entry into a header above that entry's game list,
 * with the cover image and the HTML description as plain text. Tapping a row opens that game's
 * detail page. Each scroll event posts a task that measures how far the header has moved and fades
 * the top bar in with an alpha animation. Past a threshold the bar swaps its back icon and shows
 * the subject title, which getData stores from the response.
 */
package com.ld.base.view.activity;

import com.ld.projectcore.utils.FastClickUtils;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.base.R;
import com.ld.base.adapter.SubjectListGameAdapter;
import com.ld.base.network.ApiManager;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.entry.SubjectDetailBean;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.base.utils.StatisticsUtils;

import java.util.List;

import org.jsoup.Jsoup;

public class SpecialSubjectActivity extends BasePageActivity {
    private TextView app_name_tv;
    private RecyclerView rd_rc;
    private ImageView sp_back_img;
    private LinearLayoutManager mLayoutManager;
    private FrameLayout top_layout;
    private SubjectListGameAdapter subjectListGameAdapter;
    private int subjectId;
    private String aboutId;
    private String title;
    private boolean isDefaultLoadTop;
    private boolean isShowTopLayout;
    /**
     * Alpha the top bar was last animated to; it is the start value of the next animation, so each
     * step continues from where the previous one stopped.
     */
    private float currentAlpha = 0.0f;
    /**
     * Holds 300 once the header row has left the top, otherwise the pixels the header's top has
     * moved above the list's top.
     */
    private int currentHeight = 0;//滑动距离
    /**
     * Posted to top_layout on each scroll event, so the fade runs later from the main thread's
     * queue rather than inside the scroll callback; it does nothing while isDefaultLoadTop is
     * true.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isDefaultLoadTop) {
                startAnimation();
            }
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.special_subject_activity;
    }

    /**
     * The fast-click guard (FastClickUtils) can drop a call, so a fast second tap opens no second screen. The
     * extra keys "aboutId" and "Id" must match what initView reads.
     */
    public static void jumpDetailsActivity(Context context, String aboutId, int id) {
        if (FastClickUtils.getInstance().isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, SpecialSubjectActivity.class);
        intent.putExtra("aboutId", aboutId);
        intent.putExtra("Id", id);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        isDefaultLoadTop = false;
        top_layout = findViewById(R.id.top_layout);
        app_name_tv = findViewById(R.id.app_name_tv);
        // Created with no data; the rows arrive later from getData through setNewInstance.
        subjectListGameAdapter = new SubjectListGameAdapter(null);
        Intent intent = getIntent();
        aboutId = intent.getStringExtra("aboutId");
        // Falls back to 0 when the launcher passed no Id extra.
        subjectId = intent.getIntExtra("Id", 0);
        rd_rc = findViewById(R.id.rc_list);
        sp_back_img = findViewById(R.id.sp_back_img);
        rd_rc.setLayoutManager(new LinearLayoutManager(this));
        rd_rc.setAdapter(subjectListGameAdapter);
        getData();
        //滑动监听
        rd_rc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                top_layout.post(runnable);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recomputing the offset here keeps currentHeight right after a fling ends.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setRecyclerDy();
                }
            }
        });

    }

    /**
     * Records whether the top bar is in its shown state and swaps the back icon and title text to
     * match; startAnimation reads isShowTopLayout so it switches only when the state actually
     * changes.
     */
    private void setTopLayoutStatus(boolean isFlag) {
        isShowTopLayout = isFlag;
        if (isShowTopLayout) {
            sp_back_img.setImageResource(R.drawable.login_back_img);
            app_name_tv.setText("" + title);
        } else {
            sp_back_img.setImageResource(R.drawable.white_back_img);
            app_name_tv.setText("");
        }
    }

    /**
     * Maps the scroll offset to the bar's alpha over the first 260 px. Above 260, the first call
     * switches the bar to its shown state and returns without animating, and later calls animate
     * to full alpha. Between 1 and 260, the alpha is the offset divided by 260 (130 px gives 0.5)
     * and a shown bar is switched back. At 0 or below the alpha is 0.
     */
    private void startAnimation() {
        setRecyclerDy();
        float da = 0;
        if (currentHeight > 260) {
            if (!isShowTopLayout) {
                setTopLayoutStatus(true);
                return;
            } else {
                da = 1;
            }
        } else if (currentHeight > 0) {
            da = currentHeight / 260f;
            if (isShowTopLayout) {
                setTopLayoutStatus(false);
            }
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(currentAlpha, da);//当前view动画只能执行1毫秒
        alphaAnimation.setDuration(1);
        // The expression evaluates to 1 because the two INFINITE terms cancel, so the animation
        // repeats once.
        alphaAnimation.setRepeatCount(Animation.INFINITE - Animation.INFINITE + 1);
        // Fill-after keeps the end alpha once the animation has finished, so the bar stays at da
        // until the next scroll event.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillEnabled(true);
        top_layout.startAnimation(alphaAnimation);
        currentAlpha = da;
    }

    /**
     * Only the first item, which is the header once getData has added it, is measured; when any
     * later item is first visible, the offset is pinned at 300, above startAnimation's 260 cutoff.
     * For position 0 the formula reduces to minus the view's top, e.g. a header whose top sits at
     * -120 gives 120. If no view is found, the previous value is kept.
     */
    private void setRecyclerDy() {
        // Fetched lazily and cached; the cast relies on the LinearLayoutManager set in initView.
        if (mLayoutManager == null) {
            mLayoutManager = (LinearLayoutManager) rd_rc.getLayoutManager();
        }
        // 第一个可见item的位置
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition >= 1) {
            currentHeight = 300;
        } else {
            // 获取第一个可见item的view视图
            View view = mLayoutManager.findViewByPosition(firstVisibleItemPosition);
            if (view == null) return;
            currentHeight = firstVisibleItemPosition * view.getHeight() - view.getTop();
        }

    }

    @Override
    public void initListener() {
        sp_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        subjectListGameAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the detail page of the tapped game, using the gameId of the adapter row at
                // that position.
                GameDetailActivity.jumpDetailsActivity(SpecialSubjectActivity.this, null, subjectListGameAdapter.getData().get(position).gameId);
            }
        });
    }

    private void getData() {
        ApiManager.getInstance().getSubjectDetail(this, aboutId, subjectId, 0, 100, new DataCallback<List<SubjectDetailBean.DataDTO>>() {
            @Override
            public void callback(List<SubjectDetailBean.DataDTO> bean) {
                // Only the first element of the response is used; a null or empty list leaves the
                // screen with no header and no rows.
                if (bean == null || bean.size() <= 0) return;
                // The header is built from the first entry: its cover, when present, goes into
                // top_img, its title is kept for the top bar and its id is reported to statistics.
                View header = View.inflate(SpecialSubjectActivity.this, R.layout.subjec_top_item, null);
                ImageView top_img = header.findViewById(R.id.top_img);
                TextView top_text = header.findViewById(R.id.top_text);
                if (bean.get(0) != null && bean.get(0).cover != null) {
                    GlideUtils.displayImage(bean.get(0).cover, top_img);//设置标头
                }
                if (bean.get(0) != null) {
                    title = bean.get(0).title;
                    StatisticsUtils.report("" + bean.get(0).id);
                }
                if (bean.get(0) != null && bean.get(0).content != null) {
                    // The content is HTML; Jsoup parses it and only the body's text is shown. The
                    // view is made visible before parsing and any exception is swallowed, so a
                    // failure leaves it visible without the new text.
                    try {
                        top_text.setVisibility(View.VISIBLE);
                        top_text.setText("" + Jsoup.parse("" + bean.get(0).content).body().text());
                    } catch (Exception e) {
                    }
                }
                // The header is added and the list scrolled back to the top before the rows are
                // set, so the offset measured by setRecyclerDy starts from 0.
                subjectListGameAdapter.addHeaderView(header);
                subjectListGameAdapter.getRecyclerView().scrollToPosition(0);
                subjectListGameAdapter.setNewInstance(bean.get(0).mappings);
            }
        });
    }
}
