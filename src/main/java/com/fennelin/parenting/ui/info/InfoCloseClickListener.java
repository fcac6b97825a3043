/*
 * Back button in the detail header. A click calls finish on the object returned by the detail
 * fragment's c().
 */
package com.fennelin.parenting.ui.info;

import android.view.View;

final class InfoCloseClickListener implements View.OnClickListener
{
    private InfoDetailFragment owner;

    InfoCloseClickListener(InfoDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        owner.c().finish();
    }
}
