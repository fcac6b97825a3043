/*
 * Opens the header's share dialog titled with the fetched resource's title and passes no share
 * listener. Clicks before a resource has loaded are ignored.
 */
package com.fennelin.parenting.ui.dismiss;

import android.view.View;

final class EcdResourceShareClickListener implements View.OnClickListener {

    private EcdResourceDetailFragment fragment;

    EcdResourceShareClickListener(EcdResourceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.resource == null) {
            return;
        }
        fragment.header.showDialog(fragment.getActivity(), fragment.resource.getTitle(), null);
    }

}
