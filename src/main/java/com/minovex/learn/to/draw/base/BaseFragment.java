/*
 * Base fragment that keeps its host context in a field and can close its page by finishing the
 * host activity.
 */
package com.minovex.learn.to.draw.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * The host context, set when the fragment is attached.
     */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on every attach and never cleared here, so after detach it still refers to the last
        // host.
        this.context = context;
    }

    /**
     * Closes the page by finishing the host activity; does nothing once detached.
     */
    protected void closePage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
