/*
 * Back-button handler for StoreContainerFragment's header: a click finishes the activity that
 * hosts that fragment.
 */
package com.fennelin.parenting.ui.store;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private StoreContainerFragment container;

    BackClickListener(StoreContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        container.getActivity().finish();
    }
}
