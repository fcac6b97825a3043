/*
 * Acts on a tap in the option menu: row 0 opens the course editor, row 1 is handed to the menu's
 * listener, and any other row just closes the menu.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.fennelin.parenting.ui.activity.EditCourseActivity;
import com.fennelin.parenting.utils.UserUtil;

final class EditCourseItemClickListener implements AdapterView.OnItemClickListener {
    private OptionDialog menu;

    EditCourseItemClickListener(OptionDialog menu) {
        this.menu = menu;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View arg1,
                                  int position, long arg3) {
        switch (position) {
            case 0:
                // When showLoginDialog returns true, the editor is not started and the menu stays
                // open.
                if (!UserUtil.getInstance().showLoginDialog(menu.context)) {
                    EditCourseActivity.start(menu.getContext(), menu.extra);
                } else {
                    return;
                }
                break;
            case 1:
                // When a listener is set, closing the menu is left to it, and the return skips the
                // cancel below.
                if (menu.listener != null) {
                    menu.listener.onOptionSelected(menu);
                } else {
                    menu.cancel();
                }
                return;
        }
        menu.cancel();
    }
}
