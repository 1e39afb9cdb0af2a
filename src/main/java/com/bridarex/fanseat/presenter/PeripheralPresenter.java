/*
 * Drives a search screen's three server calls: a goods-name search, loading of search history, and
 * deletion of that history, each keyed by values read from the PeripheralView at call time. Each
 * public method stores the hosting activity and the view in fields, hands the request to
 * PeripheralBiz, and routes the listener's result back to the view. The two searches open the
 * activity's progress dialog and close it in both the success and failure callbacks; deletion
 * shows no dialog. One PeripheralListener type serves both searches, so each call acts only on the
 * callbacks for its own kind of result.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PeripheralsearchBean;
import com.bridarex.fanseat.bean.SearchHistoryBean;
import com.bridarex.fanseat.biz.sensationbiz.DeleteHistoryListener;
import com.bridarex.fanseat.biz.sensationbiz.PeripheralBiz;
import com.bridarex.fanseat.biz.sensationbiz.PeripheralListener;
import com.bridarex.fanseat.view.activity.sensationview.PeripheralView;

import java.util.List;

public class PeripheralPresenter extends BasePresenter<PeripheralView> {

    private PeripheralBiz peripheralBiz = new PeripheralBiz();
    /**
     * Refreshed from getUi() by every public method, so callbacks report to the view that was
     * current when the request started.
     */
    private PeripheralView peripheralView;
    private BaseActivity activity;

    public PeripheralPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void searchName() {
        activity = (BaseActivity) getActivity();
        activity.showProgressDialog();
        peripheralView = getUi();
        // The goods name and user id are read once here; edits in the view after this point do not
        // change the pending request.
        peripheralBiz.searchName(peripheralView.getGoods_name(), peripheralView.getUser_id(), new PeripheralListener() {
            @Override
            public void searchNameSucc(BaseBean<List<PeripheralsearchBean>> regBean) {
                activity.closeProgressDialog();
                peripheralView.disNameData(regBean);
            }

            @Override
            public void searchNameFail(String msg) {
                activity.closeProgressDialog();
                peripheralView.showToast(msg);
            }

            // This request only produces name results, so the history callbacks take no action.
            @Override
            public void searchHistorySucc(BaseBean<List<SearchHistoryBean>> regBean) {

            }

            @Override
            public void searchHistoryFail(String msg) {

            }

        });
    }

    public void searchHistory() {
        activity = (BaseActivity) getActivity();
        activity.showProgressDialog();
        peripheralView = getUi();
        // History is selected by the view's type value rather than by a goods name.
        peripheralBiz.searchHistory(peripheralView.getType(), peripheralView.getUser_id(), new PeripheralListener() {

            @Override
            public void searchNameSucc(BaseBean<List<PeripheralsearchBean>> regBean) {

            }

            @Override
            public void searchNameFail(String msg) {

            }

            @Override
            public void searchHistorySucc(BaseBean<List<SearchHistoryBean>> regBean) {
                activity.closeProgressDialog();
                peripheralView.disHistoryData(regBean);
            }

            @Override
            public void searchHistoryFail(String msg) {
                activity.closeProgressDialog();
                peripheralView.showToast(msg);
            }

        });
    }

    /**
     * Unlike the searches, deletion runs without a progress dialog, and on failure the view gets
     * no message text, only deleteFail.
     */
    public void deleteHistory() {
        activity = (BaseActivity) getActivity();
        peripheralView = getUi();
        peripheralBiz.deleteHistory(peripheralView.getType(), peripheralView.getUser_id(), new DeleteHistoryListener() {
            @Override
            public void deleteSucc() {
                peripheralView.deleteSucc();
            }

            @Override
            public void deleteFail() {
                peripheralView.deleteFail();
            }
        });
    }
}
