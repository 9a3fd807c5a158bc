/*
 * Keeps one lazily created view for each state registered through the shared companion configs,
 * and switches which child is visible. showState looks up the config and creates and adds the view
 * the first time. It calls bindState on every show, then makes that view the only visible child.
 * For a state with no config, it shows the frame's other children and hides every state view.
 */
package com.minovex.learn.to.draw.widget.frame

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Frame that switches between its own content (state 0) and the registered state layouts.
 */
open class TemplateView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Views created for states, keyed by state. Each one is also a child, and being in this array
     * is what marks a child as a state view.
     */
    private val stateViews = SparseArray<View>()

    /** Shows the view of [state]; 0 shows the content and hides every state view. */
    fun showState(state: Int) {
        val config = configs[state]
        var root: View? = null
        if (config != null) {
            // The adapter is called only once per state; later calls reuse the cached view, so a
            // config registered afterwards does not replace it here.
            root = stateViews[state] ?: config.adapter.onCreateView(this, config.layoutRes).also {
                stateViews.put(state, it)
                addView(it)
            }
            bindState(state, root)
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val isStateView = stateViews.indexOfValue(child) >= 0
            // Example: with a content child C and state 1 shown, C is GONE. Calling showState(0)
            // with no config for 0 then makes C visible and the state 1 view GONE.
            child.visibility = if (child == root || (root == null && !isStateView)) View.VISIBLE else View.GONE
        }
    }

    /** Called each time a state view is shown; subclasses wire up its children here. */
    open fun bindState(state: Int, root: View) {
    }

    /** Creates a state's view from its layout. */
    interface StateAdapter {
        fun onCreateView(parent: ViewGroup, layoutRes: Int): View
    }

    class StateConfig {
        /**
         * Defaults to 0, so a block that never calls setState registers state 0. showState(0) then
         * shows that view instead of the content.
         */
        internal var state = 0
        internal var layoutRes = 0
        /**
         * Must be set in the block before the state is first shown, or reading it throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var adapter: StateAdapter

        fun setState(state: Int) {
            this.state = state
        }

        fun setLayoutRes(layoutRes: Int) {
            this.layoutRes = layoutRes
        }

        fun setAdapter(adapter: StateAdapter) {
            this.adapter = adapter
        }
    }

    companion object {
        /**
         * Shared by every TemplateView in the process.
         */
        private val configs = SparseArray<StateConfig>()

        /** Registers one state for every TemplateView; a later config for the same state replaces it. */
        fun setStateConfigs(block: StateConfig.() -> Unit) {
            val config = StateConfig().apply(block)
            configs.put(config.state, config)
        }
    }
}
