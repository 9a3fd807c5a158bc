package app.ads.listener;

import com.minovex.learn.to.draw.bean.AIGuessDrawingData;
import com.minovex.learn.to.draw.bean.ApiImageData;

/**
 * Drawing data and image data arrive through separate callbacks; onLoadFailed has no argument.
 */
public interface   DrawingGuessListener {
    void onDrawingLoaded(AIGuessDrawingData resp);
    void onLoadFailed();

    void onImageLoaded(ApiImageData apiImageData);
}
