/*
 * Hosts one fragment chosen from the launching intent's "wd_fragment_type" extra, set through
 * start (type 1) or startWithType. The layout is set before manageFragment gets the intent, so its
 * container exists when the fragment is placed.
 */
package com.minovex.learn.to.draw.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.minovex.learn.to.draw.base.ContainerActivity;
import com.minovex.learn.to.draw.home.view.fragment.WithdrawFragment;

import guess.lessons.sketch.how.to.draw.portrait.R;

public class WdActivity extends ContainerActivity {
    private Intent intent;
    private int fragmentType;

    @Override
    protected Fragment createFragment(Intent intent) {
        // A null intent closes the activity and returns no fragment.
        if (intent == null) {
            finish();
            return null;
        }

        // An intent carrying a data URI gets a blank Fragment, whatever its type extra says.
        if (intent.getData() != null) {
            return new Fragment();
        }

        // A missing extra defaults to 1, so only type 1 yields WithdrawFragment and every other
        // value yields a blank Fragment.
        fragmentType = intent.getIntExtra("wd_fragment_type", 1);

        // check parameter
        switch (fragmentType) {
            case 1:
                return WithdrawFragment.newInstance();

            default:
                return new Fragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wd);

        intent = getIntent();
        manageFragment(savedInstanceState, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void start(Context packageContext) {
        startWithType(packageContext, 1);
    }

    public static void startWithType(Context packageContext, int type) {
        Intent intent = new Intent(packageContext, WdActivity.class);
        intent.putExtra("wd_fragment_type", type);
        packageContext.startActivity(intent);
    }
}
