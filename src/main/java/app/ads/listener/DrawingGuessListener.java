package app.ads.listener;

import com.minovex.learn.to.draw.bean.AIGuessDrawingData;
import com.minovex.learn.to.draw.bean.ApiImageData;

/**
 * Drawing data and image data arrive through separate callbacks; onError has no argument.
 */
public interface   DrawingGuessListener {
    void onDrawingLoaded(AIGuessDrawingData resp);
    void onError();

    void onImageLoaded(ApiImageData apiImageData);
}
