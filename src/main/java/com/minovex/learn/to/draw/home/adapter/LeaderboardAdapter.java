/*
 * Binds each leaderboard score entry to a row showing avatar, place, name, level, finished count
 * and time cost. The place comes from the adapter position, not from the entry, so the list must
 * already be in rank order. Every text field goes through setTextOrBlank, which writes an empty
 * string for empty values, so a recycled row never shows a previous entry's text.
 */
package com.minovex.learn.to.draw.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import base.util.StringUtils;
import base.util.TimeFormatUtils;
import lib.image.loader.ImageManager;
import lib.image.loader.ImageRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minovex.learn.to.draw.bean.ApiUserScoreBean;
import com.minovex.learn.to.draw.widget.AvatarTransformation;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.List;

public class LeaderboardAdapter extends BaseQuickAdapter<ApiUserScoreBean, BaseViewHolder> {
    public LeaderboardAdapter(@LayoutRes int layoutResId, @Nullable List<ApiUserScoreBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApiUserScoreBean data) {
        TextView mPlace = holder.getView(R.id.other_position);

        ImageView mUserImg = holder.getView(R.id.other_photo);

        TextView mUserName = holder.getView(R.id.other_name);

        TextView mUserLevel = holder.getView(R.id.other_level);

        TextView mFinishedNum = holder.getView(R.id.other_finish_count);

        TextView mCostTime = holder.getView(R.id.other_cost_time);

        // Avatars are drawn through AvatarTransformation with the login icon as placeholder. With
        // no avatar URL the icon is set directly, which replaces any image a recycled row held.
        if (!StringUtils.isEmpty(data.getAvatar())) {
            ImageRequest imageRequest = ImageManager.with(holder.itemView.getContext()).load(data.getAvatar());
            imageRequest.setPlaceholder(R.drawable.ic_login);
            imageRequest.transform(new AvatarTransformation(holder.itemView.getContext()));
            imageRequest.into(mUserImg);
        } else {
            mUserImg.setImageResource(R.drawable.ic_login);
        }

        // The first three places show a medal instead of a number
        int position = holder.getAdapterPosition();
        if (position == 0) {
            mPlace.setText("");
            mPlace.setBackgroundResource(R.drawable.ic_rankings_first);
        } else if (position == 1) {
            mPlace.setText("");
            mPlace.setBackgroundResource(R.drawable.ic_rankings_second);
        } else if (position == 2) {
            mPlace.setText("");
            mPlace.setBackgroundResource(R.drawable.ic_rankings_third);
        } else {

            // From position 3 on, one-based numbers are shown; for example, position 3 shows 4.
            // The background is cleared to 0 so a row recycled from a medal place loses its medal.
            setTextOrBlank(mPlace, String.valueOf(position + 1));
            mPlace.setBackgroundResource(0);
        }

        setTextOrBlank(mUserName, data.getName());
        // The "Lv." prefix makes this string non-empty, so it is always set as built; the same
        // holds for the count text with its unit.
        setTextOrBlank(mUserLevel, "Lv." + data.getLevel());
        setTextOrBlank(mFinishedNum, data.getFinishedCount() + " " + holder.itemView.getContext().getString(R.string.sheets));
        setTextOrBlank(mCostTime, TimeFormatUtils.formatDuration(data.getCostTime() / 1000));
    }

    /**
     * The call is never skipped: an empty value still writes "", so a recycled row cannot keep
     * text from an earlier entry.
     */
    private void setTextOrBlank (TextView textView, String string) {
        if (!StringUtils.isEmpty(string)) {
            textView.setText(string);
        } else {
            textView.setText("");
        }
    }
}
