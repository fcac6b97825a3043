// Stand-in for the Android support library: PagerAdapter; only getItemPosition keeps its obfuscated name, c().
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    /** getCount() */
    public abstract int getCount();

    /** getPageTitle(position) */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** instantiateItem(container, position): creates the page and returns its key object. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem not implemented");
    }

    /** destroyItem(container, position, object) */
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("destroyItem not implemented");
    }

    /** isViewFromObject(view, object) */
    public abstract boolean isViewFromObject(View view, Object object);

    /** getItemPosition: -1 keeps the pages on a data change, -2 (POSITION_NONE) rebuilds them. */
    public int c() {
        return -1;
    }

    /** notifyDataSetChanged() */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    /** Called by the pager after a batch of instantiateItem/destroyItem calls. */
    protected void finishUpdate(ViewGroup container) {
    }

    void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
