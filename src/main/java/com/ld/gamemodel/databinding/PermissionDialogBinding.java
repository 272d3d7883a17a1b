/*
 * Gives typed access to the permission_dialog layout: a RelativeLayout root holding two
 * RoundTextView buttons and one TextView. The inflate overloads build the tree and pass it to
 * bind. bind finds the three children by ID and either builds the holder or throws, naming the
 * first one absent.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.RoundTextView;
import com.ld.gamemodel.R;

public final class PermissionDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RoundTextView cancelBtn;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final RoundTextView sureBtn;

    private PermissionDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull RoundTextView cancelBtn, @NonNull TextView contentTv,
            @NonNull RoundTextView sureBtn) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.contentTv = contentTv;
        this.sureBtn = sureBtn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root and not the parent.
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.permission_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // If cancel_btn is found but content_tv is not, the break leaves id at R.id.content_tv,
        // and sure_btn is never looked up.
        missingId: {
            id = R.id.cancel_btn;
            RoundTextView cancelBtn = rootView.findViewById(id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.content_tv;
            TextView contentTv = rootView.findViewById(id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.sure_btn;
            RoundTextView sureBtn = rootView.findViewById(id);
            if (sureBtn == null) {
                break missingId;
            }

            // The RelativeLayout cast comes only after all three lookups succeed. Any other root
            // type throws ClassCastException here.
            return new PermissionDialogBinding((RelativeLayout) rootView, cancelBtn, contentTv,
                    sureBtn);
        }
        // The message gives the missing view's resource name, not its raw integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
