/*
 * Handles the reply to the avatar upload. On code 1 with a result, the string inside the
 * MyApiResult is stored through UserUtil as the user's head image; any other reply is ignored.
 */
package com.fennelin.parenting.ui.activity;

import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.ResponseListener;

final class HeadImgResponseListener implements ResponseListener {

    HeadImgResponseListener() {
    }

    @Override
    public final void onResponse(String url, int code, Object result, int updateType) {
        if (code == 1) {
            if (result != null) {
                // The cast matches the String target type that AvatarCropListener gives the
                // parser.
                @SuppressWarnings("unchecked")
                String urlStr = ((MyApiResult<String>) result).getResult();
                UserUtil.getInstance().saveHeadImg(urlStr);
            }
        }
    }
}
