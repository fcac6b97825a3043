package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class NewCourseCancelListener implements View.OnClickListener {
    private NewCourseDialog dialog = null;
    
    NewCourseCancelListener(NewCourseDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // Closes without calling the callback, so the caller learns of it only through its own
        // cancel listeners.
        dialog.cancel();
    }
}
