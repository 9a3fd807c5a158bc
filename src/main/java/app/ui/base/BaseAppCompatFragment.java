/*
 * On attach, records the context and requires the host activity to be an AppCompatActivity,
 * keeping it typed in the activity field for subclasses.
 */
package app.ui.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.minovex.learn.to.draw.base.BaseFragment;

public abstract class BaseAppCompatFragment extends BaseFragment {

    protected AppCompatActivity activity;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context= context;

        FragmentActivity activity = getActivity();
        // A host of any other type, or no host at all, fails at once with
        // IllegalArgumentException.
        if(!(activity instanceof AppCompatActivity)){
            throw new IllegalArgumentException("Activity must be AppCompatActivity !");
        }
        this.activity = (AppCompatActivity) activity;
    }

}
