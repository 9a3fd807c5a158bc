/*
 * Offers two ways to share. shareLink opens a Facebook share dialog for a link built from the
 * image path, title and background path. shareText sends plain text through the Android chooser.
 * The callback manager is created on the first shareLink and reused by this instance, and the
 * registered callbacks take no action.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class FacebookShareHelper {
    private CallbackManager callbackManager;

    public void shareLink(Activity activity, String title, String sharePath, String imagePath, String bgPath) {
        ShareDialog shareDialog = new ShareDialog(activity);
        // Creating the manager lazily means every dialog from this helper registers against the
        // same manager.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                //分享成功后的回调, 默认无逻辑
            }

            @Override
            public void onCancel() {
                //分享中途取消操作, 默认没有任何操作
            }

            @Override
            public void onError(FacebookException error) {
                //分享失败的回调, 默认没有任何操作
            }
        });
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        // imagePath becomes imgurl, title becomes imgName, and bgPath becomes bgurl.
        Uri uri = Uri.parse(ShareUrlBuilder.buildShareUrl(imagePath,title,bgPath));
        // Only the built URL is set on the content; title and paths reach Facebook only as URL
        // parameters.
        builder.setContentUrl(uri);
        shareDialog.show(builder.build());
    }

    public static void shareText(@Nullable Context context, String shareContentText, String shareSubjectText){
        // Without a context nothing can be started, so the call logs and returns without sharing.
        if (context == null) {
            app.log.DebugLog.error("shareUtil", "shareUtil context is null, can not share text");
            return;
        }

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_TEXT,shareContentText);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,shareSubjectText);
        // The subject doubles as the chooser's title.
        context.startActivity(Intent.createChooser(sendIntent,shareSubjectText));
    }
}
