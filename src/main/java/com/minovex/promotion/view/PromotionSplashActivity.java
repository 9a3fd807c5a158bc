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

import c.f.a.c_2;
import c.f.a.g_2;
import c.f.a.r.d_2;
import c.f.a.r.h.j_2;
import app.common.log.Logger;
import app.promotion.core.Ids;
import app.promotion.core.Layouts;
import app.promotion.PromotionManager;
import app.promotion.core.PromotionUtils;

import com.minovex.promotion.bean.AppModel;

/**
 * 单个 app 的开屏类
 */

public class PromotionSplashActivity extends AppCompatActivity{

    private AppModel appModel;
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
     * Picks the clickable action button: 0 to 5 choose one, 2017 all of them; 5 when the extra is
     * absent.
     */
    private int clickableArea;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (closeListener != null) {
            closeListener.onClose();
            // Cleared after use, so a back press calls onClose at most once.
            closeListener = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Layouts.activity_promotion_splash);
        bindViews();
        setupSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including when the activity is recreated on rotation, not only
        // when the user leaves.
        PromotionManager.getInstance().reset();
    }

    private void bindViews() {
        Intent intent = getIntent();
        // Null when the extra is missing; setupSplash then binds no button and no close action,
        // leaving back as the only way out.
        appModel = (AppModel) intent.getSerializableExtra("app_model");
        clickableArea = intent.getIntExtra("clickable_area", 5);

        // The listener is read once at creation; a later change in the manager does not reach this
        // screen.
        closeListener = PromotionManager.getInstance().getListener();

        bgImageView = findViewById(Ids.bgImage);
        closeImageView = findViewById(Ids.closeImg);
        progressBar = findViewById(Ids.progressBar);

        actionButton0 = findViewById(Ids.actionBtn0);
        actionButton1 = findViewById(Ids.actionBtn1);
        actionButton2 = findViewById(Ids.actionBtn2);
        actionButton3 = findViewById(Ids.actionBtn3);
        actionButton4 = findViewById(Ids.actionBtn4);
        actionButton5 = findViewById(Ids.actionBtn5);

        bgImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bgImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void setupSplash() {

        if (appModel == null) {
            Logger.error("Promoter", "mAppModel is null !");
            return;
        }

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            case 5:
            default:
                bindActionButton(actionButton5);
        }

        c_2 requestCreator = g_2.a(this)
                .a(appModel.image);
        requestCreator.a_10(c.f.a.n.i.b_2.ALL);

        // The overload given an Exception reports onError and closes the screen; the overload
        // given a resource reveals the close control, calls onShow and reports a "splash" event.
        requestCreator.a_9(new d_2<String, c.f.a.n.k.e.b_2>() {
            @Override
            public boolean a(Exception e, String model, j_2<c.f.a.n.k.e.b_2> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                if (closeListener != null) {
                    closeListener.onError(new Throwable("image load failed"));
                }
                finish();
                return false;
            }

            @Override
            public boolean a(c.f.a.n.k.e.b_2 resource, String model, j_2<c.f.a.n.k.e.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // The close control is made visible only here, after the background image has
                // arrived.
                closeImageView.setVisibility(View.VISIBLE);

                if (closeListener != null) closeListener.onShow(appModel);
                PromotionManager.getInstance().getEventReporter()
                        .report("splash", appModel.url, appModel.image);
                return false;
            }
        });

        requestCreator.d();
        requestCreator.a(bgImageView);
    }

    private void bindActionButton(Button button) {
        // A button missing from the layout is skipped quietly.
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    // On an action click the listener gets onClick before the app opens, and never
                    // onClose, although the screen still finishes.
                    closeListener.onClick(appModel);
                }

                PromotionUtils.openApp(PromotionSplashActivity.this, appModel);
                finish();
            }
        });
    }
}
