/*
 * Click handler for UserInfoActivity. The icon row opens the photo dialog, whose choice goes to
 * photoItemListener. The state row reopens the state dialog. The birth date row opens a date
 * dialog primed with the user's date. OK saves the edited name and posts the profile update, whose
 * reply goes through infoListener to UserInfoResultRunnable on the activity's handler. Dialogs are
 * created on first use and kept on the activity for reuse.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.ui.dialog.DateDialog;
import com.fennelin.parenting.ui.dialog.PhotoDialog;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.HttpSender;
import com.talmeno.libs.http.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

final class UserInfoClickListener implements View.OnClickListener {

    private UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {

    	switch (view.getId()) {
        case R.id.reUserIcon:
            // Created on the first click, then reused.
            if (activity.photoDialog == null) {
                activity.photoDialog = new PhotoDialog(activity);
            }
            activity.photoDialog.show();
            // The same listener instance is set again after each show.
            activity.photoDialog.setOnItemClickListener(activity.photoItemListener);
            break;
        case R.id.reStates:
            activity.showStatesDialog();
            break;
        case R.id.reBirthDate:
            if (activity.birthDateDialog == null) {
                activity.birthDateDialog = new DateDialog(activity);
            }
            // refreshTypeViews fills in a missing birth date with the current time whenever it
            // makes this row visible.
            activity.birthDateDialog.setDate(activity.user.getBirthDate());
            activity.birthDateDialog.show();
            activity.birthDateDialog.setListener(activity.birthDateListener);
            break;
        case R.id.btnOK:
            if (activity.user != null) {
                // Appending "" turns the Editable into a String; an empty field gives an empty
                // string, not null.
                activity.user.setName(activity.nameEdit.getText() + "");
            }
            User user = activity.user;
            ResponseListener listener = activity.infoListener;
            if (user != null) {
                HttpRequest request = new HttpRequest(ApiConstants.updateUserUrl);
                request.setListener(listener);
                request.setParser(new ApiResultParser(UserInfo.class, false));
                Map<String, String> params = new HashMap<>();
                params.put("token", ApiConstants.token);
                // Name, blood and birthDate are sent only when set. Sex and type are always sent
                // as decimal strings, so sex 1 becomes "1".
                if (user.getName() != null) {
                    params.put("name", user.getName());
                }
                params.put("sex", "" + user.getSex());
                params.put("type", "" + user.getType());
                if (user.getBlood() != null) {
                    params.put("blood", user.getBlood());
                }
                if (user.getBirthDate() != null) {
                    // The server gets the yyyy-MM-dd pattern, not the on-screen pattern with
                    // Chinese units.
                    params.put("birthDate", new SimpleDateFormat("yyyy-MM-dd").format(user.getBirthDate()));
                }
                HttpSender.with(activity).send(request, params);
            }
            // This call runs even when user is null and no request was sent.
            com.b.a.a_2.a(activity, "baby_info_changed");
            break;
        default:
            break;
    	}

    }
}
