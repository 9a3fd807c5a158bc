/*
 * Shows the leaderboard in a non-cancelable MaterialDialog and acts as the presenter's listener
 * for results. onCreateDialog inflates and binds the layout once, then starts a load each time a
 * dialog is built. onLoaded fills the userScores list shared with the adapter and the signed-in
 * user's own row, while onFail offers a retry only when no rows are listed yet. Clearing the
 * dialog field on dismiss makes onLoaded drop late results.
 */
package leaderboard.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import app.ads.listener.LeaderboardListener;
import app.leaderboard.presenter.LeaderboardPresenter;
import app.guess.LevelProgressTracker;
import base.util.ScreenUtil;
import base.util.TimeFormatUtils;
import base.util.ViewUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.minovex.learn.to.draw.base.App;
import com.minovex.learn.to.draw.bean.ApiLeaderboardData;
import com.minovex.learn.to.draw.bean.ApiUserScoreBean;
import com.minovex.learn.to.draw.home.adapter.LeaderboardAdapter;
import com.minovex.learn.to.draw.login.User;
import com.minovex.learn.to.draw.widget.AvatarTransformation;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.ArrayList;

public class LeaderboardDialogFragment extends DialogFragment implements LeaderboardListener {
    private MaterialDialog dialog;
    private View rootView;
    private LeaderboardAdapter adapter;
    private ArrayList<ApiUserScoreBean> userScores = new ArrayList<>();
    private LeaderboardPresenter presenter;
    private RecyclerView userScoresList;
    private ProgressBar progressBar;
    private TextView myNameText;
    private ImageView myAvatarView;
    private TextView myLevelText;
    private TextView myRankText;
    private TextView myCostTimeText;
    private TextView myFinishCountText;
    private View myScoreContainer;
    private View retryView;
    private View closeButton;

    /**
     * Creates the fragment with an empty arguments bundle, so no values are passed in.
     */
    public static LeaderboardDialogFragment newInstance() {
        LeaderboardDialogFragment fragment = new LeaderboardDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view tree, presenter and adapter are built only once and kept in fields, so a later
        // onCreateDialog reuses them together with any rows already loaded.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rankings_dialog, null);
            myRankText = ViewUtils.findView(rootView, R.id.my_position);
            myAvatarView = ViewUtils.findView(rootView, R.id.my_photo);
            myNameText = ViewUtils.findView(rootView, R.id.my_name);
            myLevelText = ViewUtils.findView(rootView, R.id.my_level);
            myFinishCountText = ViewUtils.findView(rootView, R.id.my_finish_count);
            myCostTimeText = ViewUtils.findView(rootView, R.id.my_cost_time);
            closeButton = ViewUtils.findView(rootView, R.id.ic_close_rankings);
            progressBar = ViewUtils.findView(rootView, R.id.progress);
            retryView = ViewUtils.findView(rootView, R.id.retry);
            userScoresList = ViewUtils.findView(rootView, R.id.user_score_container);
            myScoreContainer = ViewUtils.findView(rootView, R.id.my_score_container);
            presenter = new LeaderboardPresenter(this);
            adapter = new LeaderboardAdapter(R.layout.item_rankings, userScores);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            userScoresList.setLayoutManager(layoutManager);
            userScoresList.setAdapter(adapter);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        // Set on each call. A retry shows the spinner, starts a fresh load and hides the retry
        // view until onFail shows it again.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                presenter.loadLeaderboard();
                retryView.setVisibility(View.GONE);
            }
        });

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.customView(rootView, false);
        builder.theme(Theme.LIGHT);
        builder.cancelable(false);
        dialog = builder.build();
        // Each dialog creation fires a request. The dialog field is assigned before this, and
        // onLoaded needs it set to accept the result.
        presenter.loadLeaderboard();
        // Clears the dialog's own background so only the layout draws; onResume does the same for
        // the window.
        dialog.getView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return dialog;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // Height is three quarters of the screen, multiplied before dividing: a 1920 px screen
        // gives 5760 / 4 = 1440. This changes the existing layout params object and is skipped
        // while the view has none.
        if (rootView != null && rootView.getLayoutParams() != null) {
            rootView.getLayoutParams().height = ScreenUtil.getScreenHeight(App.getAppContext()) * 3 / 4;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also dismisses the passed dialog and clears the field, so results that arrive after
        // dismissal return early in onLoaded.
        super.onDismiss(dialog);
        dialog.dismiss();
        this.dialog = null;
    }

    @Override
    public void onLoaded(ApiLeaderboardData apiLeaderboardData) {
        // Three guards stop the update: no host activity, the fragment not attached, or the dialog
        // already dismissed.
        if (getActivity() != null) {
            if (!isAdded()) {
                return;
            }
            if (dialog == null) {
                return;
            }
            // Previous rows are dropped on every successful load. New rows are added only when the
            // response has them; the list is redrawn either way.
            userScores.clear();
            if (apiLeaderboardData.getOtherData() != null && apiLeaderboardData.getOtherData() != null) {
                userScores.addAll(apiLeaderboardData.getOtherData());
            }
            adapter.notifyDataSetChanged();
            // Shown on every successful load, even for a signed-out user, whose name, avatar and
            // stats are then left as they were.
            myScoreContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (User.getInstance().isLogin()) {
                // Concatenating with an empty string shows a null name as the text null instead of
                // throwing.
                myNameText.setText("" + User.getInstance().getName());
                // Loads the user's avatar with Glide, showing ic_login until it arrives and
                // applying AvatarTransformation.
                DrawableRequestBuilder<String> request = Glide.with(getActivity())
                        .load(User.getInstance().getAvatar());
                request.placeholder(R.drawable.ic_login);
                request.transform(new BitmapTransformation[]{new AvatarTransformation(getContext())});
                request.into(myAvatarView);
                myLevelText.setText("Lv." + LevelProgressTracker.getInstance().getProgress().level);
                if (apiLeaderboardData.getMyData() != null) {
                    int position = apiLeaderboardData.getMyData().getPosition();
                    // Position 0 leaves the rank text unchanged. 999 is shown as +999, and any
                    // other value as its plain number, e.g. 42 as 42.
                    if (position != 0) {
                        if (position == 999) {
                            myRankText.setText("+999");
                        } else {
                            myRankText.setText(String.valueOf(position));
                        }
                    }
                    // Integer division by 1000 drops the remainder before formatting, so 65432
                    // becomes 65.
                    myCostTimeText.setText(TimeFormatUtils.formatDuration(apiLeaderboardData.getMyData().getCostTime() / 1000L));
                    myFinishCountText.setText(String.valueOf(apiLeaderboardData.getMyData().getFinishedCount()));
                }
            }
        }
    }

    @Override
    public void onFail() {
        // When rows are already listed, a failed refresh is ignored and the spinner is left as it
        // is. Only an empty list swaps the spinner for the retry view.
        if (userScores == null || userScores.size() == 0) {
            progressBar.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
        }
    }
}
