package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the support library's ActionBarActivity, which no served version holds: a
 * FragmentActivity whose support action bar is the window's own.
 */
public class ActionBarActivity extends FragmentActivity {
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
