/*
 * An image captcha dialog: it draws a generated code image, lets the user redraw it or type the
 * code, and calls the SucceedListener when the typed text matches. CodeUtils holds the current
 * code, so each createBitmap call replaces the value that verifyCode compares against. The
 * listener has to be set before the user taps confirm.
 */
package com.ld.recommend.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.projectcore.utils.CodeUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.recommend.R;
import com.ruffian.library.widget.REditText;

//验证码验证框
public class CodeDialog extends Dialog {

    Context context;
    private SucceedListener succeedListener;

    public CodeDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
    }

    private void initUi() {
        View contentView = createView();
        setContentView(contentView);
        Window window = getWindow();
        assert window != null;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 80% of the screen, for example 864 px on a 1080 px wide display; the height
        // follows the content.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    //dialog内容
    private View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_code_dialog, null);
        ImageView codeImage = view.findViewById(R.id.code);
        codeImage.setImageBitmap(CodeUtils.getInstance().createBitmap());
        TextView reset = view.findViewById(R.id.reset);
        reset.setOnClickListener(v -> {
            codeImage.setImageBitmap(CodeUtils.getInstance().createBitmap());
        });

        TextView sure = view.findViewById(R.id.sure);
        TextView cancel = view.findViewById(R.id.cancel);
        REditText editCode = view.findViewById(R.id.edit_code);
        cancel.setOnClickListener(v -> {
            onCancel(v);
        });
        sure.setOnClickListener(v -> {
            verifyCode(editCode, codeImage, v);
        });
        return view;
    }


    private void onCancel(View view) {
        dismiss();
    }

    //确定
    private void verifyCode(REditText code, ImageView codeImg, View view) {
        // The comparison ignores case, so "aB3d" matches "AB3D". On success the dialog stays open,
        // and closing it is left to whoever handles the listener.
        if (code.getText().toString().equalsIgnoreCase(CodeUtils.getInstance().getCode())) {
            succeedListener.succeed();
        } else {
            ToastUtils.show("验证码错误");
            // A wrong entry draws a new image, so the old code no longer matches.
            codeImg.setImageBitmap(CodeUtils.getInstance().createBitmap());
        }

    }


    public void setSucceedListener(SucceedListener succeedListener) {
        this.succeedListener = succeedListener;
    }

    /**
     * Called on each confirm whose text matches; the code is not renewed on success, so confirming
     * again with the same text calls it again.
     */
    public interface SucceedListener {
        void succeed();
    }


}
