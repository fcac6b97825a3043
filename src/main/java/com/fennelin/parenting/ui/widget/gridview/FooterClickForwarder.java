/*
 * Relays clicks on the footer's button to the listener last passed to
 * FooterView.setOnClickListener, and does nothing while none is set.
 */
package com.fennelin.parenting.ui.widget.gridview;

import android.view.View;

final class FooterClickForwarder implements View.OnClickListener {
	private FooterView footerView;

	FooterClickForwarder(FooterView footerView) {
		this.footerView = footerView;
	}

	@Override
	public final void onClick(View view) {
		if (footerView.clickListener != null) {
			footerView.clickListener.onClick(view);
		}
	}
}
