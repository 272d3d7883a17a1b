/*
 * Backs a checkable list of authorized devices: each row shows the device's note or alias, id,
 * start and end time, time left, card type and whether it can be replaced or reset, and tapping
 * the row or its checkbox selects it. Selection is held in two forms: a per-position boolean array
 * that drives checkbox state, and sets keyed by device id with counters for replaceable,
 * non-replaceable and resettable devices. Every selection change goes through selectDevice,
 * deselectDevice or clearState and then notifyListeners, which reports the all-selected state and
 * the replace/reset mix to the two listeners. setData replaces the rows and resizes the flag array
 * with them.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.ld.projectcore.bean.AuthorizeDetailsRsp;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 设备授权列表适配器
 */
public class AuthorizeDeviceListAdapter extends BaseRecyclerAdapter<AuthorizeDetailsRsp, BaseViewHolder2> {
    /**
     * Distinct device ids of selected rows; its size is the selected count the listeners get, and
     * rows sharing an id count once.
     */
    private final Set<String> selectedDeviceIds = new HashSet<>();
    private final Set<AuthorizeDetailsRsp> selectedDetails = new HashSet<>();
    /**
     * Per selected device id, expireTime minus endTime in milliseconds, read by getMinDuration.
     */
    private final Map<String, Long> expireDurations = new HashMap<>();

    /**
     * Checked state by adapter position, sized to the row count in the constructor and again in
     * setData; positions outside it read as unchecked.
     */
    private boolean[] selectedFlags;
    private AllSelectedListener allSelectedListener;
    private SelectionChangeListener selectionChangeListener;

    /**
     * updateCounts puts each selected device in either replaceableCount or nonReplaceableCount, so
     * the two add up to the number of selected ids; resettableCount has no opposite counter.
     */
    private int replaceableCount;
    private int nonReplaceableCount;
    private int resettableCount;

    public AuthorizeDeviceListAdapter(List<AuthorizeDetailsRsp> data) {
        super(R.layout.item_authorizing_devices_item, data);
        selectedFlags = new boolean[data == null ? 0 : data.size()];
    }


    @Override
    protected void convert(BaseViewHolder2 helper, AuthorizeDetailsRsp item) {
        bindDeviceInfo(helper, item);
        bindCheckBox(helper);
    }

    private void bindDeviceInfo(BaseViewHolder2 helper, AuthorizeDetailsRsp item) {
        // An empty note falls back to the alias, and once the end time has passed the time-left
        // text is left blank.
        helper.setText(R.id.note, TextUtils.isEmpty(item.note) ? item.alias : item.note);
        helper.setText(R.id.deviceId, String.valueOf(item.deviceId));

        long expireMillis = parseEndTime(item.endTime);
        String leftTime = expireMillis >= System.currentTimeMillis()
                ? formatLeftTime(System.currentTimeMillis(), expireMillis)
                : "";
        helper.setText(R.id.leftTime, leftTime);
        helper.setText(R.id.authorized_change, isReplaceable(item) ? "支持" : "不支持");
        helper.setText(R.id.authorized_reset, isResettable(item) ? "支持" : "不支持");
        helper.setText(R.id.endTime, item.endTime);
        helper.setText(R.id.startTime, item.startTime);
        helper.setText(R.id.device_type, CardTypeManager.getCardName(item.cardType));
    }

    private void bindCheckBox(BaseViewHolder2 helper) {
        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_button);
        int position = helper.getAbsoluteAdapterPosition();

        // The old listener is removed first because the holder may be recycled, and setChecked
        // would otherwise fire the previous binding's listener and change the selection of the row
        // it used to show.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isPositionValid(position) && selectedFlags[position]);
        bindCheckListener(checkBox, helper);

        // A tap anywhere on the row toggles the checkbox through performClick, which runs the same
        // checked-change listener.
        helper.itemView.setOnClickListener(v -> checkBox.performClick());
    }

    private void bindCheckListener(CheckBox checkBox, BaseViewHolder2 helper) {
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCheckChanged(helper, buttonView, isChecked);
        });
    }

    private void onCheckChanged(BaseViewHolder2 helper, CompoundButton buttonView, boolean isChecked) {
        // The position is read at click time, not captured at bind time, so it stays right after
        // rows move; NO_POSITION or a position past the data or flag array is ignored.
        int position = helper.getAbsoluteAdapterPosition();
        if (!isPositionValid(position)) {
            return;
        }
        setItemSelected(position, getData().get(position), isChecked);
    }

    private boolean isPositionValid(int position) {
        return position != RecyclerView.NO_POSITION && position < selectedFlags.length && position < getData().size();
    }

    /**
     * Under one hour gives a fixed less-than-one-hour label; otherwise days, hours and minutes are
     * peeled off in turn, zero parts are skipped and seconds dropped. Example: 1 day 2 h 30 min 45
     * s gives "1天2小时30分钟", exactly 3 h gives "3小时".
     */
    private String formatLeftTime(long startMillis, long endMillis) {
        long diff = endMillis - startMillis;
        if (diff < 60 * 60 * 1000) {
            return "少于1小时";
        }
        long days = TimeUnit.MILLISECONDS.toDays(diff);
        diff -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        diff -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);

        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(String.format("%d天", days));
        }
        if (hours > 0) {
            builder.append(String.format("%d小时", hours));
        }
        if (minutes > 0) {
            builder.append(String.format("%d分钟", minutes));
        }
        return builder.toString();
    }

    private long parseEndTime(String endTime) {
        return TimeUtils.string2Millis(endTime, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * State is cleared first so every row is counted again from zero; since selectDevice refuses
     * an id already taken, a later row with the same device id stays unchecked. The loop expects
     * the flag array to match the data length.
     */
    public void selectAll() {
        List<AuthorizeDetailsRsp> data = getData();
        clearState();
        for (int i = 0; i < selectedFlags.length; i++) {
            selectedFlags[i] = selectDevice(data.get(i));
        }
        notifyDataSetChanged();
        notifyListeners();
    }

    public void deselectAll() {
        Arrays.fill(selectedFlags, false);
        clearState();
        notifyDataSetChanged();
        notifyListeners();
    }

    /**
     * Read-only views over the live sets, so they follow later selection changes.
     */
    public Set<String> getSelectedDeviceIds() {
        return Collections.unmodifiableSet(selectedDeviceIds);
    }

    public Set<AuthorizeDetailsRsp> getSelectedDetails() {
        return Collections.unmodifiableSet(selectedDetails);
    }

    public void setAllSelectedListener(AllSelectedListener listener) {
        this.allSelectedListener = listener;
    }

    public void setSelectionChangeListener(SelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    /**
     * Emits the smallest stored duration, or completes empty when nothing is selected; durations
     * 5000 and 2000 emit 2000.
     */
    public Maybe<Long> getMinDuration() {
        return Observable.fromIterable(expireDurations.values())
                .reduce(Math::min);
    }


    public void setData(List<AuthorizeDetailsRsp> data) {
        super.setNewData(data);
        // The fresh array and clearState together leave the new rows unselected.
        selectedFlags = new boolean[data == null ? 0 : data.size()];
        clearState();
        notifyListeners();
    }

    /**
     * UNKNOWN with no selection, MIXED when both counters are positive, else whichever side holds
     * devices; 2 replaceable and 0 non-replaceable gives ALL_CAN_REPLACE.
     */
    public SelectedReplaceType getSelectedReplaceType() {
        if (selectedDeviceIds.isEmpty()) {
            return SelectedReplaceType.UNKNOWN;
        }
        if (replaceableCount > 0 && nonReplaceableCount > 0) {
            return SelectedReplaceType.MIXED;
        }
        if (replaceableCount > 0) {
            return SelectedReplaceType.ALL_CAN_REPLACE;
        }
        return SelectedReplaceType.ALL_CANNOT_REPLACE;
    }

    public SelectedResetType getSelectedResetType() {
        if (selectedDeviceIds.isEmpty()) {
            return SelectedResetType.UNKNOWN;
        }
        // With no non-resettable counter, that side is derived as total minus resettableCount; 3
        // selected with 1 resettable leaves 2, giving MIXED.
        int total = selectedDeviceIds.size();
        if (resettableCount > 0 && total - resettableCount > 0) {
            return SelectedResetType.MIXED;
        }
        if (resettableCount > 0) {
            return SelectedResetType.ALL_CAN_RESET;
        }
        return SelectedResetType.ALL_CANNOT_RESET;
    }

    private void setItemSelected(int position, AuthorizeDetailsRsp item, boolean isChecked) {
        boolean changed;
        if (isChecked) {
            changed = selectDevice(item);
        } else {
            changed = deselectDevice(item);
        }
        // Rows that share a device id cause no second change, so the flag stays as it was, the
        // row is redrawn from it and listeners are not told.
        if (!changed) {
            notifyItemChanged(position);
            return;
        }
        // The flag changes only after the id sets accepted the change, keeping checkboxes and sets
        // in step.
        selectedFlags[position] = isChecked;
        notifyListeners();
    }

    private boolean selectDevice(AuthorizeDetailsRsp item) {
        String deviceId = String.valueOf(item.deviceId);
        // Both times are parsed with the same pattern; the duration is stored only when the id was
        // not yet selected.
        long duration = parseEndTime(item.expireTime) - parseEndTime(item.endTime);
        boolean added = selectedDeviceIds.add(deviceId);
        // An id already selected through another row makes this a no-op, so the counters are never
        // bumped twice for one id.
        if (!added) {
            return false;
        }
        selectedDetails.add(item);
        expireDurations.put(deviceId, duration);
        updateCounts(item, 1);
        return true;
    }

    private boolean deselectDevice(AuthorizeDetailsRsp item) {
        String deviceId = String.valueOf(item.deviceId);
        boolean removed = selectedDeviceIds.remove(deviceId);
        if (!removed) {
            return false;
        }
        selectedDetails.remove(item);
        expireDurations.remove(deviceId);
        updateCounts(item, -1);
        return true;
    }

    /**
     * delta is +1 on select and -1 on deselect, so a matching pair leaves every counter unchanged.
     */
    private void updateCounts(AuthorizeDetailsRsp item, int delta) {
        if (isReplaceable(item)) {
            replaceableCount += delta;
        } else {
            nonReplaceableCount += delta;
        }
        if (isResettable(item)) {
            resettableCount += delta;
        }
    }

    /**
     * A null item counts as neither replaceable nor resettable, so it lands in
     * nonReplaceableCount.
     */
    private boolean isReplaceable(AuthorizeDetailsRsp item) {
        return item != null && item.isCanReplace();
    }

    private boolean isResettable(AuthorizeDetailsRsp item) {
        return item != null && item.isCanReset();
    }

    /**
     * Leaves selectedFlags alone: selectAll rewrites each flag, deselectAll clears them and
     * setData reallocates them.
     */
    private void clearState() {
        selectedDeviceIds.clear();
        selectedDetails.clear();
        expireDurations.clear();
        replaceableCount = 0;
        nonReplaceableCount = 0;
        resettableCount = 0;
    }

    private void notifyListeners() {
        int selectedCount = selectedDeviceIds.size();
        if (allSelectedListener != null) {
            // All-selected means the distinct-id count equals the row count; an empty list reports
            // false.
            boolean isAllSelected = !getData().isEmpty() && selectedCount == getData().size();
            allSelectedListener.updateAllCheck(isAllSelected);
        }
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(getSelectedReplaceType(), getSelectedResetType(), selectedCount);
        }
    }


    public enum SelectedReplaceType {
        UNKNOWN,
        ALL_CAN_REPLACE,
        ALL_CANNOT_REPLACE,
        MIXED
    }

    public enum SelectedResetType {
        UNKNOWN,
        ALL_CAN_RESET,
        ALL_CANNOT_RESET,
        MIXED
    }


    public interface AllSelectedListener {
        void updateAllCheck(boolean isAllSelected);
    }

    public interface SelectionChangeListener {
        void onSelectionChanged(SelectedReplaceType replaceType, SelectedResetType resetType, int selectedCount);
    }

}
