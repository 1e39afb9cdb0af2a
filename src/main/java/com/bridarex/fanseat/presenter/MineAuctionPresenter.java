/*
 * Publishes a user's auction listing after validating the form. issue checks the start price, stop
 * price, deposit, place, time and type in that order, stopping at the first bad field with an
 * alert. When all of them pass, it runs a strictly sequential chain: image token, bitmap upload,
 * video token, video upload, then the listing submit with both returned URLs. One progress dialog
 * spans the chain, and each failure step closes it and toasts the message. getActivityType
 * separately loads the activity names and ids for the view.
 */
package com.bridarex.fanseat.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.biz.compiledatabiz.OnGetTokenListener;
import com.bridarex.fanseat.biz.mineauctionbiz.MineAuctionBiz;
import com.bridarex.fanseat.biz.mineauctionbiz.OnGetActivityType;
import com.bridarex.fanseat.biz.regbiz.OnGetMsgListener;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.mineauction.MineAuctionActivity;
import com.bridarex.fanseat.view.activity.mineauction.MineAuctionView;

public class MineAuctionPresenter extends BasePresenter<MineAuctionView> {

    private final MineAuctionBiz mineAuctionBiz = new MineAuctionBiz();
    private MineAuctionView ui;
    /**
     * Upload results kept across the nested callbacks; imgUrl is filled before the video token is
     * requested, so both are set when the listing is submitted.
     */
    private String imgUrl;
    private String videoUrl;

    public MineAuctionPresenter(boolean isFragment) {
        super(isFragment);
    }

    /**
     * bitmap and videoPath feed the two uploads; startTime, codeByAMap and activityId go unchanged
     * into the final submit.
     */
    public void issue(final Bitmap bitmap, final String videoPath, final String startTime, final String codeByAMap, final String activityId) {

        ui = getUi();
        final String start = ui.getStart();
        // judgeStart and judgeStop show their own alert, so a false result just ends the method
        // here.
        if (judgeStart(start)) {
            final String stopPrice = ui.getStopPrice();
            if (judgeStop(stopPrice, start)) {
                String cash = ui.getCash();
                // The deposit must be non-empty and not exactly the string "0".
                if (!TextUtils.isEmpty(cash) && !"0".equals(cash)) {

                    final String add = ui.getAdd();
                    // Place, time and type each must be non-empty and differ from their own fixed
                    // prompt literal, and each failure shows the same alert.
                    if (!TextUtils.isEmpty(add) && !"选择地点".equals(add)) {

                        String time = ui.getTime();

                        if (!TextUtils.isEmpty(time) && !"选择时间".equals(time)) {

                            String type = ui.getType();
                            if (!TextUtils.isEmpty(type) && !"选择类型".equals(type)) {
                                // Cast to MineAuctionActivity for the progress dialog, so the
                                // presenter must belong to that activity.
                                final MineAuctionActivity activity = (MineAuctionActivity) getActivity();
                                activity.showProgressDialog();
                                // Each step starts only from the previous step's success callback,
                                // so a failure anywhere stops the chain before anything is
                                // submitted.
                                mineAuctionBiz.getToken(new OnGetTokenListener() {
                                    @Override
                                    public void onSucc(String token) {
                                        mineAuctionBiz.upPng(token, bitmap, new OnGetMsgListener() {
                                            @Override
                                            public void onSucc(String msg) {
                                                imgUrl = msg;
                                                mineAuctionBiz.getVideoToken(new OnGetTokenListener() {
                                                    @Override
                                                    public void onSucc(String token) {
                                                        mineAuctionBiz.upFile(token, videoPath, new OnGetMsgListener() {
                                                            @Override
                                                            public void onSucc(String msg) {
                                                                videoUrl = msg;

                                                                // The user id is read only just before the submit,
                                                                // and is "-1" when no "driverId" is stored.
                                                                String userId = (String) SPUtils.get(getActivity(), "driverId", "-1");

                                                                mineAuctionBiz.issue(userId, imgUrl, videoUrl, start, stopPrice, add, codeByAMap, startTime, activityId, new OnGetMsgListener() {

                                                                    @Override
                                                                    public void onSucc(String msg) {
                                                                        Log.e("zzz", msg);
                                                                        activity.closeProgressDialog();
                                                                        // Only a successful submit closes the dialog and
                                                                        // tells the view to exit.
                                                                        ui.exit();
                                                                    }

                                                                    @Override
                                                                    public void onFail(String msg) {
                                                                        activity.closeProgressDialog();
                                                                        ui.showToast(msg);
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onFail(String msg) {
                                                                activity.closeProgressDialog();
                                                                ui.showToast(msg);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onFail(String msg) {
                                                        activity.closeProgressDialog();
                                                        ui.showToast(msg);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                activity.closeProgressDialog();
                                                ui.showToast(msg);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        activity.closeProgressDialog();
                                        ui.showToast(msg);
                                    }
                                });

                            } else {
                                ui.showAlert();
                            }

                        } else {
                            ui.showAlert();
                        }

                    } else {
                        ui.showAlert();
                    }

                } else {
                    ui.showAlert();
                }

            }
        }
    }

    /**
     * Accepts a start price from 100 to 500000 inclusive: "100" and "500000" pass, while "99" or
     * an empty field show the alert and return false. It reads the ui field, so issue must have
     * assigned it first.
     */
    public boolean judgeStart(String start) {
        boolean isOk = false;
        if (TextUtils.isEmpty(start)) {
            ui.showAlert();
        } else {

            int startPrice = Integer.parseInt(start);
            if (startPrice >= 100 && startPrice <= 500000) {
                isOk = true;
            } else {
                ui.showAlert();
            }
        }

        return isOk;
    }

    /**
     * An empty stop price is allowed and returns true. Otherwise it must lie between the start
     * price and three times it, inclusive: with a start of 200, stops from 200 to 600 pass, while
     * 150 or 650 show the alert and return false. start is parsed again here and relies on
     * judgeStart having already accepted it.
     */
    public boolean judgeStop(String stop, String start) {
        boolean isOk = true;
        if (!TextUtils.isEmpty(stop)) {
            int startPrice = Integer.parseInt(start);
            int stopPrice = Integer.parseInt(stop);
            int top = startPrice * 3;
            if (stopPrice < startPrice || stopPrice > top) {
                ui.showAlert();
                isOk = false;
            }
        }

        return isOk;
    }

    /**
     * Passes the parallel name and id arrays to the view; a failure is dropped without any
     * message.
     */
    public void getActivityType() {
        ui = getUi();
        mineAuctionBiz.getAcitivity(new OnGetActivityType() {
            @Override
            public void onSucc(String[] name, String[] id) {
                ui.showActivityType(name, id);
            }


            @Override
            public void onFail(String msg) {

            }
        });
    }
}
