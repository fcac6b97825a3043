// Stand-in for the Android support library: obfuscated name of FragmentTransaction (same type, see FragmentTransaction).
package android.support.v4.app;

public class r extends FragmentTransaction {

    r(android.app.FragmentTransaction ft) {
        super(ft);
    }
}
