/*
 * Forwards the category reply to the fragment's handler as a CategoryResponseTask holding the code
 * and the result, but only while owner.f() returns true; otherwise the reply is dropped.
 */
package com.fennelin.parenting.ui.early;

import com.talmeno.libs.http.ResponseListener;

final class CategoryResponseListener implements ResponseListener {
    final EarlyEducationFragment owner;
    CategoryResponseListener(EarlyEducationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(String s, int code, Object result, int i2) {
        if (owner.f()) {
            owner.handler.post(new CategoryResponseTask(this,code,result));
        }
    }
}
