// Stand-in for the Android support library (FragmentManager under its obfuscated member names); the work goes to android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    /** beginTransaction() */
    public FragmentTransaction a() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    /** findFragmentByTag(tag) */
    public Fragment a(String tag) {
        return (Fragment) fm.findFragmentByTag(tag);
    }

    /** executePendingTransactions() */
    public boolean b() {
        return fm.executePendingTransactions();
    }

    /** popBackStack() */
    public void c() {
        fm.popBackStack();
    }

    /** getBackStackEntryCount() */
    public int d() {
        return fm.getBackStackEntryCount();
    }
}
