// Stand-in for the Facebook SDK's ShareDialog. Without a Facebook sign-in it hands the shared link
// to the system as plain text and reports success to the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(content.getContentUrl()));
        activity.startActivity(intent);
        // Reports success as soon as the share intent starts, unlike Facebook, which waits for the
        // share to finish.
        if (callback != null) {
            callback.onSuccess(new Sharer.Result());
        }
    }
}
