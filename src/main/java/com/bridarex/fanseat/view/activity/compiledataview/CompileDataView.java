/*
 * The presenter uses this to work with the profile edit screen: it reads the trimmed field values,
 * shows the loaded user and picked images, and closes the page.
 */
package com.bridarex.fanseat.view.activity.compiledataview;

import android.graphics.Bitmap;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.UserBean;

public interface CompileDataView extends BaseUI {


    void showImages(Bitmap bitmap);

    String getNickName();

    String getBirth();

    String getConstellation();

    String getBlood();

    String getUserHeight();

    String getUserWeight();

    void exit();

    void showUi(UserBean user);
}
