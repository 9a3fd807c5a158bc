// Stand-in for material-dialogs' MaterialDialog and its Builder (the library's support-library
// dependencies are not on Maven Central): a plain Dialog showing a custom view inside a root frame.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MaterialDialog extends Dialog {
    private final FrameLayout root;

    private MaterialDialog(Builder builder) {
        // The cancelable flag set on the Builder is the only option this stub applies to the
        // dialog.
        super(builder.context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        root = new FrameLayout(builder.context);
        if (builder.customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
        }
        root.addView(builder.customView);
        setContentView(root);
        setCancelable(builder.cancelable);
    }

    /** The dialog's root view. */
    public View getView() {
        return root;
    }

    public static class Builder {
        private final Context context;
        private View customView;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * wrapInScrollView is ignored here, unlike material-dialogs, which wraps the view in a
         * ScrollView when it is true.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            return this;
        }

        /**
         * The theme is ignored, unlike material-dialogs, which applies it.
         */
        public Builder theme(Theme theme) {
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
