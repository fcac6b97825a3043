// Stand-in for the Android support library (FragmentActivity); the work goes to android.app.Activity.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {

    /** getSupportFragmentManager(): the activity's own fragment manager. */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
