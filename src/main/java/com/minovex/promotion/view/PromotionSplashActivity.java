/*
 * Shows a full-screen splash image for one promoted app passed in the Intent, and turns selected
 * action buttons into links to that app. bindViews reads the "app_model" and "clickable_area"
 * extras and takes the listener from PromotionManager. setupSplash then wires the close control
 * and the chosen buttons and loads the image with Glide. The listener hears onShow when the image
 * appears, onClick on a button tap, onError if loading fails, and onClose on close or Back.
 * Destroying the activity resets PromotionManager.
 */
package com.minovex.promotion.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.log.DebugLog;
import app.promotion.PromotionManager;
import app.promotion.core.PromotionUtils;

import com.minovex.promotion.bean.AppModel;
import guess.lessons.sketch.how.to.draw.portrait.R;

/**
 * 单个 app 的开屏类
 */

public class PromotionSplashActivity extends AppCompatActivity{

    private AppModel appModel;
    /**
     * onBackPressed clears this after calling onClose, so Back reports the close only once.
     */
    private PromotionManager.PromotionListener closeListener;

    private ImageView bgImageView;
    private ImageView closeImageView;
    private ProgressBar progressBar;
    private Button actionButton0;
    private Button actionButton1;
    private Button actionButton2;
    private Button actionButton3;
    private Button actionButton4;
    private Button actionButton5;

    /**
     * Defaults to 5 when the extra is missing.
     */
    private int clickableArea;

    @Override
    public void onBackPressed() {
        // super closes the activity before the listener is told.
        super.onBackPressed();
        if (closeListener != null) {
            closeListener.onClose();
            closeListener = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar; set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_promotion_splash);
        bindViews();
        setupSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs whenever this activity is destroyed, whichever path closed it, including a failed
        // image load.
        PromotionManager.getInstance().reset();
    }

    private void bindViews() {
        Intent intent = getIntent();
        // A missing extra gives null, which setupSplash checks before wiring anything.
        appModel = (AppModel) intent.getSerializableExtra("app_model");
        clickableArea = intent.getIntExtra("clickable_area", 5);

        closeListener = PromotionManager.getInstance().getListener();

        bgImageView = findViewById(R.id.bgImage);
        closeImageView = findViewById(R.id.closeImg);
        progressBar = findViewById(R.id.progressBar);

        actionButton0 = findViewById(R.id.actionBtn0);
        actionButton1 = findViewById(R.id.actionBtn1);
        actionButton2 = findViewById(R.id.actionBtn2);
        actionButton3 = findViewById(R.id.actionBtn3);
        actionButton4 = findViewById(R.id.actionBtn4);
        actionButton5 = findViewById(R.id.actionBtn5);

        bgImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bgImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void setupSplash() {

        // Without a model nothing is wired and no image loads; only Back leaves the screen, and it
        // still calls onClose.
        if (appModel == null) {
            DebugLog.error("Promoter", "mAppModel is null !");
            return;
        }

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports onClose but does not clear closeListener, unlike Back.
                if (closeListener != null) {
                    closeListener.onClose();
                }
                finish();
            }
        });
        // 2017 makes every button clickable; unknown values fall back to the last button
        switch (clickableArea){
            case 0:
                bindActionButton(actionButton0);
                break;
            case 1:
                bindActionButton(actionButton1);
                break;
            case 2:
                bindActionButton(actionButton2);
                break;
            case 3:
                bindActionButton(actionButton3);
                break;
            case 4:
                bindActionButton(actionButton4);
                break;
            case 2017:
                bindActionButton(actionButton0);
                bindActionButton(actionButton1);
                bindActionButton(actionButton2);
                bindActionButton(actionButton3);
                bindActionButton(actionButton4);
                bindActionButton(actionButton5);
                break;
            // Case 5 shares the default branch, so 5, a missing extra, and values such as 6 or -1
            // all bind only button 5.
            case 5:
            default:
                bindActionButton(actionButton5);
        }

        DrawableTypeRequest<String> requestCreator = Glide.with(this)
                .load(appModel.image);
        // The image is cached on disk in both source and transformed form.
        requestCreator.diskCacheStrategy(DiskCacheStrategy.ALL);

        requestCreator.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // On failure the splash gives up: the spinner is hidden, onError is reported and
                // the activity finishes, with no onClose.
                progressBar.setVisibility(View.GONE);
                if (closeListener != null) {
                    closeListener.onError(new Throwable("image load failed"));
                }
                finish();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // The close control is made visible only once the image is ready. onShow then
                // fires and a "splash" event is reported with the app's url and image.
                closeImageView.setVisibility(View.VISIBLE);

                if (closeListener != null) closeListener.onShow(appModel);
                PromotionManager.getInstance().getEventReporter()
                        .report("splash", appModel.url, appModel.image);
                return false;
            }
        });

        // centerCrop fills the image view and trims any overflow.
        requestCreator.centerCrop();
        requestCreator.into(bgImageView);
    }

    private void bindActionButton(Button button) {
        // Null when the layout lacks that button id; nothing is bound then.
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears onClick, not onClose, before the app opens and the splash
                // finishes.
                if (closeListener != null) {
                    closeListener.onClick(appModel);
                }

                PromotionUtils.openApp(PromotionSplashActivity.this, appModel);
                finish();
            }
        });
    }
}
