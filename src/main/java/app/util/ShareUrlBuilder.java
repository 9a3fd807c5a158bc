package app.util;

import android.net.Uri;

public class ShareUrlBuilder {

    public static String buildShareUrl(String imagePath,String imageName,String bgPath){
        // The current time in the page name makes each share URL distinct. Each value is encoded,
        // so spaces, '&' and other characters stay inside their parameter.
        return "http://www.sketch-app-server.example/share15DayDraw_" + System.currentTimeMillis() + ".html?imgurl=" + Uri.encode(imagePath) + "&imgName=" + Uri.encode(imageName)
                + "&bgurl=" + Uri.encode(bgPath);
    }
}
