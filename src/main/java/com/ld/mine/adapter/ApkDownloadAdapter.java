/*
 * Binds download tasks to rows that show a name, an icon, a progress bar, a percentage and an
 * action button whose label and colors follow FileDownloader's status for the task. Binding reads
 * the status and the bytes downloaded so far. For tasks not yet finished, it registers a consumer
 * with DownloadManager's progress subject to keep the row current. The button carries the task id
 * in a tag, so live events can tell whether the captured views still belong to that task. Row
 * corners and the divider depend on the row's position in the list.
 */
package com.ld.mine.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ld.mine.R;
import com.ld.projectcore.bean.DownloadItem;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.DownloadManager;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.liulishuo.filedownloader.FileDownloader;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows download tasks and their progress. Each task id has at most one progress subscription,
 * replaced on every binding of the task and cancelled by dispose().
 */
public class ApkDownloadAdapter extends BaseRecyclerAdapter<DownloadItem, BaseViewHolder2> {

    /**
     * Keyed by task id. Holds each task's live progress Disposable until a rebind replaces it or
     * dispose() releases it.
     */
    private Map<Integer, Disposable> disposables = new HashMap<>();

    public ApkDownloadAdapter(List<DownloadItem> data) {
        super(R.layout.item_apk_download, data);
    }

    @SuppressLint({"SetTextIg", "SetTextI18n"})
    @Override
    protected void convert(BaseViewHolder2 holder, DownloadItem item) {
        holder.addOnClickListener(R.id.btn);
        holder.setText(R.id.name, item.getName());
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            ImageView imageView = (ImageView) holder.getView(R.id.img);
            if (imageView != null) {
                ImageLoader.loadImage(mContext, item.getImgUrl(), imageView);
            }
        }
        RTextView btn = (RTextView) holder.getView(R.id.btn);
        // Tagged under the button's own id. The progress consumer checks this tag to drop events
        // once the row has been rebound to another task.
        btn.setTag(R.id.btn, item.getTaskId());
        TextView progressText = (TextView) holder.getView(R.id.progress_text);
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress_bar);
        // Status -3 gets the finished look: a full bar, the install label and highlight colors. -2
        // gets the continue label and 0 the download label; any other status leaves the button
        // text as it was.
        byte status = FileDownloader.getImpl().getStatus(item.getTaskId(), item.getPath());
        if (status == -3) {
            btn.setText("安装");
            progressBar.setProgress(100);
            progressText.setText("100%");
            btn.getHelper().m(mContext.getResources().getColor(R.color.color_FFD07E));
            btn.setTextColor(mContext.getResources().getColor(R.color.color_FFD07E));
        } else {
            btn.getHelper().m(mContext.getResources().getColor(R.color.color_EBEBEB));
            btn.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            if (status == -2) {
                btn.setText("继续");
            } else if (status == 0) {
                btn.setText("下载");
            }
            // Percentage is bytes so far over total, e.g. 30 of 120 gives 25. With a total of
            // zero, the float division yields NaN or infinity, which the int cast turns into 0 or
            // Integer.MAX_VALUE.
            int process = (int) (FileDownloader.getImpl().getSoFar(item.getTaskId()) / (float) FileDownloader.getImpl().getTotal(item.getTaskId()) * 100);
            progressBar.setProgress(process);
            progressText.setText(process + "%");

            // Each binding replaces the task's subscription, and updates apply only while the
            // views still show this task.
            Disposable previous = disposables.remove(item.getTaskId());
            if (previous != null) {
                previous.dispose();
            }
                // The consumer is passed to the subject's j, and the returned Disposable is kept
                // so this task's updates can be cancelled later.
                Disposable disposable = DownloadManager.getProgressSubject().j(new Consumer() {
                    @SuppressLint("SetTextIg")
                    @Override
                    public void accept(Object integer) throws Throwable {
                        // Each event is a map holding task_id, current_proccess and
                        // total_proccess. The int casts throw if a key is missing or holds another
                        // type.
                        Map<String, Object> map = (Map<String, Object>) integer;
                        int taskId = (int) map.get("task_id");
                        // Both checks are needed. The first matches the event to the task this
                        // closure was built for, and the second confirms the captured views have
                        // not since been rebound to another task.
                        if (taskId == item.getTaskId() && Integer.valueOf(taskId).equals(btn.getTag(R.id.btn))) {
                            // Adding 0f forces float division, e.g. 45 of 60 gives 75. Integer
                            // division would stay at 0 until completion.
                            int progress = (int) ((((int) map.get("current_proccess")) + 0f) / (int) map.get("total_proccess") * 100);
                            progressBar.setProgress(progress);
                            progressText.setText(progress + "%");
                            // Reaching 100 switches the row to the same finished look used at bind
                            // time for status -3.
                            if (progress == 100) {
                                btn.setText("安装");
                                btn.getHelper().m(mContext.getResources().getColor(R.color.color_FFD07E));
                                btn.setTextColor(mContext.getResources().getColor(R.color.color_FFD07E));
                            }
                        }
                    }
                });
                // Stored so the next bind of this task, or dispose(), can release it.
                disposables.put(item.getTaskId(), disposable);
        }

        RFrameLayout line = (RFrameLayout) holder.getConvertView();
        // The single-row case must be tested first, because a lone row is also both first and
        // last. It gets 8dp in all four arguments of the helper's a, the first row in the first
        // two, the last row in the last two, and middle rows zeros.
        if(holder.getLayoutPosition() == 0 && holder.getLayoutPosition() == getData().size()-1)
        {
            line.getHelper().a(DisplayUtils2.dp2px(8),DisplayUtils2.dp2px(8),
                    DisplayUtils2.dp2px(8),DisplayUtils2.dp2px(8));
        }
        else if(holder.getLayoutPosition() == 0)
        {
            line.getHelper().a(DisplayUtils2.dp2px(8),DisplayUtils2.dp2px(8),0,0);
        }
        else if(holder.getLayoutPosition() == getData().size()-1)
        {
            line.getHelper().a(0,0,DisplayUtils2.dp2px(8),DisplayUtils2.dp2px(8));
        }
        else
        {
            line.getHelper().a(0,0,0,0);
        }

        // The divider is hidden on the last row, which in a one-item list is also the only row.
        if(getData().size() == 1 || holder.getLayoutPosition() == getData().size()-1)
        {
            holder.setVisible(R.id.line,false);
        }
        else
        {
            holder.setVisible(R.id.line,true);
        }
    }

    /**
     * Releases every stored progress Disposable so no consumer keeps updating this adapter's
     * views. Clearing the map lets a later bind start fresh.
     */
    public void dispose(){
        if (disposables != null) {
            for (Disposable value : disposables.values()) {
                value.dispose();
            }
            disposables.clear();
        }
    }
}
