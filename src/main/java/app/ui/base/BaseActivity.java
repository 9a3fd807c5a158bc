/*
 * Base for the app's activities, each of which must supply a layout id through getLayoutId.
 */
package app.ui.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The activity's layout; -1 leaves the content view to the subclass.
     */
    protected abstract int getLayoutId();
}
