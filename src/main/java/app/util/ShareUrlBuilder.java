package app.util;

public class ShareUrlBuilder {

    public static String buildShareUrl(String imagePath,String imageName,String bgPath){
        // The current time in the page name makes each share URL distinct.
        return "http://www.sketch-app-server.example/share15DayDraw_" + System.currentTimeMillis() + ".html?imgurl=" + imagePath + "&imgName=" + imageName
                + "&bgurl=" + bgPath;
    }
}
