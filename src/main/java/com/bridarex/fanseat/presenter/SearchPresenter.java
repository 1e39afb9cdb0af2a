/*
 * Drives a search screen with three server calls: a name search filtered by code, name and type,
 * loading of search history by type, and deletion of that history. Each method stores the current
 * activity and view in fields, calls SearchBiz, and routes the listener result back to SearchView.
 * Both searches open the activity's progress dialog and close it in their success and failure
 * callbacks; deletion shows no dialog. The shared SearchListener carries callbacks for both
 * searches, so each call acts only on those for its own result.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchHistoryBean;
import com.bridarex.fanseat.bean.SearchNameBean;
import com.bridarex.fanseat.biz.sensationbiz.DeleteHistoryListener;
import com.bridarex.fanseat.biz.sensationbiz.SearchBiz;
import com.bridarex.fanseat.biz.sensationbiz.SearchListener;
import com.bridarex.fanseat.view.activity.sensationview.SearchView;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchView> {

    private SearchBiz searchBiz = new SearchBiz();
    private SearchView searchView;
    private BaseActivity activity;

    public SearchPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void searchName() {
        activity=(BaseActivity)getActivity();
        activity.showProgressDialog();
        searchView = getUi();
        // All four values are read from the view when the call starts; later edits do not affect
        // this request.
        searchBiz.searchName(searchView.getCode(), searchView.getName(), searchView.getType(), searchView.getUser_id(), new SearchListener() {
            @Override
            public void searchNameSucc(BaseBean<List<SearchNameBean>> regBean) {
                activity.closeProgressDialog();
                searchView.disNameData(regBean);
            }

            @Override
            public void searchNameFail(String msg) {
                activity.closeProgressDialog();
                searchView.showToast(msg);
            }

            @Override
            public void searchHistorySucc(BaseBean<List<SearchHistoryBean>> regBean) {

            }

            @Override
            public void searchHistoryFail(String msg) {

            }

        });
    }

    public void searchHistory() {
        activity=(BaseActivity)getActivity();
        activity.showProgressDialog();
        searchView = getUi();
        // History uses only the type and user id, not the search code or name.
        searchBiz.searchHistory(searchView.getType(),searchView.getUser_id(), new SearchListener() {

            @Override
            public void searchNameSucc(BaseBean<List<SearchNameBean>> regBean) {

            }

            @Override
            public void searchNameFail(String msg) {

            }

            @Override
            public void searchHistorySucc(BaseBean<List<SearchHistoryBean>> regBean) {
                activity.closeProgressDialog();
                searchView.disHistoryData(regBean);
            }

            @Override
            public void searchHistoryFail(String msg) {
                activity.closeProgressDialog();
                searchView.showToast(msg);
            }

        });
    }

    /**
     * No progress dialog here, and failure reaches the view as deleteFail without a message.
     */
    public void deleteHistory() {
        activity=(BaseActivity)getActivity();
        searchView = getUi();
        searchBiz.deleteHistory(searchView.getType(),searchView.getUser_id(), new DeleteHistoryListener() {
            @Override
            public void deleteSucc() {
                searchView.deleteSucc();
            }

            @Override
            public void deleteFail() {
                searchView.deleteFail();
            }
        });
    }
}
