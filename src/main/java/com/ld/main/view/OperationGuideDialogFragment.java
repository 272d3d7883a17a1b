/*
 * Runs a multi-step new-user guide as a full-window dialog fragment layered over a companion
 * FileGuideDialogItemFragment that show() adds first. Each tap on the next view increments step,
 * and onClick switches which guide images and buttons are visible; bindViews fires the first tap
 * itself, so the guide opens at step 1. Both fragments close together, from dismiss() and from the
 * dialog's dismiss listener, and the host learns of outcomes through FileGuideDialogCallBack.
 * Detaching the fragment records the guide-shown preference, and step 2 can end the guide early
 * when the showFileUploadKey argument is true.
 */
package com.ld.main.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ld.main.R;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.ErrorCallback;
import com.ld.projectcore.view.ErrorCallbackHolder;
import com.ruffian.library.widget.RTextView;

import java.io.Serializable;

public class OperationGuideDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Companion fragment created in show() and shown under its own tag. Its content is toggled per
     * step, and it is dismissed along with this dialog. It is null until show() runs, hence the
     * null checks wherever it is used.
     */
    private FileGuideDialogItemFragment itemFragment;

    private ImageView experienceNowView;
    private ImageView operationView;
    private ImageView deviceListView;
    private ImageView intoDeviceView;

    private RTextView knowView;

    private RTextView nextView;

    private RTextView jumpView;

    private FileGuideDialogCallBack callBack;

    /**
     * Current guide page, 0 until the first next tap, which bindViews triggers at once, so visible
     * pages start at 1. Pages 1 to 3 show operation images, 4 shows the device list, 5 shows the
     * into-device image, and 6 or more is the closing page.
     */
    int step = 0;

    /**
     * Page ranges derive from this value: steps below stepCount - 2 (that is 4) use operationView,
     * stepCount - 2 and stepCount - 1 are the two fixed pages, and anything higher is the closing
     * page.
     */
    private final int stepCount = 6;

    /**
     * Argument key read in checkUploadGuide. When the arguments hold true under it, reaching step
     * 2 hands off to the upload flow and closes the guide.
     */
    public static String showFileUploadKey = "SHOW_FILE_UPLOAD";

    public void setCallBack(FileGuideDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FileGuideDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no dialog when the fragment is not shown as one, so the window setup below is
        // skipped.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(true);
        // Dismissing by outside touch or back does not go through dismiss(), so the item fragment
        // is closed here too and this fragment removed; the callback is not notified on that path.
        getDialog().setOnDismissListener(this::onDismissed);
        applyStatusBarColor(ContextCompat.getColor(BaseApplication.getsInstance(), R.color.white));
    }

    private void onDismissed(DialogInterface dialog) {
        dismissItemFragment();
        onDismiss(dialog);
    }

    private void dismissItemFragment() {
        if (itemFragment != null) {
            itemFragment.dismiss();
        }
    }

    /**
     * Explicit close path used by the jump, experience and know views and by checkUploadGuide. It
     * closes the item fragment and notifies the callback before the fragment is removed, while
     * onDestroy has not yet cleared callBack.
     */
    @Override
    public void dismiss() {
        dismissItemFragment();
        if (callBack != null) {
            callBack.onFileGuideDialogDissmiss();
        }
        super.dismiss();
    }

    /**
     * setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
     * FLAG_TRANSLUCENT_STATUS cleared. The calls run in order, so later visibility and color
     * settings replace earlier ones.
     */
    public void applyStatusBarColor(int color) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getDialog().getWindow().setStatusBarColor(color);

            Window window = getDialog().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_file_guide, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        experienceNowView = view.findViewById(R.id.experience_now);
        operationView = view.findViewById(R.id.operation);
        deviceListView = view.findViewById(R.id.device_list);
        intoDeviceView = view.findViewById(R.id.into_device);
        knowView = view.findViewById(R.id.know);
        nextView = view.findViewById(R.id.next);
        jumpView = view.findViewById(R.id.jump);

        knowView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        jumpView.setOnClickListener(this);
        experienceNowView.setOnClickListener(this);
        // Simulates the first next tap, so step moves from 0 to 1 and page 1 is drawn as soon as
        // the views are bound.
        nextView.performClick();
    }

    /**
     * Only steps 1 to 3 have images here; any other step keeps the current image.
     */
    private void updateGuideImage() {
        if (step == 1) {
            operationView.setImageResource(R.drawable.new_user_guide_upload_file);
        } else if (step == 2) {
            operationView.setImageResource(R.drawable.new_user_guide_batch_operation);
        } else if (step == 3) {
            operationView.setImageResource(R.drawable.new_user_guide_show_mode);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) operationView.getLayoutParams();
        // Adds 44dp to the margin already stored in the layout params, so the offset accumulates.
        // After pages 1, 2 and 3 the margin is 132dp above the layout's value.
        layoutParams.topMargin = layoutParams.topMargin + DisplayUtils2.dp2px(44f);
    }


    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // A destroyed manager cannot show anything, so the call is dropped.
        if (manager.isDestroyed()) {
            return;
        }
        try {
            // The item fragment is committed before this dialog, and its content is hidden
            // straight after. onClick shows it again on the operation pages.
            itemFragment = new FileGuideDialogItemFragment();
            itemFragment.show(manager, "fileGuideItem");
            super.show(manager, tag);
            itemFragment.hideContent();
        } catch (Exception ex) {
            ErrorCallback callback = ErrorCallbackHolder.getCallback();
            if (callback != null) {
                callback.onError(ex);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host callback so the destroyed fragment no longer holds it. dismiss() has
        // already notified the host before this point.
        callBack = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.next) {

            // The step advances first, so checkUploadGuide and the branches below all read the new
            // value.
            step++;

            // This may dismiss the guide at step 2; the page update below still runs afterward.
            checkUploadGuide();

            experienceNowView.setVisibility(View.GONE);

            // Pages 1 to 3 show the item fragment's content and swap the operation image.
            if (step < stepCount - 2) {
                operationView.setVisibility(View.VISIBLE);
                if (itemFragment != null) {
                    itemFragment.showContent();
                }
                updateGuideImage();
            } else if (step == stepCount - 2) {
                if (itemFragment != null) {
                    itemFragment.hideContent();
                }
                operationView.setVisibility(View.GONE);
                deviceListView.setVisibility(View.VISIBLE);
            } else if (step == stepCount - 1) {
                if (itemFragment != null) {
                    itemFragment.hideContent();
                }
                operationView.setVisibility(View.GONE);
                deviceListView.setVisibility(View.GONE);
                jumpView.setVisibility(View.VISIBLE);
                nextView.setVisibility(View.VISIBLE);

                // These three channels get an alternate into-phone image.
                if (ChannelHelper.is12107Channel
                        || ChannelHelper.is12182Channel
                        || ChannelHelper.is12103Channel) {
                    intoDeviceView.setImageResource(R.drawable.new_user_guide_into_phone_with_no_market);
                } else {
                    intoDeviceView.setImageResource(R.drawable.new_user_guide_into_phone);
                }

                intoDeviceView.setVisibility(View.VISIBLE);
            } else {
                // Step 6 and beyond hides every guide element and shows the closing views. No
                // further next taps can happen, because nextView is hidden.
                if (itemFragment != null) {
                    itemFragment.hideContent();
                }
                operationView.setVisibility(View.GONE);
                deviceListView.setVisibility(View.GONE);
                jumpView.setVisibility(View.GONE);
                nextView.setVisibility(View.GONE);
                intoDeviceView.setVisibility(View.GONE);
                experienceNowView.setVisibility(View.VISIBLE);
                knowView.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.jump) {
            dismiss();
        } else if (id == R.id.experience_now || id == R.id.know) {
            // Both views report onExperienceNow before dismiss(), so the host sees it before
            // onFileGuideDialogDissmiss.
            if (callBack != null) {
                callBack.onExperienceNow();
            }
            dismiss();
        }
    }

    /**
     * Acts only at step 2, and only when the arguments carry true for showFileUploadKey. It calls
     * fileGuideDialogUploadFile, records the file-guide preference, and then closes, so
     * onFileGuideDialogDissmiss follows the upload callback.
     */
    private void checkUploadGuide() {
        if (step == 2) {
            Bundle bundle = getArguments();
            if (bundle != null && bundle.getBoolean(showFileUploadKey)) {
                if (callBack != null) {
                    callBack.fileGuideDialogUploadFile();
                }
                SpUtil.putBoolean(BaseApplication.getsInstance(), "is_show_new_user_guide_file", true);
                dismiss();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs on every removal, whether by button, outside touch or back, so the guide is marked
        // as shown even when it was skipped.
        SpUtil.putBoolean(BaseApplication.getsInstance(), "is_show_new_user_guide", true);
    }

    /**
     * Host hooks: onFileGuideDialogDissmiss comes only from dismiss(), onExperienceNow from the
     * experience and know views, and fileGuideDialogUploadFile from the step-2 upload branch.
     */
    public interface FileGuideDialogCallBack extends Serializable {

        void onFileGuideDialogDissmiss();

        void onExperienceNow();

        void fileGuideDialogUploadFile();

    }

}
