/*
 * Binds the rows of a device-change form: the devices being replaced, the new plan type, and the
 * reason for the change. Each row is a ChangeDeviceBean whose DeviceItemType picks the branch in
 * convert. Callers replace rows through updateItem and set the data-sync flag and the reason
 * through setters, each of which triggers a rebind. The getters and isDowngrade then scan the
 * current rows to read the user's choices back out. The old-device row alone shows the pair of
 * sync buttons, highlighted from dataSynchronous.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.ChangeDeviceBean;
import com.ld.yunphone.bean.DeviceItemBean;
import com.ld.yunphone.bean.DeviceItemType;
import com.ld.yunphone.fragment.YunSelectCardTypeFragment;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class ChangeDeviceAdapter extends BaseRecyclerAdapter<ChangeDeviceBean, BaseViewHolder2> {
    //数据是否需要同步
    private boolean dataSynchronous = false;
    /**
     * Set to the bean of the last old-device row bound in convert; newDeviceItem does the same for
     * the new-device row.
     */
    private DeviceItemBean oldDeviceItem;
    private DeviceItemBean newDeviceItem;
    /**
     * Set only when exactly one old device is bound, to the same note, alias or fallback name
     * shown in the row.
     */
    private String selectedDeviceName; // 存储选择的设备名称
    //更改原因
    private String changeReason = "";

    public ChangeDeviceAdapter() {
        super(R.layout.adapter_change_device_item);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, ChangeDeviceBean bean) {
        // The row click is registered before the null checks, so rows with no data can still be
        // tapped to open a selection.
        helper.addOnClickListener(R.id.rl_change_device_item);
        if (bean == null) {
            return;
        }
        DeviceItemType mDeviceItemType = bean.getMDeviceItemType();
        DeviceItemBean mDeviceItemBean = bean.getMDeviceItemBean();
        if (mDeviceItemType == null || mDeviceItemBean == null) {
            return;
        }
        List<PhoneRsp.RecordsBean> deviceIds = mDeviceItemBean.getDeviceIds();
        Integer cardType = mDeviceItemBean.getCardType();
        ConstraintLayout lyDataSynchronous = helper.getView(R.id.ly_data_synchronous);
        // The old-device row shows the sync choice. It shows an empty hint until both a card type
        // and at least one device exist.
        if (mDeviceItemType.equals(DeviceItemType.OLD_DEVICE_ITEM_TYPE)) {
            lyDataSynchronous.setVisibility(View.VISIBLE);
            oldDeviceItem = mDeviceItemBean;
            helper.setText(R.id.tv_change_device_title, "选择更换设备");
            if (cardType == null || deviceIds == null || deviceIds.isEmpty()) {
                helper.setGone(R.id.li_select_type,false);
                helper.setGone(R.id.tv_empty_hint,true);
                helper.setText(R.id.tv_empty_hint,"请选择要更换的设备");
            } else {
                helper.setGone(R.id.li_select_type,true);
                helper.setGone(R.id.tv_empty_hint,false);
                BaseDisposable.showCardIcon(cardType, helper.<ImageView>getView(R.id.ig_select_desc));
                String typeNmae = CardTypeManager.getCardName(cardType);
                PhoneRsp.RecordsBean firstDevice = deviceIds.get(0);
                String name;
                // A single device is labelled by name and card name. More than one device is
                // labelled by card category and count, for example three devices give "<category>
                // 3台".
                if (deviceIds.size() == 1) {
                    if (firstDevice != null) {
                        String deviceName = firstDevice.note;
                        String deviceIdStr = firstDevice.alias;
                        // The name falls back from note to alias to "我的设备-" plus the id. For
                        // example, empty note and alias with deviceId 123 give "我的设备-123："
                        // followed by the card name.
                        if (TextUtils.isEmpty(deviceName)) {
                            if (TextUtils.isEmpty(deviceIdStr)) {
                                deviceName = "我的设备-" + firstDevice.deviceId;
                            } else {
                                deviceName = deviceIdStr;
                            }
                        }
                        selectedDeviceName = deviceName; // 存储选择的设备名称
                        name = deviceName + "：" + typeNmae;
                        helper.setText(R.id.device_id, String.valueOf(firstDevice.deviceId));
                        helper.getView(R.id.device_id).setVisibility(View.VISIBLE);
                    } else {
                        name = "";
                    }
                } else {
                    String typeName = CardTypeManager.getCardCategory(cardType);
                    name = typeName + " " + deviceIds.size() + "台";
                    // The id view is hidden here because a recycled holder may still show it from
                    // a single-device bind.
                    helper.getView(R.id.device_id).setVisibility(View.GONE);
                }
                helper.getView(R.id.tv_select_desc).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_select_desc, name);
            }
            updateSyncButtons(helper);
        } else if (mDeviceItemType.equals(DeviceItemType.NEW_DEVICE_ITEM_TYPE)) {
            lyDataSynchronous.setVisibility(View.GONE);
            newDeviceItem = mDeviceItemBean;
            helper.setText(R.id.tv_change_device_title, "选择套餐类型");
            helper.setVisible(R.id.device_id, false);
            helper.setVisible(R.id.tv_select_desc, false);
            if (cardType == null) {
                helper.setGone(R.id.li_select_type,false);
                helper.setGone(R.id.tv_empty_hint,true);
                helper.setText(R.id.tv_empty_hint,"请选择套餐类型");
            } else {
                helper.setGone(R.id.li_select_type,true);
                helper.setGone(R.id.tv_empty_hint,false);
                BaseDisposable.showCardIcon(cardType, helper.<ImageView>getView(R.id.ig_select_desc));
                helper.setVisible(R.id.tv_select_desc, true);
                helper.setText(R.id.tv_select_desc, CardTypeManager.getCardCategory(cardType));
            }
        } else if (mDeviceItemType.equals(DeviceItemType.CHANGE_REASON)) {
            lyDataSynchronous.setVisibility(View.GONE);
            helper.setText(R.id.tv_change_device_title, "更换原因");
            // changeReason starts as "" and is set only through setChangeReason, so the empty
            // check decides between the hint and the chosen text.
            if (changeReason.isEmpty()) {
                helper.setText(R.id.tv_empty_hint,"请选择更换原因");
                helper.setGone(R.id.li_select_type,false);
                helper.setGone(R.id.tv_empty_hint,true);
            }else {
                helper.setGone(R.id.li_select_type,true);
                // The reason has no card icon, so the icon is hidden; the description text is
                // shown explicitly, since views are recycled.
                helper.setVisible(R.id.ig_select_desc, false);
                helper.setVisible(R.id.tv_select_desc, true);
                helper.setGone(R.id.tv_empty_hint,false);
                helper.setText(R.id.tv_select_desc, changeReason);
            }
        }
    }

    /**
     * Both buttons are registered for clicks on every bind. The selected one gets the color_FFB83D
     * border, the color_FFF9ED fill and dark text, and the other goes white with grey text. The
     * caller is expected to flip the state through setDataSynchronous.
     */
    private void updateSyncButtons(BaseViewHolder2 helper) {
        helper.addOnClickListener(R.id.synchronous_data);
        helper.addOnClickListener(R.id.not_synchronous_data);
        RTextView synchronousData = helper.getView(R.id.synchronous_data);
        RTextView notSynchronousData = helper.getView(R.id.not_synchronous_data);
        
        if (dataSynchronous) {
            synchronousData.getHelper().setBorderColorNormal(mContext.getResources().getColor(R.color.color_FFB83D));
            synchronousData.getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color.color_FFF9ED));
            notSynchronousData.getHelper().setBorderColorNormal(mContext.getResources().getColor(R.color.white));
            notSynchronousData.getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color.white));
            synchronousData.getHelper().setTextColorNormal(mContext.getResources().getColor(R.color.color_333333));
            notSynchronousData.getHelper().setTextColorNormal(mContext.getResources().getColor(R.color.color_999999));
        } else {
            notSynchronousData.getHelper().setBorderColorNormal(mContext.getResources().getColor(R.color.color_FFB83D));
            notSynchronousData.getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color.color_FFF9ED));
            synchronousData.getHelper().setBorderColorNormal(mContext.getResources().getColor(R.color.white));
            synchronousData.getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color.white));
            synchronousData.getHelper().setTextColorNormal(mContext.getResources().getColor(R.color.color_999999));
            notSynchronousData.getHelper().setTextColorNormal(mContext.getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Replaces the first row whose item type is the same enum constant as newData's and refreshes
     * only that position. Null input, an empty list or no matching type leaves the data untouched.
     */
    public void updateItem(ChangeDeviceBean newData) {
        if (newData == null) {
            return;
        }
        List<ChangeDeviceBean> data = getData();
        if (data.isEmpty()) {
            return;
        }
        // 遍历数据找到匹配的数据项
        for (int i = 0; i < data.size(); i++) {
            ChangeDeviceBean item = data.get(i);
            if (item != null && item.getMDeviceItemType() == newData.getMDeviceItemType()) {
                // 该条目开始刷新
                data.set(i, newData);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /// 判断是否降级 对比两个item 的 cardType
    public boolean isDowngrade() {
        List<ChangeDeviceBean> data = getData();
        if (data.isEmpty()) {
            return false;
        }
        Integer oldCardTYpe = 0;
        Integer newCardType = 0;
        for (ChangeDeviceBean bean : data) {
            if (bean == null) {
                continue;
            }
            DeviceItemBean deviceItemBean = bean.getMDeviceItemBean();
            if (deviceItemBean == null || deviceItemBean.getCardType() == null || bean.getMDeviceItemType() == null) {
                continue;
            }
            if (bean.getMDeviceItemType() == DeviceItemType.OLD_DEVICE_ITEM_TYPE) {
                Integer oldValue = YunSelectCardTypeFragment.cardTypeValues.get(deviceItemBean.getCardType());
                if (oldValue != null) {
                    oldCardTYpe = oldValue;
                }
            }
            if (bean.getMDeviceItemType() == DeviceItemType.NEW_DEVICE_ITEM_TYPE) {
                Integer newValue = YunSelectCardTypeFragment.cardTypeValues.get(deviceItemBean.getCardType());
                if (newValue != null) {
                    newCardType = newValue;
                }
            }
        }
        return newCardType < oldCardTYpe;
    }

    /**
     * Reads only the first new-device row, and stops there even if that row has no card type.
     * Returns the type as a decimal string, or null when there is none.
     */
    public String getNewCardType() {
        List<ChangeDeviceBean> data = getData();
        if (data.isEmpty()) {
            return null;
        }
        String newCardTYpe = null;
        for (ChangeDeviceBean bean : data) {
            if (bean == null) {
                continue;
            }
            if (bean.getMDeviceItemType() == DeviceItemType.NEW_DEVICE_ITEM_TYPE) {
                DeviceItemBean deviceItemBean = bean.getMDeviceItemBean();
                if ((deviceItemBean != null) && (deviceItemBean.getCardType() != null)) {
                    Integer oldValue = deviceItemBean.getCardType();
                    newCardTYpe = String.valueOf(oldValue);
                }
                break;
            }
        }
        return newCardTYpe;
    }

    /**
     * Joins the device ids of the first old-device row with commas and trims the trailing comma,
     * so ids 101 and 102 give "101,102". Null entries are skipped. If every entry is null, the
     * builder stays empty and the result is null.
     */
    public String getOldDeviceIds() {
        List<ChangeDeviceBean> data = getData();
        if (data.isEmpty()) {
            return null;
        }
        String oldDeviceIds = null;
        for (ChangeDeviceBean bean : data) {
            if (bean == null) {
                continue;
            }
            if (bean.getMDeviceItemType() == DeviceItemType.OLD_DEVICE_ITEM_TYPE) {
                DeviceItemBean deviceItemBean = bean.getMDeviceItemBean();
                if (deviceItemBean != null) {
                    List<PhoneRsp.RecordsBean> oldDeviceItems = deviceItemBean.getDeviceIds();
                    if (oldDeviceItems != null && !oldDeviceItems.isEmpty()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (PhoneRsp.RecordsBean item : oldDeviceItems) {
                            if (item != null) {
                                stringBuilder.append(item.deviceId);
                                stringBuilder.append(",");
                            }
                        }
                        String joined = stringBuilder.toString();
                        if (joined.length() > 0) {
                            oldDeviceIds = joined.substring(0, joined.length() - 1);
                        }
                    }
                }
                break;
            }
        }
        return oldDeviceIds;
    }

    /**
     * Reads the card type of the first row, whatever its item type. Returns "" only when there are
     * no rows.
     */
    public String getCardTypeText() {
        List<ChangeDeviceBean> data = getData();
        if (data.isEmpty()) {
            return "";
        }
        return data.get(0).getMDeviceItemBean().getCardType().toString();
    }

    public boolean isDataSynchronous() {
        return dataSynchronous;
    }

    /**
     * A full rebind is needed because updateSyncButtons reads this flag during convert.
     */
    public void setDataSynchronous(boolean sync) {
        this.dataSynchronous = sync;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so that the reason row picks up the new text in convert.
     */
    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
        notifyDataSetChanged();
    }
}
