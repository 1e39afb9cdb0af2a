/*
 * Lifecycle callbacks that BaseFragment forwards to its presenter.
 */
package com.bridarex.fanseat.base;

import android.os.Bundle;

public  interface BasePresenterInterface {
    void onCreate(Bundle bundle);
    void onStart();
    void onResume();
    void onPause();
    void onDestroy();
    void onStop();
}
