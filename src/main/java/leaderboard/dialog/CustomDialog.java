/*
 * Builds a centered Dialog from an inflated layout. The Builder collects a content view, a cancel
 * flag, an optional theme and sizes, and build passes them to a private constructor that copies
 * them into fields. Window settings are applied only in onCreate, so the builder values are fixed
 * once built. setContentLayout must run before setOnClickListener or setText, since both look up
 * views in that content.
 */
package leaderboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import base.util.DimenUtils;

public class CustomDialog  extends Dialog {
    private Context context;

    private int height, width;

    private boolean cancelable;

    private View contentView;

    /**
     * The cancelable flag governs both the back key and touches outside the dialog. An unset
     * height or width stays 0, and that 0 is written into the window params.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = height;
        params.width = width;
        window.setAttributes(params);
    }

    private CustomDialog(Builder builder){
        super(builder.context);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelable = builder.cancelable;
        contentView = builder.contentView;
    }

    private CustomDialog(Builder builder, int themeResId){
        super(builder.context, themeResId);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelable = builder.cancelable;
        contentView = builder.contentView;
    }
    public static final class Builder {
        private Context context;
        private int height, width;
        private boolean cancelable;
        private View contentView;
        /**
         * -1 marks that no theme was chosen; build then uses the single-argument constructor,
         * which gives the context's default dialog theme.
         */
        private int theme = -1;
        public Builder(Context context){
            this.context = context;
        }
        /**
         * The value is converted through DimenUtils.dpToPx with the Builder's context when it is
         * set, not at build time; setWidth does the same.
         */
        public Builder setHeight(int height){
            this.height = DimenUtils.dpToPx(context, height);
            return this;
        }

        public Builder setWidth(int width){
            this.width = DimenUtils.dpToPx(context, width);
            return this;
        }

        public Builder setTheme(int theme){
            this.theme = theme;
            return this;
        }

        /**
         * Inflates with no parent, so the view is created immediately and unattached; calling this
         * again replaces the earlier view.
         */
        public Builder setContentLayout(int layoutId){
            this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Requires setContentLayout first, because contentView starts null, and the id must exist
         * in that layout.
         */
        public Builder setOnClickListener(int id, View.OnClickListener listener){
            contentView.findViewById(id).setOnClickListener(listener);
            return this;
        }

        /**
         * Same precondition as setOnClickListener. The view must also be a TextView, or the cast
         * fails.
         */
        public Builder setText(int id, String text){
            ((TextView)contentView.findViewById(id)).setText(text);
            return this;
        }

        public CustomDialog build(){
            if (theme != -1){
                return new CustomDialog(this, theme);
            }else {
                return new CustomDialog(this);
            }
        }

    }
}
