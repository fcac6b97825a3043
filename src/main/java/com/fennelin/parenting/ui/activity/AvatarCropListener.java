/*
 * Receives the cropped avatar bitmap from CropHelper, which gets a new instance of this class in
 * UserInfoActivity.onActivityResult. The bitmap is shown in the activity's icon view and then
 * uploaded. It is first written to a file, and that same path is set as the request's tag for
 * FileUploader under the "img" field. The server reply goes to the activity's headImgListener.
 */
package com.fennelin.parenting.ui.activity;

import android.graphics.Bitmap;

import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.utils.BitmapUtil;
import com.talmeno.libs.crop.CropHelper;
import com.talmeno.libs.http.FileUploader;
import com.talmeno.libs.http.ResponseListener;
import com.talmeno.libs.http.TaggedHttpRequest;

import java.util.HashMap;
import java.util.Map;

final class AvatarCropListener implements CropHelper.BitmapCallback {

    private UserInfoActivity activity;

    AvatarCropListener(UserInfoActivity act) {
        this.activity = act;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {

        // A null bitmap ends the callback, so nothing is shown, saved or sent.
        if (bitmap != null) {
            // The file is saved as PNG before the request is built, because the request refers to
            // the image only by this path.
            BitmapUtil.saveBitmap("/sdcard/upload.png", bitmap, 80, Bitmap.CompressFormat.PNG);
            activity.userIconView.setImageBitmap(bitmap);
            ResponseListener listener = activity.headImgListener;
            TaggedHttpRequest request = new TaggedHttpRequest();
            // The token is sent twice: in the query string here and in the form params below.
            request.setUrl(String.valueOf(ApiConstants.setUserHeadImgUrl) + "?token=" + ApiConstants.token);
            request.setTag("/sdcard/upload.png");
            request.setParser(new ApiResultParser(String.class, false));
            Map<String, String> params = new HashMap<>();
            params.put("token", ApiConstants.token);
            request.setData(params);
            request.setListener(listener);
            FileUploader.upload(activity, request, "img");
        }
    }
}
