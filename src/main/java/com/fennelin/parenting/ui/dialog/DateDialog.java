package com.fennelin.parenting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.talmeno.libs.widget.picker.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog whose buttons only notify the listener. Neither button closes the dialog.
 */
public final class DateDialog extends Dialog {
    /**
     * Holds the time of day that OK keeps. Only year, month and day are replaced from the picker.
     */
    Calendar calendar;
    
    private TextView cancelView;
    private TextView okView;
    DatePicker datePicker;
    OnDateSelectListener listener;
    
    public DateDialog(Context context) {
        super(context, R.style.theme_dialog);
        setContentView(R.layout.dialog_baby_date);
        // Starts at the current time in the default time zone.
        calendar = Calendar.getInstance();
        
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;


        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);

        cancelView = (TextView) findViewById(R.id.tvCancel);
        okView = (TextView) findViewById(R.id.tvOK);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        
        cancelView.setOnClickListener(new DateCancelListener(this));
        okView.setOnClickListener(new DateOkListener(this));
    }
    
    /**
     * Sets the date shown by the date picker.
     *
     * @param date The date which is used for setting the date picker.
     */
	public void setDate(Date date) {
        // date must not be null, because Calendar.setTime throws on null.
        calendar.setTime(date);
        datePicker.setCalendar(calendar);
    }
    
    /**
     * Must be set before either button is pressed, since both buttons call it without a null
     * check.
     */
    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }
    
    public interface OnDateSelectListener {
        /**
         * Called when a button of the dialog is pressed.
         *
         * @param date The selected date, or null when cancelled
         */
        void onDateSet(Date date);
    }
}
