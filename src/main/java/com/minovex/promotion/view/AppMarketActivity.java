/*
 * Lists the promoted apps for the "market" placement, highest priority first, and shows an
 * empty-state text when there are none. onCreate sets the layout, wires the toolbar and list, then
 * loads the list once from PromotionManager. AppAdapter binds each AppModel to a row: it loads the
 * image through Glide, marks apps that are already installed, and opens the app on tap. onResume
 * rebinds all rows so the installed markers reflect changes made while the screen was in the
 * background.
 */
package com.minovex.promotion.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.promotion.PromotionManager;
import base.util.CollectionUtils;
import base.util.DimenUtils;
import base.util.ScreenUtil;
import app.promotion.core.PromotionUtils;

import com.minovex.promotion.bean.AppModel;
import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 应用市场
 */
public class AppMarketActivity extends AppCompatActivity {

    /**
     * Public and non-final, so other code can swap the layout before creation. Any replacement
     * must still contain the toolBar, recyclerView and emptyTv ids that initViews looks up.
     */
    @LayoutRes
    public static int layoutId = R.layout.activity_app_market;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private AppAdapter adapter;
    /**
     * Set to this activity in onCreate and used by the adapter for the install check.
     */
    private Context context;

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // Tapping the navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The title comes from the launching Intent's "title" extra; a missing or empty value
        // falls back to the more_apps string.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.more_apps);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = findViewById(R.id.emptyTv);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        context = this;
        initViews();
        loadApps();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding every row rechecks isAppInstalled, so an app installed from here shows its
        // badge on return. The adapter is null when the list came back empty.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void loadApps(){
        ArrayList<AppModel> apps = PromotionManager.getInstance().getPromotions("market");
        // For a null or empty list no adapter is created, so the list stays blank and onResume
        // skips refreshing.
        if(CollectionUtils.isEmpty(apps)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Sorts the returned list in place, highest priority first: priorities 5, 1, 3 become
            // 5, 3, 1. A null entry compares equal to every other entry.
            Collections.sort(apps, new Comparator<AppModel>() {
                @Override
                public int compare(AppModel o1, AppModel o2) {
                    if (o1 == null || o2 == null)
                        return 0;
                    return o2.priority - o1.priority;
                }
            });
            adapter = new AppAdapter(apps);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Keeps the list it was given; changes to that list show only after a notify call such as the
     * one in onResume.
     */
    private class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {

        private ArrayList<AppModel> apps;
        public AppAdapter(ArrayList<AppModel> apps){
            this.apps = apps;
        }

        @Override
        public void onBindViewHolder(final AppViewHolder holder, int position) {
            final AppModel model = apps.get(position);

            // Only the first row shows the market description image. Other rows hide it and clear
            // its drawable, since a recycled holder may come from row 0.
            if (position == 0) {
                holder.descImageView.setVisibility(View.VISIBLE);
                holder.descImageView.setImageResource(R.drawable.img_app_market_desc);
            } else {
                holder.descImageView.setVisibility(View.GONE);
                holder.descImageView.setImageResource(0);
            }

            // Glide is tied to this activity, so requests follow its lifecycle; ALL caches both
            // the source and the transformed image on disk.
            DrawableTypeRequest<String> requestCreator = Glide.with(AppMarketActivity.this)
                    .load(model.image);
            requestCreator.diskCacheStrategy(DiskCacheStrategy.ALL);

            // Both outcomes hide the row's spinner. Returning false leaves Glide to set the image
            // or error result on the target itself.
            requestCreator.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (holder.progressBar != null) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (holder.progressBar != null) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }
            });

            requestCreator.placeholder(R.drawable.img_app_market_default);
            requestCreator.into(holder.iconView);

            // Captured at bind time and passed with the click, so the manager learns whether the
            // app was already installed when tapped.
            final boolean installed = PromotionUtils.isAppInstalled(context, model.packageName);
            if (installed) {
                holder.installedImageView.setVisibility(View.VISIBLE);
            } else {
                holder.installedImageView.setVisibility(View.GONE);
            }
            holder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PromotionUtils.openApp(AppMarketActivity.this, model);
                    PromotionManager.getInstance().notifyResult(model, installed);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null-safe: a null list yields 0 rows.
            return CollectionUtils.isEmpty(apps) ? 0 : apps.size();
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches rows itself.
            return new AppViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_app_market, parent,false));
        }
    }

    private static class AppViewHolder extends RecyclerView.ViewHolder{
        private ImageView iconView;
        private ImageView descImageView;
        private ImageView installedImageView;
        private ProgressBar progressBar;
        private View containerView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iconImg);
            // Resized only under a RelativeLayout parent. Width is the screen width minus 24 dp
            // and height is 0.579 of that: a 1080 px screen at density 3 gives 1008 by
            // (int)(1008*0.579) = 583.
            if (iconView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                int w = (ScreenUtil.getScreenWidth(iconView.getContext()) - DimenUtils.dpToPx(iconView.getContext(), 24));
                lp.width = w;
                lp.height = (int)(w * 0.579);
                iconView.setLayoutParams(lp);
            }

            descImageView = itemView.findViewById(R.id.imgv_MarketDesc);
            // Spans the full screen width, with height 0.389 of it: 1080 px gives 420.
            if (descImageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) descImageView.getLayoutParams();
                int w = ScreenUtil.getScreenWidth(descImageView.getContext());
                lp.width = w;
                lp.height = (int)(w * 0.389);
                descImageView.setLayoutParams(lp);
            }

            installedImageView = itemView.findViewById(R.id.imgv_HasInstall);
            containerView = itemView.findViewById(R.id.viewContainer);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
