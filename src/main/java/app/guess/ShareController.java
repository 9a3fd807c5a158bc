/*
 * Shares a fixed store-page link with a title as plain text through a static helper call, using
 * the context given at construction.
 */
package app.guess;

import android.content.Context;

import app.util.FacebookShareHelper;

public class ShareController {
    private Context context;

    public ShareController(Context context) {
        this.context = context;
    }

    private FacebookShareHelper shareUtils;

    public void share() {
        if (shareUtils == null) {
            shareUtils = new FacebookShareHelper();
        }
        FacebookShareHelper.shareText(context,
                "https://play.google.com/store/apps/details?id=drawing.lessons.sketch.how.to.draw.portrait&referrer=utm_source%3DShareIcon%26utm_medium%3DshareIcon",
                "EasyDraw");
    }
}
