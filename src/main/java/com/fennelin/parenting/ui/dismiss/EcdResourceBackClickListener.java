/*
 * Closes the hosting activity when the back button in the resource detail header is clicked.
 */
package com.fennelin.parenting.ui.dismiss;

import android.view.View;

final class EcdResourceBackClickListener implements View.OnClickListener {

    private EcdResourceDetailFragment fragment;

    EcdResourceBackClickListener(EcdResourceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
