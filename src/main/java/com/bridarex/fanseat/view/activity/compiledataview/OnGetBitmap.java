/*
 * Callback that receives a bitmap once it has been obtained successfully.
 */
package com.bridarex.fanseat.view.activity.compiledataview;

import android.graphics.Bitmap;

public interface OnGetBitmap {
    void onSucc(Bitmap bitmap);
}
