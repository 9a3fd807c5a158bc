/*
 * Runs the settings screen: a back button returns to HomeActivity with type 1, two images open
 * documents in an external viewer, and a switch stores a vibration flag in PrefUtils under
 * "isVibrator". The switch is first set from the stored value, with true when unset, and its
 * change listener is attached last.
 */
package com.minovex.learn.to.draw.home.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import base.util.PrefUtils;

import com.minovex.learn.to.draw.home.view.HomeActivity;
import com.suke.widget.SwitchButton;

import guess.lessons.sketch.how.to.draw.portrait.R;

public class SettingFragment extends Fragment implements View.OnClickListener {

    private ImageButton backButton;
    private ImageView userImg;
    private ImageView privacyImg;
    private SwitchButton vibrateSwitch;

    public SettingFragment() {
    }

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vibrateSwitch = view.findViewById(R.id.switch_button);
        privacyImg = view.findViewById(R.id.privacy);
        userImg = view.findViewById(R.id.user);
        backButton = view.findViewById(R.id.imgBack);
        backButton.setOnClickListener(this);
        privacyImg.setOnClickListener(this);
        userImg.setOnClickListener(this);

        // An unset preference reads as true, so vibration starts enabled on a fresh install.
        vibrateSwitch.setChecked(PrefUtils.getBoolean("isVibrator", true));

        // The toggle calls run before the change listener is attached below, so whatever state
        // they leave is not written to preferences; only later changes reach PrefUtils.
        vibrateSwitch.toggle();//切换
        vibrateSwitch.toggle(true);
        vibrateSwitch.setShadowEffect(false);//开关阴影
        vibrateSwitch.setEnabled(true);//按钮使能
        vibrateSwitch.setEnableEffect(true);//过渡效果
        vibrateSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Every change, by the user or by code after this point, immediately saves the new
                // state.
                PrefUtils.putBoolean("isVibrator", isChecked);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                // Back starts HomeActivity with type 1 rather than finishing this screen.
                HomeActivity.startWithType(getActivity(), 1);
                break;
            case R.id.privacy:
                openUrl("https://docs.example/doc/privacy-policy");
                break;
            case R.id.user:
                openUrl("https://docs.example/doc/user-agreement");
                break;
        }
    }

    /**
     * Hands the address to whichever app resolves an ACTION_VIEW intent for that URI.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }
}
