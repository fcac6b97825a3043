/*
 * Click handler for UnRegisterActivity. The birth date row opens the picker, and the OK button
 * posts a guest registration request whose reply goes to the activity's callback listener. The
 * activity's dateChanged flag acts as an in-flight guard. It is set here before sending and
 * cleared by UnRegisterResultRunnable when the reply is handled, so repeated taps while waiting
 * send nothing.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.utils.PhoneUtil;
import com.fennelin.parenting.utils.Format;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.HttpSender;
import com.talmeno.libs.http.ResponseListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class UnRegisterClickListener implements View.OnClickListener {

    private UnRegisterActivity activity;

    UnRegisterClickListener(UnRegisterActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {

    	switch (view.getId()) {
        case R.id.reBirthDate:
            activity.showBirthDatePicker();
            break;
        case R.id.btnOK:
            if (!activity.dateChanged) { // 未提交服务器

                // The flag is set before the user null check, so when user is null it stays true
                // and later OK taps send nothing.
                activity.dateChanged = true;
                String macAddress = null;
                // If reading the MAC address throws, the exception is printed and the request
                // still goes out with a null mac value.
                try {
                    macAddress = PhoneUtil.getMacAddress(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                User user = activity.user;
                ResponseListener listener = activity.callback;
                if (user != null) {
                    // The sex picked with the radio buttons (activity.mode, 0 or 1) is copied onto
                    // the user here. Only mac and birthDate go into the request params.
                    user.setSex(activity.mode);
                    HttpRequest request = new HttpRequest(ApiConstants.registerGuestUrl);
                    request.setParser(new ApiResultParser(UserInfo.class, false));
                    request.setListener(listener);
                    Map<String, String> params = new HashMap<>();
                    params.put("mac", macAddress);
                    Date birthDate = user.getBirthDate();
                    // birthDate is sent only when one is set, in Format.getDate's format.
                    if (birthDate != null) {
                        params.put("birthDate", Format.getDate(birthDate));
                    }
                    HttpSender.with(activity).send(request, params);
                }
            }
            break;
    	}

    }
}
