/*
 * Keeps one current brush out of six indexed kinds, building each kind from resources on first use
 * and caching it so later switches reuse the same object. The chosen color, width and spacing are
 * stored here and reapplied to whichever brush becomes current. Registered listeners are told
 * after a brush switch or a color change. With null resources the constructor creates no brush, so
 * no brush exists until another index is selected.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view.brush;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.minovex.learn.to.draw.widget.brush_drawing_view.image.BitmapBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.image.OvalBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.image.RandomRotationBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.kind.EraserBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.kind.PenBrush;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects the current brush and keeps its size, color and spacing.
 */
public class BrushSelector {

    public interface Listener {

        void onChanged();
    }

    private BaseBrush currentBrush;

    private int width;
    private int defaultColor = Color.BLACK;
    private int defaultSize = 12;

    private int brushIndex = 0;
    private int color = Color.BLACK;
    /**
     * Indexed by brush kind; a slot stays null until that kind is first selected.
     */
    private BaseBrush[] brushes = new BaseBrush[6];
    private float spacing = 1.0F;

    private List<Listener> listeners = new ArrayList<>();

    public BrushSelector(Resources resources) {
        if (resources != null) {
            initBrush(resources);
        }
    }

    /**
     * Brush 0 matches the initial brushIndex of 0, so selectBrush with index 0 right after
     * construction returns early. The width field stays 0 here; the first switch turns it into
     * defaultSize through setWidth.
     */
    private void initBrush(Resources resources) {
        if (brushes[0] == null) {
            brushes[0] = createBrush(resources, 0);
        }
        currentBrush = brushes[0];
        currentBrush.setSize(defaultSize);
        currentBrush.setColor(defaultColor);

    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    private void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onChanged();
        }
    }

    public int getBrushIndex() {
        return brushIndex;
    }

    public void selectBrush(Resources resources, int brushIndex) {
        // Reselecting the current index changes nothing and fires no listener; null resources also
        // leave everything as it was, since no brush could be built.
        if (brushIndex == this.brushIndex || resources == null) {
            return;
        }
        this.brushIndex = brushIndex;

        // A built brush keeps its own object; only color, width and spacing are pushed onto it
        // below.
        if (brushes[brushIndex] == null) {
            brushes[brushIndex] = createBrush(resources, brushIndex);
        }
        currentBrush = brushes[brushIndex];
        if (currentBrush == null) {
            return;
        }
        BaseBrush brush = currentBrush;
        // Goes through setWidth so a width still at 0 becomes defaultSize: width 0 gives the new
        // brush size 12.
        setWidth(width);
        brush.setColor(color);
        brush.setSpacing(spacing);
        notifyListeners();

    }

    /**
     *Set up brush
     * @param resources resources
     * @param index Brush index
     * @return BaseBrush
     */
    private BaseBrush createBrush(Resources resources, int index){
        // Indexes 1 and 5 share the pencil size range but use different bitmaps and densities of 6
        // and 4 stamps per width; any index outside 0 to 5 yields a pen.
        BaseBrush brush = null;
        switch (index) {
            case 0:
                brush = new PenBrush(resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size), resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size));
                break;
            case 1:
                brush = new RandomRotationBrush(BitmapFactory.decodeResource(resources, R.drawable.brush_pencil), resources.getDimensionPixelSize(R.dimen.pencil_min_stroke_size), resources.getDimensionPixelSize(R.dimen.pencil_max_stroke_size), 6);
                break;
            case 2:
                brush = new OvalBrush(resources.getDimensionPixelSize(R.dimen.calligraphy_min_stroke_size), resources.getDimensionPixelSize(R.dimen.calligraphy_max_stroke_size), 20);
                break;
            case 3:
                brush = new BitmapBrush(BitmapFactory.decodeResource(resources, R.drawable.brush_0), resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size), resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size), 6);
                break;
            case 4:
                brush = new EraserBrush(resources.getDimensionPixelSize(R.dimen.eraser_min_stroke_size), resources.getDimensionPixelSize(R.dimen.eraser_max_stroke_size));
                break;
            case 5:
                brush = new RandomRotationBrush(BitmapFactory.decodeResource(resources, R.drawable.brush_labi_4), resources.getDimensionPixelSize(R.dimen.pencil_min_stroke_size), resources.getDimensionPixelSize(R.dimen.pencil_max_stroke_size), 4);
                break;
            default:
                brush = new PenBrush(resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size), resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size));
        }
        return brush;
    }

    /**
     * The color is stored even with no current brush, so a later selectBrush still applies it.
     */
    public void setColor(int color) {
        this.color = color;
        if (currentBrush != null) {
            currentBrush.setColor(color);
        }
        notifyListeners();
    }

    public int getWidth() {
        return width;
    }

    public BaseBrush getCurrentBrush() {
        return currentBrush;
    }

    /**
     * Zero or negative widths fall back to defaultSize. Listeners are not notified here;
     * selectBrush fires them after calling it.
     */
    public void setWidth(int width) {
        if (width <= 0) width = defaultSize;
        this.width = width;
        if (currentBrush != null) {
            currentBrush.setSize(width);
        }
    }
}
