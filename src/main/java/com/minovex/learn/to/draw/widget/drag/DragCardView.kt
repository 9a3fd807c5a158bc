/*
 * A card the user can drag inside its parent. All gesture logic is delegated to a DragTouchHelper.
 * The helper decides whether an event is dispatched at all. Events that reach onTouchEvent are
 * then handed back to the same helper to move the card.
 */
package com.minovex.learn.to.draw.widget.drag

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.OvershootInterpolator
import androidx.cardview.widget.CardView

class DragCardView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : CardView(context, attrs, defStyleAttr) {

    private val touchHelper = DragTouchHelper(context, this)

    /**
     * When false, lifting the finger leaves the card where it was dropped instead of animating it
     * to a side edge.
     */
    fun setRebound(rebound: Boolean) {
        touchHelper.rebound = rebound
    }

    /**
     * The starting value is read from the helper, 300 ms by default. The setter copies each new
     * value into the helper, where it is used for the next snap animation.
     */
    var reboundDuration: Long = touchHelper.reboundDuration
        set(value) {
            touchHelper.apply { reboundDuration = value }
            field = value
        }

    var reboundInterpolator: OvershootInterpolator = touchHelper.reboundInterpolator
        set(value) {
            touchHelper.apply { reboundInterpolator = value }
            field = value
        }

    /**
     * DOWN always passes through, since the helper returns true for it. Later events pass only
     * once movement exceeds the touch slop. A tap's UP makes the helper call performClick and
     * returns false here.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (touchHelper.onInterceptTouchEvent(ev)) {
            super.dispatchTouchEvent(ev)
        } else {
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return touchHelper.handleTouchEvent(ev)
    }
}
