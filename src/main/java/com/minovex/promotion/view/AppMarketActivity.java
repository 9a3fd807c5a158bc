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

import c.f.a.c_2;
import c.f.a.g_2;
import c.f.a.r.d_2;
import c.f.a.r.h.j_2;
import app.promotion.core.Drawables;
import app.promotion.core.Ids;
import app.promotion.core.Layouts;
import app.promotion.PromotionManager;
import app.promotion.core.PromotionUtils;
import app.promotion.core.Strings;

import com.minovex.promotion.bean.AppModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 应用市场
 */
public class AppMarketActivity extends AppCompatActivity {

    /**
     * Static and public, so it can be replaced before the activity starts; onCreate reads it on
     * each creation.
     */
    @LayoutRes
    public static int layoutId = Layouts.activity_app_market;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private AppAdapter adapter;
    private Context context;

    private void initViews() {
        Toolbar toolbar = findViewById(Ids.toolBar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A null or empty "title" extra falls back to the more_apps string.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(Strings.more_apps);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(Ids.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = findViewById(Ids.emptyTv);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // context must be set before loadApps, since binding rows uses it for the installed check.
        context = this;
        // initViews must run first: loadApps writes to emptyView and recyclerView, which are
        // looked up here.
        initViews();
        loadApps();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on resume re-reads each row's installed state, so the badge updates when the
        // user comes back after installing an app.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void loadApps(){
        ArrayList<AppModel> apps = PromotionManager.getInstance().getPromotions("market");
        // With a null or empty list no adapter is ever set, only the empty text is shown, and
        // onResume then has nothing to refresh.
        if(PromotionUtils.isEmpty(apps)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Sorts the list in place, highest priority first: priorities 3, 10, 5 become 10, 5,
            // 3. A null entry compares equal to any entry.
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

    private class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {

        private ArrayList<AppModel> apps;
        public AppAdapter(ArrayList<AppModel> apps){
            this.apps = apps;
        }

        @Override
        public void onBindViewHolder(final AppViewHolder holder, int position) {
            final AppModel model = apps.get(position);

            // Holders are recycled, so rows other than the first must hide the banner and clear
            // its image, or a recycled first row would still show it.
            if (position == 0) {
                holder.descImageView.setVisibility(View.VISIBLE);
                holder.descImageView.setImageResource(Drawables.img_app_market_desc);
            } else {
                holder.descImageView.setVisibility(View.GONE);
                holder.descImageView.setImageResource(0);
            }

            c_2 requestCreator = g_2.a(AppMarketActivity.this)
                    .a(model.image);
            requestCreator.a_10(c.f.a.n.i.b_2.ALL);

            // Both overloads hide the row's progress bar, one when given an Exception and one when
            // given a resource; the holder check allows layouts without a progress bar.
            requestCreator.a_9(new d_2<String, c.f.a.n.k.e.b_2>() {
                @Override
                public boolean a(Exception e, String model, j_2<c.f.a.n.k.e.b_2> target, boolean isFirstResource) {
                    if (holder.progressBar != null) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }

                @Override
                public boolean a(c.f.a.n.k.e.b_2 resource, String model, j_2<c.f.a.n.k.e.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (holder.progressBar != null) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }
            });

            requestCreator.a_8(Drawables.img_app_market_default);
            requestCreator.a(holder.iconView);

            // The installed state is read at bind time and captured, so notifyResult gets the
            // state that was on screen, not the state at click time.
            final boolean installed = PromotionUtils.isAppInstalled(context, model.packageName);
            if (installed) {
                holder.installedImageView.setVisibility(View.VISIBLE);
            } else {
                holder.installedImageView.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind, so a recycled row always opens the app now at
            // its position.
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
            // Treats a null list as zero rows.
            return PromotionUtils.isEmpty(apps) ? 0 : apps.size();
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(Layouts.item_app_market, parent,false));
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
            iconView = itemView.findViewById(Ids.iconImg);
            // Resizing happens only under a RelativeLayout parent; any other parent keeps the size
            // from XML.
            if (iconView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                // Icon is screen width minus 24dp wide and 0.579 of that tall: a 1080px screen at
                // 3x density gives 1008 × 583.
                int w = (PromotionUtils.getScreenWidth(iconView.getContext()) - PromotionUtils.dpToPx(iconView.getContext(), 24));
                lp.width = w;
                lp.height = (int)(w * 0.579);
                iconView.setLayoutParams(lp);
            }

            descImageView = itemView.findViewById(Ids.imgv_MarketDesc);
            if (descImageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) descImageView.getLayoutParams();
                // Banner spans the full screen width at 0.389 of it in height: 1080px gives 1080 ×
                // 420.
                int w = PromotionUtils.getScreenWidth(descImageView.getContext());
                lp.width = w;
                lp.height = (int)(w * 0.389);
                descImageView.setLayoutParams(lp);
            }

            installedImageView = itemView.findViewById(Ids.imgv_HasInstall);
            containerView = itemView.findViewById(Ids.viewContainer);
            progressBar = itemView.findViewById(Ids.progressBar);
        }
    }
}
