/*
 * Shows a full-screen dialog that explains requested permissions, with an optional title, text,
 * two buttons and a list of permission rows. Callers combine PERMISSION_* bit flags and optional
 * per-flag descriptions in PermissionDialogBuilder. build passes these to a new dialog through
 * private setters and shows it. Showing triggers onCreate, which inflates the layout, binds views
 * and calls refreshViews once, so every value must be set before show. A button click notifies the
 * PermissionListener and then dismisses.
 */
package com.ld.projectcore.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.projectcore.R;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionDialog extends Dialog {

    /**
     * Each constant is a separate bit, so they combine with |; e.g. PERMISSION_STORAGE |
     * PERMISSION_CAMERA is 0x0006 and yields a storage row and a camera row.
     */
    public final static int PERMISSION_PHONE = 0x0001;// 电话
    public final static int PERMISSION_STORAGE = 0x0002;// 存储
    public final static int PERMISSION_CAMERA = 0x0004;// 摄像头
    public final static int PERMISSION_MICROPHONE = 0x0008;// 麦克风
    public final static int PERMISSION_NETWORK = 0x0010;// 网络
    public final static int PERMISSION_SYSTEM_SETTINGS = 0x0020;// 系统设置

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_left)
    RTextView btnLeft;
    @BindView(R.id.btn_right)
    RTextView btnRight;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.list)
    RecyclerView list;
    private String title;
    private String content;
    private String leftText, rightText;
    private PermissionListener listener;
    private int permissionFlags;
    /**
     * Overrides keyed by a single flag; a combined value used as a key never matches in
     * buildPermissionItems.
     */
    private Map<Integer, String> descriptions = new HashMap<>();

    /**
     * The constructor the builder uses; it applies the SelectStyle theme.
     */
    private PermissionDialog(Context context) {
        super(context, R.style.SelectStyle);
    }

    private PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private PermissionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It has to be requested before setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window dialogWindow = super.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            // MATCH_PARENT for both width and height makes the dialog window cover the screen.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(attributes);
        }

        setContentView(R.layout.dialog_permission);
        ButterKnife.bind(this);
        // Runs only here, so setters called after show do not change the views.
        refreshViews();
    }

    private void refreshViews() {
        // Each text part is shown only when non-empty and set to GONE otherwise, so an unset
        // button drops out of the layout.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(leftText)) {
            btnLeft.setText(leftText);
            btnLeft.setVisibility(View.VISIBLE);
        } else {
            btnLeft.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightText)) {
            btnRight.setText(rightText);
            btnRight.setVisibility(View.VISIBLE);
        } else {
            btnRight.setVisibility(View.GONE);
        }

        List<PermissionItem> permissionItems = buildPermissionItems(permissionFlags);
        // With no flag set the list is empty and the RecyclerView is hidden.
        if (permissionItems != null && permissionItems.size() > 0) {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter gets a newly built list with the same rows as permissionItems.
            list.setAdapter(new PermissionAdapter(buildPermissionItems(permissionFlags)));
            list.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.GONE);
        }
    }

    /**
     * Private setters let only the builder configure a dialog; each returns this so build can
     * chain them.
     */
    private PermissionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    private PermissionDialog setDescriptions(Map<Integer, String> descriptions) {
        this.descriptions = descriptions;
        return this;
    }

    private PermissionDialog setContent(String content) {
        this.content = content;
        return this;
    }

    private PermissionDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    private PermissionDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    /**
     * Public like setPermissionFlags, but the listener is read only at click time, so it can be
     * replaced after show, while new flags would not be shown.
     */
    public PermissionDialog setListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionDialog setPermissionFlags(int permissionFlags) {
        this.permissionFlags = permissionFlags;
        return this;
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onViewClicked(View view) {
        int i = view.getId();
        // Both buttons notify first and dismiss afterward, whether or not a listener is set.
        if (i == R.id.btn_left) {
            if (listener != null) {
                listener.onLeftClick();
            }
            dismiss();
        } else if (i == R.id.btn_right) {
            if (listener != null) {
                listener.onRightClick();
            }
            dismiss();
        }
    }

    public interface PermissionListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Holds values until build; strings left unset stay null, which refreshViews treats as parts
     * to hide.
     */
    public static class PermissionDialogBuilder {
        private String title;
        private String content;
        private String leftText, rightText;
        private PermissionDialog.PermissionListener listener;
        private int permissionFlags;
        private Map<Integer, String> descriptions = new HashMap<>();

        public PermissionDialog.PermissionDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * A later call for the same flag replaces the earlier text; an empty description falls
         * back to the built-in text.
         */
        public PermissionDialog.PermissionDialogBuilder addDescription(int flag, String description) {
            this.descriptions.put(flag, description);
            return this;
        }

        public PermissionDialog.PermissionDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public PermissionDialog.PermissionDialogBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public PermissionDialog.PermissionDialogBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public PermissionDialog.PermissionDialogBuilder setPermissionFlags(int permissionFlags) {
            this.permissionFlags = permissionFlags;
            return this;
        }

        public PermissionDialog.PermissionDialogBuilder setListener(PermissionDialog.PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns null for a null context or for an Activity that is finishing or destroyed, so
         * show is never attempted there; callers must check for null.
         */
        public PermissionDialog build(Context context) {
            if (null != context) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return null;
                    }
                }
                PermissionDialog permissionDialog = new PermissionDialog(context);
                // The builder's descriptions map is handed over as the same instance, and show
                // comes last because it triggers onCreate, which reads all the values.
                permissionDialog.setTitle(title)
                        .setContent(content)
                        .setDescriptions(descriptions)
                        .setLeftText(leftText)
                        .setRightText(rightText)
                        .setPermissionFlags(permissionFlags)
                        .setListener(listener)
                        .show();
                return permissionDialog;
            }
            return null;
        }


    }

    /**
     * Dismisses only a showing dialog, and only while its Activity is alive; Dialog wraps the
     * given context in a ContextThemeWrapper, so getBaseContext returns the context passed to
     * build. Other contexts are dismissed directly.
     */
    public void dismissIfAlive() {
        if (isShowing()) {
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dismiss();
                }
            } else {
                dismiss();
            }
        }
    }

    /**
     * Fills each item_permission row with a PermissionItem: its title goes to R.id.title and its
     * description to R.id.note.
     */
    private class PermissionAdapter extends BaseRecyclerAdapter<PermissionItem, BaseViewHolder2> {
        public PermissionAdapter(List<PermissionItem> datas) {
            super(R.layout.item_permission, datas);
        }

        @Override
        protected void convert(BaseViewHolder2 holder, PermissionItem item) {
            holder.setText(R.id.title, item.title);
            holder.setText(R.id.note, item.description);
        }
    }

    /**
     * Checks the flags in a fixed order (phone, storage, camera, microphone, network, system
     * settings) and adds one row per set bit. A row uses the caller's description when it is
     * non-empty and the built-in text otherwise; e.g. flags 0x0011 give a phone row followed by a
     * network row.
     */
    private List<PermissionItem> buildPermissionItems(int permissionFlags) {
        List<PermissionItem> permissionItems = new ArrayList<>();
        String defaultDescription = "";
        if ((permissionFlags & PERMISSION_PHONE) == PERMISSION_PHONE) {
            // Reset for each flag so that one permission's override never carries into the next
            // row.
            defaultDescription = "";
            if (descriptions.containsKey(PERMISSION_PHONE)) {
                defaultDescription = descriptions.get(PERMISSION_PHONE);
            }
            PermissionItem phoneItem = new PermissionItem("电话权限：", TextUtils.isEmpty(defaultDescription) ? "用于读取你手机的网络状态，云手机需要在有网络的情况下才能进入；" : defaultDescription);
            permissionItems.add(phoneItem);
        }
        if ((permissionFlags & PERMISSION_STORAGE) == PERMISSION_STORAGE) {
            defaultDescription = "";
            if (descriptions.containsKey(PERMISSION_STORAGE)) {
                defaultDescription = descriptions.get(PERMISSION_STORAGE);
            }
            PermissionItem fileItem = new PermissionItem("存储权限：", TextUtils.isEmpty(defaultDescription) ? "1.用于“文件上传”功能，可以获取你本地应用或文件，然后传输到云手机；\n2.用于云手机内截图的保存；" : defaultDescription);
            permissionItems.add(fileItem);
        }
        if ((permissionFlags & PERMISSION_CAMERA) == PERMISSION_CAMERA) {
            defaultDescription = "";
            if (descriptions.containsKey(PERMISSION_CAMERA)) {
                defaultDescription = descriptions.get(PERMISSION_CAMERA);
            }
            PermissionItem cameraItem = new PermissionItem("相机权限", TextUtils.isEmpty(defaultDescription) ? "1.用于APP内拍照后，在APP内上传头像；\n2.用于APP扫码登录其他客户端；" : defaultDescription);
            permissionItems.add(cameraItem);
        }
        if ((permissionFlags & PERMISSION_MICROPHONE) == PERMISSION_MICROPHONE) {
            defaultDescription = "";
            if (descriptions.containsKey(PERMISSION_MICROPHONE)) {
                defaultDescription = descriptions.get(PERMISSION_MICROPHONE);
            }
            PermissionItem microphoneItem = new PermissionItem("麦克风权限", TextUtils.isEmpty(defaultDescription) ? "使用麦克风传输到云手机用于同步云手机内麦克风的音频数据" : defaultDescription);
            permissionItems.add(microphoneItem);
        }

        if ((permissionFlags & PERMISSION_NETWORK) == PERMISSION_NETWORK) {
            defaultDescription = "";
            if (descriptions.containsKey(PERMISSION_NETWORK)) {
                defaultDescription = descriptions.get(PERMISSION_NETWORK);
            }
            PermissionItem networkItem = new PermissionItem("网络切换权限", TextUtils.isEmpty(defaultDescription) ? "让应用程序能够连接或断开网络连接，以便更好地管理数据传输和节省电量" : defaultDescription);
            permissionItems.add(networkItem);
        }

        if ((permissionFlags & PERMISSION_SYSTEM_SETTINGS) == PERMISSION_SYSTEM_SETTINGS) {
            defaultDescription = "";
            if (descriptions.containsKey(PERMISSION_SYSTEM_SETTINGS)) {
                defaultDescription = descriptions.get(PERMISSION_SYSTEM_SETTINGS);
            }
            PermissionItem systemSettingsItem = new PermissionItem("系统设置权限", TextUtils.isEmpty(defaultDescription) ? "允许我们的应用程序根据您的使用习惯，自动调整设备设置以提供更好的用户体验" : defaultDescription);
            permissionItems.add(systemSettingsItem);
        }
        return permissionItems;
    }

    public static class PermissionItem {
        String title;
        String description;

        public PermissionItem(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }
}
