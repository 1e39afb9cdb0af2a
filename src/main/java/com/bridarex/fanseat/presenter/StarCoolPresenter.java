/*
 * Loads one page of a star list filtered by a name from StarCoolView, with the page number and
 * size also read from the view, and delivers the result or the error text back to it. Biz
 * callbacks are reposted through a Handler created with the presenter. As a result, view updates
 * run on the thread that constructed the presenter.
 */
package com.bridarex.fanseat.presenter;

import android.os.Handler;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchNameBean;
import com.bridarex.fanseat.biz.starcoolbiz.StarCoolBiz;
import com.bridarex.fanseat.biz.starcoolbiz.StarCoolListener;
import com.bridarex.fanseat.view.activity.starcoolview.StarCoolView;

import java.util.List;

public class StarCoolPresenter extends BasePresenter<StarCoolView>  {
    private BaseActivity activity;
    private StarCoolBiz starCoolBiz;
    private StarCoolView starCoolView;
    /**
     * Handler() binds to the Looper of the constructing thread, so the presenter has to be built
     * on a thread that has a Looper.
     */
    private Handler mHandler = new Handler();
    public StarCoolPresenter(boolean isFragment) {
        super(isFragment);
        starCoolBiz = new StarCoolBiz();
    }

    public void getStarList(){
        activity = (BaseActivity) getActivity();
        starCoolView = getUi();
        starCoolBiz.getStarCoolList(starCoolView.user_truename(),
                starCoolView.currentPage(), starCoolView.pageSize(), new StarCoolListener() {
                    @Override
                    public void onSucc(final BaseBean<List<SearchNameBean>> regBean) {
                        // Posting instead of calling directly moves the view update onto the
                        // Handler's thread, whichever thread StarCoolBiz answers on.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                starCoolView.disStarList(regBean);
                            }
                        });
                    }

                    @Override
                    public void onFail(final String msg) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                starCoolView.disInfo(msg);
                            }
                        });
                    }
                });
    }
}
