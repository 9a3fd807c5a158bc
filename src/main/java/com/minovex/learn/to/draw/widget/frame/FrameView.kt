/*
 * Calls TemplateView.setStateConfigs for states 1, 2 and 3 once, when the companion object is
 * initialized, giving each state its layout and a FrameStateAdapter. When state 3 is bound, the
 * frame_error view, if present, gets the listener given to setRetryClickListener.
 */
package com.minovex.learn.to.draw.widget.frame

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.minovex.learn.to.draw.widget.frame.adapter.FrameStateAdapter
import guess.lessons.sketch.how.to.draw.portrait.R

open class FrameView constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : TemplateView(context, attrs, defStyleAttr) {

    /**
     * This must be set before state 3 is bound with a layout holding frame_error, or reading it
     * throws.
     */
    private lateinit var listener: OnClickListener

    companion object{
        // registers the progress (1), empty (2) and error (3) state layouts
        init {
            TemplateView.setStateConfigs {
                setState(1)
                setLayoutRes(R.layout.frame_progress)
                setAdapter(FrameStateAdapter())
            }
            TemplateView.setStateConfigs {
                setState(2)
                setLayoutRes(R.layout.frame_load_empty)
                setAdapter(FrameStateAdapter())
            }
            TemplateView.setStateConfigs {
                setState(3)
                setLayoutRes(R.layout.frame_load_error)
                setAdapter(FrameStateAdapter())
            }
        }
    }

    override fun bindState(state: Int, root: View) {
        // The base class binds first; only state 3 gets extra wiring here.
        super.bindState(state, root)
        when (state) {
            // error state
            3 -> {
                val error = root.findViewById<View>(R.id.frame_error)
                error?.setOnClickListener(listener)
            }
        }
    }

    /**
     * The listener only takes effect the next time state 3 is bound. A view that is already bound
     * keeps its earlier listener.
     */
    open fun setRetryClickListener(listener: OnClickListener) {
        this.listener = listener
    }
}
