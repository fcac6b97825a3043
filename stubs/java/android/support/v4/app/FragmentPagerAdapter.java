// Stand-in for the Android support library: FragmentPagerAdapter; pages are fragments kept in the given manager.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends android.support.v4.view.PagerAdapter {

    private final android.app.FragmentManager fm;
    private android.app.FragmentTransaction pending;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fm = fragmentManager.fm;
    }

    /** getItem(position): the fragment shown as that page. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (pending == null) {
            pending = fm.beginTransaction();
        }
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            pending.attach(fragment);
        } else {
            fragment = getItem(position);
            pending.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (pending == null) {
            pending = fm.beginTransaction();
        }
        pending.detach((android.app.Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }

    @Override
    protected void finishUpdate(ViewGroup container) {
        if (pending != null) {
            pending.commitAllowingStateLoss();
            pending = null;
            fm.executePendingTransactions();
        }
    }
}
