// Stand-in for the Android support library (Fragment under its obfuscated member names); the work goes to android.app.Fragment.
package android.support.v4.app;

import android.content.res.Resources;
import android.os.Bundle;

/**
 * The platform lifecycle calls reach the obfuscated hooks: onCreate -> a(Bundle),
 * onActivityCreated -> b(Bundle), onStart -> o(), onResume -> p(), onDestroyView -> r(),
 * onDestroy -> s().
 */
public class Fragment extends android.app.Fragment {

    /** getActivity() */
    public FragmentActivity c() {
        return (FragmentActivity) getActivity();
    }

    /** getResources() */
    public Resources d() {
        return getResources();
    }

    /** getChildFragmentManager() */
    public FragmentManager e() {
        return new FragmentManager(getChildFragmentManager());
    }

    /** isAdded() */
    public boolean f() {
        return isAdded();
    }

    /** getString(resId) */
    public String a(int resId) {
        return getString(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    /** onCreate hook */
    public void a(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        b(savedInstanceState);
    }

    /** onActivityCreated hook */
    public void b(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        o();
    }

    /** onStart hook */
    public void o() {
    }

    @Override
    public void onResume() {
        super.onResume();
        p();
    }

    /** onResume hook */
    public void p() {
    }

    @Override
    public void onDestroyView() {
        r();
        super.onDestroyView();
    }

    /** onDestroyView hook */
    public void r() {
    }

    @Override
    public void onDestroy() {
        s();
        super.onDestroy();
    }

    /** onDestroy hook */
    public void s() {
    }
}
