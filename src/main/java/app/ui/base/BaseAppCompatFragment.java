package app.ui.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseAppCompatFragment extends c.p.a.c.a.b_2 {

    protected AppCompatActivity activity;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context= context;

        FragmentActivity activity = getActivity();
        if(!(activity instanceof AppCompatActivity)){
            throw new IllegalArgumentException("Activity must be AppCompatActivity !");
        }
        this.activity = (AppCompatActivity) activity;
    }

}
