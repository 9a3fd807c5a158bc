/*
 * Shows the player's saved guessing-game drawings in a two-column grid under a header with the
 * level pair, a level progress bar and a work count. The list is rebuilt from a failed-draw record
 * in preferences plus the works in WorkStore, first when the view is created (only if no storage
 * permission is needed) and again on each GameSaveRefreshEvent from EventBus. Starting a game is
 * gated by a PermissionRequester whose callback starts the game for request code 202 or shares for
 * 201. The fragment is the RequestListener for the presenter it builds, and a result string it
 * receives is shared as a Facebook link.
 */
package com.minovex.learn.to.draw.home.view.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.listener.RequestListener;
import app.presenter.GameSavePresenter;
import app.database.entity.GameWorkDraw;
import app.ads.manager.WorkStore;
import app.guess.LevelProgressTracker;
import app.guess.ShareController;
import app.util.FacebookShareHelper;
import app.util.PermissionRequester;
import app.util.StoragePermission;

import base.util.CollectionUtils;
import base.util.PrefUtils;
import base.util.ViewUtils;

import com.minovex.learn.to.draw.base.App;
import com.minovex.learn.to.draw.base.BaseFragment;
import com.minovex.learn.to.draw.base.ContainerActivity;
import com.minovex.learn.to.draw.event.draw.GameSaveRefreshEvent;
import com.minovex.learn.to.draw.home.adapter.GameSaveAdapter;
import com.minovex.learn.to.draw.home.view.GuessGameActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameSaveFragment extends BaseFragment implements View.OnClickListener,
        RequestListener {

    private ArrayList<GameWorkDraw> drawItems;
    private GameSaveAdapter adapter;

    private RecyclerView recyclerView;

    private TextView todayCountView;
    private View headerView;
    private ImageView startPlayView;

    private TextView levelLeftView;

    private TextView levelRightView;

    private ProgressBar progressBar;

    private ImageView shareView;

    private ShareController shareHelper;

    private View bigStartView;
    private View startNowView;
    private View drawingGuessingView;
    private View rootView;

    private ImageView rankingsView;
    private PermissionRequester permissionHelper;

    private FacebookShareHelper facebookShareHelper;
    private ProgressBar shareProgressBar;
    /**
     * Filled only on API levels above 21 in onCreate, and passed to the requester each time a
     * start button is clicked.
     */
    private String[] permissions = new String[2];

    public GameSaveFragment() {
        drawItems = new ArrayList<>();
    }

    public static GameSaveFragment newInstance() {

        Bundle args = new Bundle();

        GameSaveFragment fragment = new GameSaveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ====================================================================================================
     * Lifecycle
     * ====================================================================================================
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The isRegistered check keeps a second registration from throwing if onCreate runs again
        // for this instance; onDestroy undoes it the same way.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        if (Build.VERSION.SDK_INT > 21) {
            permissions[0] = android.Manifest.permission.READ_EXTERNAL_STORAGE;
            permissions[1] = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        // The presenter is built with this fragment as its listener and no reference to it is kept
        // here.
        new GameSavePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_guess_game_save, container, false);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any pending share spinner is hidden whether or not the permissions were granted.
        if (shareProgressBar != null) {
            shareProgressBar.setVisibility(View.GONE);
        }

        // The requester is created lazily, so a result that arrives before any start click is not
        // forwarded.
        if (permissionHelper != null)
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResult(String result, String id) {

        // The result string is used as the file path to share; id is ignored.
        shareWork(result);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        bindViews(view);

        // The list and level progress are loaded here only when storage permission is not needed;
        // otherwise the grid stays empty until a GameSaveRefreshEvent arrives.
        if (!StoragePermission.needsStoragePermission((Activity) getContext())) {
            LevelProgressTracker.getInstance().refresh();
            refreshDrawList();
        }

        shareHelper = new ShareController(getContext());

        // The analytics event records the number of saved works as a string and the current level,
        // for example sum "4" and level "Lv.3".
        Map<String, Object> map = new HashMap<>();
        map.put("sum", String.valueOf(WorkStore.getInstance()
                .getAllWorks().size()));
        map.put("level", "Lv." + LevelProgressTracker.getInstance().getProgress().level);
        MobclickAgent.onEventObject(getActivity(), "gallery_show", map);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.start_play:
            case R.id.big_start_iv:
                MobclickAgent.onEvent(getActivity(), "gallery_start_clk");
                ensurePermissionHelper();
                // A true return starts the game at once; in every other case, startGuessGame runs
                // only from the callback in ensurePermissionHelper, for all permissions granted
                // with request code 202.
                if (permissionHelper.requestPermissions(permissions, 202, getString(R.string.dis_storage_permission))) {
                    startGuessGame();
                }
                break;

            case R.id.rankings_view:
                ((ContainerActivity) getActivity()).showDialog("rankings_dialog");
                break;

            case R.id.share_view:
                if (shareHelper != null) {
                    shareHelper.share();
                }
                break;

            default:
                break;
        }
    }

    @Subscribe
    public void saveImageEvent(GameSaveRefreshEvent event) {

        // A null event is ignored; otherwise the header count ends up showing the total saved
        // works, and the level and list are reloaded.
        if (event == null) return;

        if (todayCountView != null) {
            todayCountView.setText(String.valueOf(event.finishCountOneTime));
            todayCountView.setText(String.valueOf(WorkStore.getInstance().getAllWorks().size()));
        }
        LevelProgressTracker.getInstance().refresh();
        refreshDrawList();

    }

    /**
     * ====================================================================================================
     * Private
     * ====================================================================================================
     */
    private void bindViews(View rootView) {

        // The header is inflated without attaching it to the root, because the adapter adds it as
        // the grid's first row.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_guess_save, (ViewGroup) rootView, false);
        recyclerView = ViewUtils.findView(rootView, R.id.recycleView);

        startPlayView = ViewUtils.findView(rootView, R.id.start_play);
        //header view
        levelLeftView = ViewUtils.findView(headerView, R.id.level_left_tv);
        levelRightView = ViewUtils.findView(headerView, R.id.level_right_tv);
        todayCountView = ViewUtils.findView(headerView, R.id.today_guess_count_view);

        progressBar = ViewUtils.findView(headerView, R.id.finish_progress_bar);
        shareView = ViewUtils.findView(headerView, R.id.share_view);
        rankingsView = ViewUtils.findView(headerView, R.id.rankings_view);

        bigStartView = ViewUtils.findView(headerView, R.id.big_start_iv);
        drawingGuessingView = ViewUtils.findView(headerView, R.id.drawing_guessing);
        startNowView = ViewUtils.findView(headerView, R.id.start_now_tv);

        shareProgressBar = ViewUtils.findView(rootView, R.id.progressbar_share);
        startPlayView.setVisibility(View.GONE);
        ImageView bgView = ViewUtils.findView(headerView, R.id.bg_view_header);
        // The header background is loaded through Glide with no disk caching.
        com.bumptech.glide.DrawableRequestBuilder<Integer> requestBuilder = com.bumptech.glide.Glide.with(getContext()).load(Integer.valueOf(R.drawable.ic_game_top_backboard));
        requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        requestBuilder.into(bgView);

        // The adapter holds the same drawItems list that refreshDrawList clears and refills, so
        // changes show after notifyDataSetChanged.
        adapter = new GameSaveAdapter(R.layout.item_guess_game_save, drawItems, getActivity());
        adapter.addHeaderView(headerView);

        // Six finished drawings fill one level, so a finishCount of 3 draws the bar half full.
        progressBar.setMax(6);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        todayCountView.setText(String.valueOf(WorkStore.getInstance()
                .getAllWorks().size()));

        startPlayView.setOnClickListener(this);
        rankingsView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        bigStartView.setOnClickListener(this);

        // The header starts at Lv.1 to Lv.2 until refreshDrawList reads the real progress.
        levelLeftView.setText("Lv." + 1);
        levelRightView.setText("Lv." + 2);
    }

    /**
     * Must run after bindViews, since it writes to the header views without null checks.
     */
    private void refreshDrawList() {

        drawItems.clear();

        // A stored failed drawing is shown first, keyed by the current time, with a blank name if
        // none was saved, and marked unmodified so it stands apart from the saved works.
        if (PrefUtils.contains("key_last_failed_draw_path")) {
            GameWorkDraw item = new GameWorkDraw(String.valueOf(System.currentTimeMillis()),
                    PrefUtils.getString("key_last_failed_draw_path")
                    , PrefUtils.getString("key_last_failed_draw_name", " ")
                    , PrefUtils.getString("key_last_failed_draw_id")
                    , PrefUtils.getString("key_last_failed_draw_local_name"));

            item.setModified(false);
            drawItems.add(item);
        }

        List<GameWorkDraw> savedWorks = WorkStore.getInstance().getAllWorks();

        if (CollectionUtils.isEmpty(savedWorks)) {
            // The big start controls show only when there are no saved works and no failed
            // drawing; for example one failed drawing and zero works keeps them hidden while the
            // header still reads Lv.1 to Lv.2 with empty progress.
            setStartVisible(drawItems.size() != 0 ? false : true);

            levelLeftView.setText("Lv." + 1);
            levelRightView.setText("Lv." + 2);
            progressBar.setProgress(0);

        } else {
            setStartVisible(false);

            for (GameWorkDraw item : savedWorks) {
                // A work whose file is gone from storage is removed from WorkStore instead of
                // being listed, so the store shrinks to match the disk.
                if (WorkStore.getInstance().isDrawFileExists(item.getPath())) {
                    item.setModified(true);
                    drawItems.add(item);
                } else {

                    WorkStore.getInstance().deleteWork(item);
                }
            }

            // The right label is always one level above the left, for example Lv.3 and Lv.4.
            levelLeftView.setText("Lv." + LevelProgressTracker.getInstance().getProgress().level);
            levelRightView.setText("Lv." + (LevelProgressTracker.getInstance().getProgress().level + 1));

            progressBar.setProgress(LevelProgressTracker.getInstance().getProgress().finishCount);
        }

        // One full refresh is enough here because the list is rebuilt from scratch on every call.
        adapter.notifyDataSetChanged();
    }

    /**
     * The big start button, the start-now label and the drawing-guessing view swap visibility with
     * the small start button, so exactly one way to start is on screen.
     */
    private void setStartVisible(boolean visible) {
        startNowView.setVisibility(visible ? View.VISIBLE : View.GONE);
        bigStartView.setVisibility(visible ? View.VISIBLE : View.GONE);
        drawingGuessingView.setVisibility(visible ? View.VISIBLE : View.GONE);

        startPlayView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * The requester is built once per fragment and kept, so its callback stays the same across
     * clicks.
     */
    private void ensurePermissionHelper() {

        if (permissionHelper == null) {
            permissionHelper = new PermissionRequester(this
                    , "key_is_first_permission_guess");

            permissionHelper.setCallback(new PermissionRequester.PermissionCallback() {
                @Override
                public void onResult(boolean allPermission, int requestCode) {
                    // Request code 202 comes from the start buttons in onClick; code 201 runs the
                    // share controller; any refusal shows a long toast through the application
                    // context.
                    if (allPermission && requestCode == 202) {
                        startGuessGame();
                    } else if (allPermission && requestCode == 201) {

                        if (shareHelper != null) {
                            shareHelper.share();
                        }
                    } else if (!allPermission) {

                        widget.toast.SafeToast.makeText(App.getAppContext(), R.string.permission_not_get,
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }


    private void startGuessGame() {
        GuessGameActivity.start(getContext());
    }

    /**
     * The spinner is hidden before the share opens; the path is passed as the link to share, under
     * fixed title and description strings.
     */
    private void shareWork(String path) {

        if (facebookShareHelper == null) {
            facebookShareHelper = new FacebookShareHelper();
        }
        if (shareProgressBar != null) {
            shareProgressBar.setVisibility(View.GONE);
        }
        facebookShareHelper.shareLink(getActivity(), "EasyDraw", "myWork", path, null);
    }
}
