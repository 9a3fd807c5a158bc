/*
 * Shows the activity_red_packet layout and holds no further logic or state.
 */
package com.minovex.learn.to.draw.home.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import guess.lessons.sketch.how.to.draw.portrait.R;

public class RedPacketActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
    }
}
