// Stand-in for the Android support library: obfuscated name of FragmentManager (same type, see FragmentManager).
package android.support.v4.app;

public class i extends FragmentManager {

    i(android.app.FragmentManager fm) {
        super(fm);
    }
}
