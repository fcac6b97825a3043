/*
 * Applies a state dialog selection. It shows the chosen item's text and closes the dialog. For
 * positions 0 and 1 it sets the user to type 2 with sex 0 or 1; other positions keep the type and
 * sex. It then recomputes the default avatar and the state and birth date views from the user.
 */
package com.fennelin.parenting.ui.activity;

final class UserInfoStatesRunnable implements Runnable {

    private UserInfoStatesItemListener owner;
    private final int position;

    UserInfoStatesRunnable(UserInfoStatesItemListener own, int pos) {
        this.owner = own;
        this.position = pos;
    }

    @Override
    public final void run() {

        // The position indexes the dialog's items array directly, so it must lie within that
        // array.
        String stateStr = owner.activity.statesDialog.items[position];
        owner.activity.statesText.setText(stateStr);
        owner.activity.statesDialog.cancel();

        if (owner.activity.user != null) {
            switch (position) {
                case 0:
                	owner.activity.user.setType(2);
                	owner.activity.user.setSex(0);
                    break;
                case 1:
                	owner.activity.user.setType(2);
                	owner.activity.user.setSex(1);
                    break;
            }
            owner.activity.applyDefaultHeadImg();
        }
        // When a user exists, this replaces the item text set above with text derived from type
        // and sex; for example, position 1 gives type 2 and sex 1, which selects the sex 1 text.
        owner.activity.refreshTypeViews();

    }
}
