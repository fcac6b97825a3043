// Stand-in for the Android support library (FragmentManager); the work goes to android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    /** beginTransaction() */
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    /** findFragmentByTag(tag) */
    public Fragment findFragmentByTag(String tag) {
        return (Fragment) fm.findFragmentByTag(tag);
    }

    /** executePendingTransactions() */
    public boolean executePendingTransactions() {
        return fm.executePendingTransactions();
    }

    /** popBackStack() */
    public void popBackStack() {
        fm.popBackStack();
    }

    /** getBackStackEntryCount() */
    public int getBackStackEntryCount() {
        return fm.getBackStackEntryCount();
    }
}
