/*
 * Supplies TemplateView's state views by inflating the given layout without attaching it.
 */
package com.minovex.learn.to.draw.widget.frame.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minovex.learn.to.draw.widget.frame.TemplateView

/**
 * Inflates a FrameView state layout into its parent's context.
 */
class FrameStateAdapter : TemplateView.StateAdapter {
    /**
     * attachToRoot is false because TemplateView adds the view itself. Passing the parent still
     * lets the layout's root get its layout params.
     */
    override fun onCreateView(parent: ViewGroup, layoutRes: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
}
