/*
 * Settings screen for cloud phones. configViews loads each switch from SpUtil preferences and
 * attaches a listener that writes the new value back; some listeners also post an EventBus code or
 * update static fields in BaseApplication or AppConstants. Two RecyclerViews show key orders as a
 * single row that an ItemTouchHelper lets the user drag sideways. When a drag ends the new order
 * is saved through VirtualKeyOrderUtils, and reset buttons reload the order from it. The camera
 * and microphone switches mirror the runtime permission state, re-read on every onResume and after
 * each permission request.
 */
package com.ld.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.cloudsdk.entity.TransportType;
import com.ld.lib_sdk.LDCloudSDK;
import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.mine.adapter.VirtualKeyOrderAdapter;
import com.ld.mine.contract.EmptyContract;
import com.ld.mine.presenter.PlaceholderPresenter;
import com.ld.mine.view.CustomSwitchCompat;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.utils.VirtualKeyOrderUtils;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ruffian.library.widget.RTextView;

/**
 * @function 我的-云手机-云手机设置
 * */
public class YunPhoneSettingFragment extends BaseFragment implements EmptyContract.EmptyView {
    /**
     * Short class name used as the log tag for the compatibility mode messages.
     */
    private final String tag = YunPhoneSettingFragment.class.getSimpleName();
    @BindView(R2.id.switch_compat_voice_status)
    SwitchCompat switchCompatVoiceStatus;
    @BindView(R2.id.switch_compat_full_screen)
    SwitchCompat switchCompatFullScreen;
    @BindView(R2.id.switch_compat_high_quantity)
    SwitchCompat switchCompatHighQuantity;
    @BindView(R2.id.switch_show_maintain_tag)
    SwitchCompat switchShowMaintainTag;
    @BindView(R2.id.switch_use_local_virtual_imei)
    SwitchCompat switchUseLocalVirtualImei;
    @BindView(R2.id.rl_preview_refresh)
    RelativeLayout rl_preview_refresh;
    @BindView(R2.id.switch_preview_refresh)
    SwitchCompat switchPreviewRefresh;
    @BindView(R2.id.switch_compat_camera)
    CustomSwitchCompat switchCompatCamera;
    @BindView(6327)
    CustomSwitchCompat switchCompatAudio;
    @BindView(6244)
    SwitchCompat switchShakeControl;
    @BindView(6366)
    SwitchCompat switchTcpControl;
    @BindView(5236)
    SwitchCompat compatibilityMode;
    @BindView(R2.id.rv_virtual_key_order)
    RecyclerView rvVirtualKeyOrder;
    @BindView(R2.id.rv_page_key_order)
    RecyclerView rvPageKeyOrder;
    @BindView(R2.id.tv_reset_virtual_key_order)
    RTextView tvResetVirtualKeyOrder;
    @BindView(R2.id.tv_reset_page_key_order)
    RTextView tvResetPageKeyOrder;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_yun_phone_setting;
    }

    @Override
    public void initData() {

    }


    @Override
    public void configViews() {
        // The preference stores silence, so the switch shows the opposite value. A saved true
        // shows the switch off, and the default false shows it on.
        boolean audioSilence = SpUtil.getBoolean(BaseApplication.getsInstance(), "is_audio_silence", false);
        // Every switch is set checked before its listener is attached, so restoring the saved
        // state triggers no save and no event post.
        switchCompatVoiceStatus.setChecked(!audioSilence);
        switchCompatVoiceStatus.setOnCheckedChangeListener((buttonView, isChecked) -> saveAudioSilence(buttonView, isChecked));
        // Size 1 means full screen, and saveFullScreen writes 2 when the switch is off. Any stored
        // value other than 1 therefore shows the switch off, while the default 1 shows it on.
        int curDeviceScreenSize = SpUtil.getInt(BaseApplication.getsInstance(), "key_device_screen_size", 1);
        switchCompatFullScreen.setChecked(curDeviceScreenSize == 1);
        switchCompatFullScreen.setOnCheckedChangeListener((buttonView, isChecked) -> saveFullScreen(buttonView, isChecked));
        initKeyOrderViews();
        String previewQuantity = SpUtil.getString(BaseApplication.getsInstance(), "preview_quantity", AppConstants.normalQualityText);
        // The switch is on only when the stored text equals highQualityText. The default
        // normalQualityText, or an empty string, leaves it off.
        switchCompatHighQuantity.setChecked(!TextUtils.isEmpty(previewQuantity) && previewQuantity.equals(AppConstants.highQualityText));
        switchCompatHighQuantity.setOnCheckedChangeListener((buttonView, isChecked) -> savePreviewQuantity(buttonView, isChecked));
        boolean isShowMaintainTag = SpUtil.getBoolean(BaseApplication.getsInstance(), AppConstants.isShowMaintainTagKey, true);
        switchShowMaintainTag.setChecked(isShowMaintainTag);
        switchShowMaintainTag.setOnCheckedChangeListener((buttonView, isChecked) -> saveShowMaintainTag(buttonView, isChecked));
        boolean isUseLocalVirtualImei = SpUtil.getBoolean(BaseApplication.getsInstance(), AppConstants.isUseLocalImeiKey, true);
        switchUseLocalVirtualImei.setChecked(isUseLocalVirtualImei);
        switchUseLocalVirtualImei.setOnCheckedChangeListener((buttonView, isChecked) -> saveUseLocalVirtualImei(buttonView, isChecked));
        // The refresh row is shown only when the stored int equals 1, and the default is 0.
        // Otherwise the row is GONE and its switch never gets a listener, so it cannot write the
        // preference.
        int isShowPreviewRefresKey = SpUtil.getInt(BaseApplication.getsInstance(), AppConstants.isShowPreviewRefreshKey, 0);
        boolean isShowPreviewRefresh = isShowPreviewRefresKey == 1;
        if (isShowPreviewRefresh) {
            rl_preview_refresh.setVisibility(View.VISIBLE);
            boolean isPreviewRefresh = SpUtil.getBoolean(BaseApplication.getsInstance(), AppConstants.isPreviewRefreshKey, false);
            switchPreviewRefresh.setChecked(isPreviewRefresh);
            switchPreviewRefresh.setOnCheckedChangeListener((buttonView, isChecked) -> savePreviewRefresh(buttonView, isChecked));
        } else {
            rl_preview_refresh.setVisibility(View.GONE);
        }
        boolean isOpenShake = SpUtil.getBoolean(BaseApplication.getsInstance(), "is_open_shake", false);
        switchShakeControl.setChecked(isOpenShake);
        switchShakeControl.setOnCheckedChangeListener((buttonView, isChecked) -> saveShakeControl(buttonView, isChecked));
        // This switch reads the in-memory AppConstants.useTcpTransport, not a preference, so its
        // state lasts only as long as that static field does.
        switchTcpControl.setChecked(AppConstants.useTcpTransport);
        switchTcpControl.setOnCheckedChangeListener((b, aBoolean) -> toggleTcpControl(b, aBoolean));
        // The local variable shadows the field of the same name, which is why the switch itself is
        // reached through this below.
        boolean compatibilityMode = SpUtil.getBoolean(BaseApplication.getsInstance(), "is_open_compatibility_mode", false);
        LogUtils.log(tag, "compatibilityMode:" + compatibilityMode);
        this.compatibilityMode.setChecked(compatibilityMode);
        this.compatibilityMode.setOnCheckedChangeListener((compoundButton, b) -> saveCompatibilityMode(compoundButton, b));
    }

    private static void saveAudioSilence(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), "is_audio_silence", !isChecked);
    }

    private static void saveFullScreen(CompoundButton buttonView, boolean isChecked) {
        // Checked writes 1 and unchecked writes 2, which matches the equals-1 test in configViews.
        int size = isChecked ? 1 : 2;
        SpUtil.putInt(BaseApplication.getsInstance(), "key_device_screen_size", size);
    }

    private static void savePreviewQuantity(CompoundButton buttonView, boolean isChecked) {
        String quantity = AppConstants.normalQualityText;
        if (isChecked) {
            quantity = AppConstants.highQualityText;
        }
        SpUtil.putString(BaseApplication.getsInstance(), "preview_quantity", quantity);
        // Besides storing the text, the method posts it under event code 46 to the app's EventBus,
        // so subscribers get the new value without reading preferences.
        EventBus.getInstance().post(46, quantity);
    }

    private static void saveShowMaintainTag(CompoundButton buttonView, boolean isShowMaintainTag) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), AppConstants.isShowMaintainTagKey, isShowMaintainTag);
        // The static BaseApplication.isShowMaintainTag is updated together with the preference, so
        // code that reads the static field sees the change at once.
        BaseApplication.isShowMaintainTag = isShowMaintainTag;
    }

    private static void saveUseLocalVirtualImei(CompoundButton buttonView, boolean isUseLocalVirtualImei) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), AppConstants.isUseLocalImeiKey, isUseLocalVirtualImei);
    }

    private static void savePreviewRefresh(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), AppConstants.isPreviewRefreshKey, isChecked);
        // Like the quality switch, the new flag is also posted, here under event code 75.
        EventBus.getInstance().post(75, isChecked);
    }

    private static void saveShakeControl(CompoundButton buttonView, boolean isOpenShake) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), "is_open_shake", isOpenShake);
    }

    private void toggleTcpControl(CompoundButton b, boolean aBoolean) {
        // Order of steps: set the static flag, clear every device held by DeviceManager, set the
        // SDK's default transport to Tcp or Default, post event 11 with value 8, then show the
        // progress dialog.
        AppConstants.useTcpTransport = aBoolean;
        DeviceManager.INSTANCE.clearAll();
        if (aBoolean) {
            LDCloudSDK.Companion.getInstance().setDefaultTransferType(TransportType.Tcp);
        } else {
            LDCloudSDK.Companion.getInstance().setDefaultTransferType(TransportType.Default);
        }
        EventBus.getInstance().post(11, 8);
        showProgressDialogCancelable("切换中", false);
        // A Handler created without a Looper uses the calling thread's. A check listener runs on
        // the main thread, so the dialog is dismissed there after a fixed 5000 ms, whatever the
        // switch outcome.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTcpSwitchFinished();
            }
        }, 5000);
    }

    private void onTcpSwitchFinished() {
        hideProgressDialogView();
    }

    /** Asks for the camera and microphone; the switches then show what was granted. */
    private void requestMediaPermissions() {
        // Both permissions are asked for in one request. The callback ignores the result it
        // receives and rereads the real grant state for both switches.
        requestPermissions(permission -> refreshPermissionSwitches(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private void saveCompatibilityMode(CompoundButton b, boolean isChecked) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), "is_open_compatibility_mode", isChecked);
        LogUtils.log(tag, "compatibilityMode:" + isChecked);
    }

    /**
     * The adapters are kept as fields so the save and reset methods work on the same instances the
     * lists display.
     */
    private VirtualKeyOrderAdapter virtualKeyAdapter;
    private VirtualKeyOrderAdapter pageKeyAdapter;

    private void initKeyOrderViews() {
        // Both lists are built by the same helper. Each gets its own save callback for drops and
        // its own reset text view.
        virtualKeyAdapter = new VirtualKeyOrderAdapter(VirtualKeyOrderUtils.getVirtualKeyOrder(getBaseActivity()));
        setupKeyOrderList(rvVirtualKeyOrder, virtualKeyAdapter, () -> saveVirtualKeyOrder());
        tvResetVirtualKeyOrder.setOnClickListener(view -> onRetryClick(view));

        pageKeyAdapter = new VirtualKeyOrderAdapter(VirtualKeyOrderUtils.getPageKeyOrder(getBaseActivity()));
        setupKeyOrderList(rvPageKeyOrder, pageKeyAdapter, () -> savePageKeyOrder());
        tvResetPageKeyOrder.setOnClickListener(view -> resetPageKeyOrder(view));
    }

    private void saveVirtualKeyOrder() {
        // Runs from clearView after every drag. It persists the adapter's current item order as
        // the saved virtual key order.
        VirtualKeyOrderUtils.saveVirtualKeyOrder(getBaseActivity(), virtualKeyAdapter.getItems());
    }

    private void onRetryClick(View view) {
        // Resets the stored order first and then reads it back, so the list shows exactly what
        // VirtualKeyOrderUtils now returns.
        VirtualKeyOrderUtils.resetVirtualKeyOrder(getBaseActivity());
        virtualKeyAdapter.replaceItems(VirtualKeyOrderUtils.getVirtualKeyOrder(getBaseActivity()));
    }

    private void savePageKeyOrder() {
        VirtualKeyOrderUtils.savePageKeyOrder(getBaseActivity(), pageKeyAdapter.getItems());
    }

    private void resetPageKeyOrder(View view) {
        // Does the same reset-then-reload for the page keys as the virtual-key reset does.
        VirtualKeyOrderUtils.resetPageKeyOrder(getBaseActivity());
        pageKeyAdapter.replaceItems(VirtualKeyOrderUtils.getPageKeyOrder(getBaseActivity()));
    }

    private void setupKeyOrderList(RecyclerView recyclerView, VirtualKeyOrderAdapter adapter, Runnable onDrop) {
        // The span count equals the item count at setup, so every key sits in one row. This needs
        // at least one item, because GridLayoutManager rejects a span count below 1. Vertical
        // scrolling is turned off.
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(), adapter.getData().size()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // With no item animator, moved items jump straight to their new slots during a drag.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        // The touch listener returns false, so the RecyclerView still handles each event, while
        // ancestors are kept from taking the gesture.
        recyclerView.setOnTouchListener((view, event) -> onListTouch(view, event));
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Example with 4 items: position 0 may move right only, position 3 left only, and
                // positions 1 and 2 both ways. A single item or an unbound holder cannot move.
                // Swipe flags are always 0.
                int position = viewHolder.getAdapterPosition();
                int itemCount = adapter.getData().size();
                if (position == RecyclerView.NO_POSITION || itemCount <= 1) {
                    return makeMovementFlags(0, 0);
                }
                if (position == 0) {
                    return makeMovementFlags(ItemTouchHelper.RIGHT, 0);
                }
                if (position == itemCount - 1) {
                    return makeMovementFlags(ItemTouchHelper.LEFT, 0);
                }
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Each move is applied to the adapter at once and accepted. Saving waits for
                // clearView.
                adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // While dragging, the horizontal offset is clamped and the vertical offset forced
                // to 0, so the item stays in its row inside the padded area. Other states keep the
                // offsets unchanged.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    float clampedDx = clampDragX(recyclerView, viewHolder.itemView, dX);
                    super.onChildDraw(c, recyclerView, viewHolder, clampedDx, 0f, actionState, isCurrentlyActive);
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // The dragged holder is highlighted only while the state is DRAG, and ancestors
                // are blocked from intercepting while any non-idle state lasts.
                if (viewHolder instanceof BaseViewHolder2) {
                    adapter.updateSelectedState((BaseViewHolder2) viewHolder, actionState == ItemTouchHelper.ACTION_STATE_DRAG);
                }
                requestDisallowIntercept(recyclerView, actionState != ItemTouchHelper.ACTION_STATE_IDLE);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Runs when an interaction ends. It removes the highlight and releases the
                // ancestors, then calls onDrop last, so the order saved is the one after the final
                // onMove.
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof BaseViewHolder2) {
                    adapter.updateSelectedState((BaseViewHolder2) viewHolder, false);
                }
                requestDisallowIntercept(recyclerView, false);
                onDrop.run();
            }

            @Override
            public int interpolateOutOfBoundsScroll(@NonNull RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
                // Returning 0 turns off auto-scroll when an item is dragged near an edge, which
                // fits a one-row list that cannot scroll.
                return 0;
            }
        }).attachToRecyclerView(recyclerView);
    }

    private boolean onListTouch(View view, MotionEvent event) {
        // DOWN and MOVE stop every ancestor from intercepting; UP and CANCEL release them. Other
        // actions change nothing.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                requestDisallowIntercept(view, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                requestDisallowIntercept(view, false);
                break;
            default:
                break;
        }
        return false;
    }

    private float clampDragX(RecyclerView recyclerView, View itemView, float dX) {
        // Example: left padding 16 and item left 100 give minDx -84; width 500, right padding 16
        // and item right 180 give maxDx 304. A dX of -120 becomes -84, and a dX of 50 stays 50.
        float minDx = recyclerView.getPaddingLeft() - itemView.getLeft();
        float maxDx = recyclerView.getWidth() - recyclerView.getPaddingRight() - itemView.getRight();
        return Math.max(minDx, Math.min(dX, maxDx));
    }

    private void requestDisallowIntercept(View view, boolean disallow) {
        ViewParent parent = view.getParent();
        // The loop walks every ancestor up to the root, not only the direct parent.
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
            parent = parent.getParent();
        }
    }

    private PlaceholderPresenter presenter;

    @Override
    public RxPresenter bindRxPresenter() {
        // A new PlaceholderPresenter is created and attached on each call, and the field keeps the
        // latest one.
        presenter = new PlaceholderPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the permissions on every resume picks up grants changed in system settings while
        // the screen was hidden.
        refreshPermissionSwitches();
    }

    private void refreshPermissionSwitches() {
        // Each switch shows only whether its permission is currently granted; the check result,
        // not any user toggle, decides the state.
        boolean hasCamera = ActivityCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        switchCompatCamera.setChecked(hasCamera);
        boolean hasAudio = ActivityCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        switchCompatAudio.setChecked(hasAudio);
    }

    @OnClick({R2.id.rl_camera, R2.id.switch_compat_camera, R2.id.rl_allow_use_virtual_location, R2.id.rl_record_audio, R2.id.rl_preview_refresh})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The camera row, the camera switch and the record-audio row all start the same combined
        // request. The virtual location row only shows a toast, and other ids match no branch.
        if (id == R.id.rl_allow_use_virtual_location) {
            ToastHelper.showToast("功能正在维护升级中！如有问题请联系客服");
        } else if (id == R.id.switch_compat_camera) {
            requestMediaPermissions();
        } else if (id == R.id.rl_record_audio) {
            //录音
            requestMediaPermissions();
        } else if (id == R.id.rl_camera) {
            //摄像头
            requestMediaPermissions();
        }
    }
}
