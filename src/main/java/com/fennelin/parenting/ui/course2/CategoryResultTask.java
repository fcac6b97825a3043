/*
 * Applies FindFragment's age-section reply on its handler. Status 1 with data passes the map to
 * applyAgeMap; status 2 shows a time-out toast and other results a failure toast.
 */
package com.fennelin.parenting.ui.course2;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyAgeApiResult;

import java.util.Map;

final class CategoryResultTask implements Runnable {
    private CategoryResponse owner;
    private final Object data;
    private final int status;

    CategoryResultTask(CategoryResponse categoryresponse, int i, Object obj) {
        owner = categoryresponse;
        status = i;
        data = obj;
    }

    public final void run() {
        FindFragment findfragment = owner.owner;
        if(status == 1 && data != null) {
            MyAgeApiResult myagemapapiresult = (MyAgeApiResult)data;
            Map<Integer, String> maps = myagemapapiresult.getResult();
            // A non-empty map is cached and used; an empty one makes applyAgeMap fall back to the
            // cache or request again.
            owner.owner.applyAgeMap(maps);
        } else if(status == 2) {
            Toast.makeText(owner.owner.c(), R.string.time_out, 0).show();
        } else {
            Toast.makeText(owner.owner.c(), R.string.request_fail, 0).show();
        }
    }
}
