/*
 * Dispatches clicks on the settings screen by view id. Password reset opens
 * MotifyPasswordActivity, the cache row posts a CacheClearedRunnable to handler21, and the update
 * row calls UpdateAppUtil.checkUpdate. The logout button either opens login for status 2 or logs
 * out; any other id does nothing.
 */
package com.fennelin.parenting.ui.course;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.ui.activity.LoginActivity;
import com.fennelin.parenting.ui.activity.MotifyPasswordActivity;
import com.fennelin.parenting.utils.UpdateAppUtil;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.RequestSender;
import com.talmeno.libs.http.ResponseListener;

import java.util.HashMap;
import java.util.Map;

final class SettingClickListener  implements android.view.View.OnClickListener {


    SettingClickListener(SettingFragment settingfragment)
    {
        super();
        fragment = settingfragment;
    }

    SettingFragment fragment;
    @Override
    public final void onClick(View v) {

        switch(v.getId()) {
            default:
                return;

            case R.id.reResetPassword:
                MotifyPasswordActivity.start(fragment.c());
                return;

            case R.id.reCache:
            	 fragment.handler21.post(new CacheClearedRunnable(this));
                break;

            case R.id.reUpdate:
                // fragment.self is set only in SettingFragment.onCreate2, so this relies on that
                // having run.
                UpdateAppUtil.checkUpdate(fragment.self);
                return;

            case R.id.btnLogout:
            	// getStatus() must be non-null here, since intValue() is called on it.
            	int status = UserUtil.getInstance().getUser().getStatus().intValue();
				/**
				 * 判断当前为游客状态，则点击跳转登陆，不发送退出请求
				 */
				if (status == 2) {
					LoginActivity.start(fragment.c(), false);
				}else {
					/*
					 * 正常登陆用户，执行退出操作
					 */
					FragmentActivity context = fragment.c();
					ResponseListener responseListener = fragment.logoutCallback;
					// The logout request carries the token but is not awaited. The toast, the
					// local logout, finishing the activity and opening login all happen at once,
					// and the reply only reaches logoutCallback.
					HttpRequest httprequest = new HttpRequest(ApiConstants.logoutUrl);
					httprequest.setListener(responseListener);
					Map<String, String> hashmap = new HashMap<String, String>();
					hashmap.put("token", ApiConstants.token);
					RequestSender.getInstance(context).send(httprequest, hashmap);
					Toast.makeText(fragment.c(),"注销成功",Toast.LENGTH_SHORT).show();

					UserUtil.getInstance().logout(fragment.c());
					fragment.c().finish();
					LoginActivity.start(fragment.c(), false);
				}
               return;
        }
    }

}
