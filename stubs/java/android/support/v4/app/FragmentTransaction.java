// Stand-in for the Android support library (FragmentTransaction); the work goes to android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {

    final android.app.FragmentTransaction ft;

    FragmentTransaction(android.app.FragmentTransaction ft) {
        this.ft = ft;
    }

    /** add(containerViewId, fragment, tag) */
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ft.add(containerViewId, fragment, tag);
        return this;
    }

    /** add(fragment) into the activity's content view (the callers' fragment_container screens). */
    public FragmentTransaction add(Fragment fragment) {
        ft.add(android.R.id.content, fragment);
        return this;
    }

    /** detach(fragment) */
    public FragmentTransaction detach(Fragment fragment) {
        ft.detach(fragment);
        return this;
    }

    /** attach(fragment) */
    public FragmentTransaction attach(Fragment fragment) {
        ft.attach(fragment);
        return this;
    }

    /** commit() */
    public int commit() {
        return ft.commit();
    }
}
