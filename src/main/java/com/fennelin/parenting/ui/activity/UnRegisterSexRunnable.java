/*
 * Applies a list selection to the UnRegisterActivity user. Position 0 sets type 1, position 1 sets
 * type 2 with sex 0, and position 2 sets type 2 with sex 1; other positions change nothing.
 * Afterwards the activity's birth date display is refreshed.
 */
package com.fennelin.parenting.ui.activity;

final class UnRegisterSexRunnable implements Runnable {

    private UnRegisterSexItemListener listener;
    private final int position;

    UnRegisterSexRunnable(UnRegisterSexItemListener list, int pos) {
        this.listener = list;
        this.position = pos;
    }

    @Override
    public final void run() {

        if (listener.activity.user != null) {
            switch (position) {
                case 0:
                	listener.activity.user.setType(1);
                    break;
                case 1:
                	listener.activity.user.setType(2);
                	listener.activity.user.setSex(0);
                    break;
                case 2:
                	listener.activity.user.setType(2);
                	listener.activity.user.setSex(1);
                    break;
            }
        }
        // Runs even when user is null or the position matches no case.
        listener.activity.updateBirthDate();

    }
}
