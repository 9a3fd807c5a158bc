/*
 * Drags a view inside its parent and, on release, can animate it to the left or right edge.
 * onInterceptTouchEvent sorts a gesture into drag or tap: it compares raw screen coordinates with
 * the DOWN point against the system touch slop, and performs a click for a tap. handleTouchEvent
 * moves the view by the change in raw coordinates between events. The parent size it records on
 * DOWN bounds both the clamping during moves and the snap target. That is why handleTouchEvent
 * must receive the DOWN before MOVE and UP.
 */
package com.minovex.learn.to.draw.widget.drag

import android.animation.ObjectAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.core.math.MathUtils
import kotlin.math.abs

class DragTouchHelper(
    context: Context,
    private val target: View
) {
    var rebound: Boolean = true
    var reboundDuration = 300L
    var reboundInterpolator: OvershootInterpolator = OvershootInterpolator()

    /**
     * This is the distance in pixels a finger may travel before the gesture counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    /**
     * Each MOVE applies only the change since the previous event, so the view follows the finger
     * without jumping to it.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var moved = false
    /**
     * These are set on DOWN, and only when the target's parent is a ViewGroup.
     */
    private var parentWidth = 0
    private var parentHeight = 0

    fun handleTouchEvent(ev: MotionEvent): Boolean {
        val currentX = ev.rawX
        val currentY = ev.rawY
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = currentX
                lastY = currentY
                (target.parent as? ViewGroup)?.apply {
                    parentWidth = width
                    parentHeight = height
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = currentX - lastX
                val deltaY = currentY - lastY
                // Example: parent 1080 wide, target 200 wide, x 900, deltaX +50 gives 950, which
                // is clamped to 880 so the card stays fully inside.
                target.x = MathUtils.clamp(target.x + deltaX, 0f, (parentWidth - target.width).toFloat())
                target.y = MathUtils.clamp(target.y + deltaY, 0f, (parentHeight - target.height).toFloat())
                lastX = currentX
                lastY = currentY
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (rebound) {
                    // The side is chosen from the finger's raw screen x, not from the view's
                    // position.
                    snapToEdge(target, currentX)
                }
            }
        }
        // The event is always consumed so that later events of the gesture keep arriving.
        return true
    }

    fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val currentX = ev.rawX
        val currentY = ev.rawY
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                moved = false
                startX = currentX
                startY = currentY
                return true
            }
            // Measured from the DOWN point on every MOVE. Once past the slop the gesture stays a
            // drag, even if the finger drifts back inside it.
            MotionEvent.ACTION_MOVE -> moved = moved || abs(currentX - startX) > touchSlop || abs(currentY - startY) > touchSlop
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Only a lift is a tap; a cancelled gesture clicks nothing.
                if (!moved && ev.actionMasked == MotionEvent.ACTION_UP) {
                    target.performClick()
                }
            }
        }
        // The caller dispatches the event only when this is true. After DOWN, that happens only
        // once the slop has been crossed.
        return moved
    }

    private fun snapToEdge(target: View, currentX: Float) {
        // Example: with a parent 1080 wide, the half is 540. A release at raw x 500 slides the
        // view to x 0. A release at 600 slides it to 880 for a 200-wide view.
        if (currentX <= parentWidth / 2) {
            animateTo(target, target.x, 0f)
        } else {
            animateTo(target, target.x, (parentWidth - target.width).toFloat())
        }
    }

    private fun animateTo(target: View, currentX: Float, targetX: Float) {
        // The animation starts from the view's current x, so a drag can end anywhere and still
        // glide to the edge.
        ObjectAnimator.ofFloat(target, View.X, currentX, targetX).apply {
            interpolator = reboundInterpolator
            duration = reboundDuration
        }.start()
    }
}
