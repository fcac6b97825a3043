/*
 * Validates the course form when OK is tapped and passes both field texts to the dialog's
 * callback.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;
import android.widget.Toast;

final class NewCourseOkListener implements View.OnClickListener {
    private NewCourseDialog dialog = null;
    
    NewCourseOkListener(NewCourseDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        String title = null;
        String info = null;
        
        boolean isFieldsValid = true;
        
        // Both texts are read whatever their visibility, so a hidden field still passes whatever
        // text it holds.
        if (dialog.titleInput.getText() != null) {
            title = dialog.titleInput.getText().toString();
        }
        if (dialog.infoInput.getText() != null) {
            info = dialog.infoInput.getText().toString();
        }
        
        // Checks run only after requireInput, and each applies only to a visible field; without
        // requireInput an empty title is accepted.
        if (dialog.inputRequired) {
            if (dialog.titleInput.getVisibility() == View.VISIBLE) {
                // Whitespace-only titles fail too: "  " trims to empty, so focus moves to the
                // title field, a toast says the name cannot be empty, and the dialog stays open.
                if (title == null || "".equals(title.trim())) {
                    isFieldsValid = false;
                    
                    dialog.titleInput.requestFocus();
                    Toast.makeText(dialog.getContext(), "课程表名称不能为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (dialog.infoInput.getVisibility() == View.VISIBLE) {
                // The limit counts UTF-16 characters: 40 passes, while 41 shows a toast that the
                // summary cannot exceed 40 characters and keeps the dialog open.
                if (info != null && info.length() > 40) {
                    dialog.infoInput.requestFocus();
                    isFieldsValid = false;
                    Toast.makeText(dialog.getContext(), "课程表简介不能超过40个文字!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        
        if (isFieldsValid) {
            // The dialog is cancelled before the callback runs, and the title and info are
            // delivered untrimmed.
            dialog.cancel();
            if (dialog.callback != null) {
                dialog.callback.onCourseCreated(title, info);
            }
        }
    }
}
