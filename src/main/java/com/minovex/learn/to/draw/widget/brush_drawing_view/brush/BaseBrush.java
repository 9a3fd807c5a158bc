package com.minovex.learn.to.draw.widget.brush_drawing_view.brush;

import android.graphics.Paint;

/**
 * basic brush
 * It is the base class for brushes.
 * It holds the paint and size used by subclasses.
 */
public abstract class BaseBrush{

    protected Paint paint;
    protected int size;
    /**
     * current brush min width
     */
    private int minSize;

    /**
     * current brush max width
     */
    private int maxSize;

    {
        // The instance initializer runs before any subclass constructor body, so subclasses can
        // configure paint straight away in their own constructors.
        paint = new Paint(Paint.DITHER_FLAG |Paint.ANTI_ALIAS_FLAG);
    }

    protected BaseBrush(int min, int max) {

        minSize = min;
        if(min<1) {
            maxSize = 1;
        }

        maxSize = max;
        if(max<1) {
            maxSize = 1;
        }

    }



    /**
     * set color
     *
     * @param color color
     */
    public abstract void setColor(int color);

    /**
     * Sets the spacing. Does nothing by default;
     * subclasses that need it override this method.
     *
     * @param spacing spacing
     */
    public void setSpacing(float spacing){

    }

    /**
     * set width
     *
     * @param size width
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * get width.
     * Default is same as width ，if not ,please override this method
     * @return width
     */
    public int getStrokeWidth(){
        return getSize();
    }

    protected int getSize() {
        return size;
    }

    /**
     * get scale
     *
     * @return scale
     */
    public float getScale(){
        // Float division: size 12 gives 2.4. Anything below 5, including 0, gives 1.
        float scale = size / 5f;
        return scale > 1f ? scale : 1f;
    }

    /**
     * get paint
     *
     * @return Paint
     */
    public Paint getPaint(){
        return paint;
    }


}
