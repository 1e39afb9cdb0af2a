/*
 * Shows one auction item: the presenter loads it into disData, which fills the price, bid count,
 * name and bid list. On the first load only, disData also loads the bidder images and starts a
 * background thread. That thread posts a message every second to timeHandler, which calls
 * computeTime to take one second off countdown and shows the two largest units left. Tapping the
 * bid button checks the saved id card and the item's user_cash value. Depending on these, it opens
 * RealNameActivity, MarginActivity or the raise dialog. The dialog's confirm button asks the
 * presenter to submit getOffer_price, and the offer callbacks then reload the item.
 */
package com.bridarex.fanseat.view.activity.commodityview;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.CommoditListAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.presenter.ItemCommdityPresenter;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.margin.MarginActivity;
import com.bridarex.fanseat.view.activity.realnameview.RealNameActivity;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ItemCommodityActivity extends BaseActivity<ItemCommdityPresenter, ItemCommodityView> implements ItemCommodityView {


    private TextView mTvLeft,mTvRight;
    private static TextView mTvAuction, mTvCompetive, mTvName;
    private ListView mLvData;
    private ImageButton imageButton;
    private String bidder_id;
    private CommoditListAdapter commoditListAdapter;
    private PlayerBean commBean;
    /**
     * Remaining time split into units by computeTime and read by timeHandler to fill the two time
     * labels.
     */
    private long day, hour, minute, second;
    private ImageView mIvPlayerBack, mPlayIv,mIvNoRed,mIvReduciton;
    private Dialog dialog;
    /**
     * Raise step chosen in showDialog from the current price; the dialog's plus and minus buttons
     * move the raise by exactly this amount.
     */
    private Integer the_price;
    /**
     * Price read from mTvCompetive when the dialog opens; getOffer_price adds the chosen raise to
     * it.
     */
    private Double currentPrice;
    /**
     * True until the first non-null disData, so the images load and the timer thread starts once
     * even though the item is reloaded after every offer.
     */
    private boolean isCreate = true;
    /**
     * Reused by both deposit branches in widgetClick; its extras are overwritten on each tap.
     */
    private Intent jintent;
    private TextView mTvPrice;

    @Override
    public void showToast(String msg) {

    }

    @Override
    public String getBidder_id() {
        return bidder_id;
    }

    @Override
    public String getUser_id() {
        // Reads the value saved under the "driverId" key, passing an empty string as the default.
        return String.valueOf(SPUtils.get(this, "driverId", ""));
    }

    @Override
    public String getOffer_price() {
        // Adds the raise to the double price, so 1200.0 plus 50 gives "1250.0". It needs
        // showDialog to have set currentPrice and mTvPrice first, so it only holds a value after
        // the dialog has been opened.
        return String.valueOf(currentPrice + Integer.valueOf(mTvPrice.getText().toString()));
    }

    @Override
    public void disData(PlayerBean commodityBean) {
        if (commodityBean != null) {
            commBean = commodityBean;
            // Scales the server countdown by 1000 into the milliseconds computeTime works in;
            // every reload resets the timer to the fresh value.
            countdown = commBean.getCountdown() * 1000;
            mTvAuction.setText(commBean.getOffer_count());
            mTvCompetive.setText(commBean.getOffer_price());
            mTvName.setText(commBean.getBidder_truename());
            commoditListAdapter.addList(commBean.getData());
            mLvData.setAdapter(commoditListAdapter);
            // Scrolls the list to its last row.
            mLvData.setSelection(commoditListAdapter.getCount());
            if (isCreate) {
                // The same image is loaded twice: blurred into the background view and unchanged
                // into the foreground view.
                Glide.with(this).load(commBean.getBidder_img()).apply(new RequestOptions().transform(new BlurTransformation(14, 3))).into(mIvPlayerBack);
                Glide.with(this).load(commBean.getBidder_img()).into(mPlayIv);
                startRun();
                isCreate = false;
            }
        }
    }

    @Override
    public void disInfo(String msg) {

    }

    @Override
    public void offerPrice(String msg) {
        // Reloads the item so the screen shows the new state; isCreate is already false, so no
        // second timer thread starts.
        getPresenter().getCommdityData();
        showToasts("出价成功", R.color.cffffff);
    }

    @Override
    public void offerInfo(String msg) {
        // Reloads after this outcome too, then shows its message in a different text colour.
        getPresenter().getCommdityData();
        showToasts("出价低于他人，请重新竞拍", R.color.cff001b);
    }

    @Override
    protected ItemCommdityPresenter createPresenter() {
        return new ItemCommdityPresenter(true);
    }

    @Override
    protected ItemCommodityView getUi() {
        return this;
    }

    @Override
    public void initData() {
        // imageButton is assigned in initView, so initView must run before this method.
        jintent =new Intent(this,MarginActivity.class);
        commoditListAdapter = new CommoditListAdapter(this);
        imageButton.setOnClickListener(this);
        findViewById(R.id.ibtn_details_back).setOnClickListener(this);
        findViewById(R.id.ibtn_details_back).setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Read before the load request because the presenter asks for it through getBidder_id.
        bidder_id = getIntent().getStringExtra("bidder_id");
        // The request is sent before the views are looked up. disData writes to these views and to
        // commoditListAdapter, so its result must not arrive before initView and initData finish.
        getPresenter().getCommdityData();
        mTvLeft = (TextView) findViewById(R.id.tv_time_left);
        mTvRight = (TextView) findViewById(R.id.tv_time_right);
        mTvAuction = (TextView) findViewById(R.id.tv_auction_details_auction);
        mTvCompetive = (TextView) findViewById(R.id.tv_auction_datails_competitive);
        mTvName = (TextView) findViewById(R.id.tv_auction_datails_name);
        mLvData = (ListView) findViewById(R.id.lv_auction_data);
        imageButton = (ImageButton) findViewById(R.id.ibtn_details_pat);
        mIvPlayerBack = (ImageView) findViewById(R.id.iv_player_background);
        mPlayIv = (ImageView) findViewById(R.id.mPlayerImageView);
    }

    @Override
    public int addLayout(Bundle bundle) {
        isSetStatusBar = true;
        return R.layout.activity_item_commodity;
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_details_pat:
                String idcard = (String) SPUtils.get(this, "idcard", "");
                // With no id card saved, the tap opens RealNameActivity instead of any bidding
                // step.
                if ("".equals(idcard)) {
                    startActivity(new Intent(this, RealNameActivity.class));
                } else if (commBean != null) {
                    // A user_cash of "0" opens the raise dialog. "1" and "2" open MarginActivity
                    // with the start price and item id, differing only in the type extra "0" or
                    // "1". Any other value does nothing, as does a tap before the item has loaded.
                    if ("0".equals(commBean.getUser_cash())) {
                        showDialog();
                    } else if ("1".equals(commBean.getUser_cash())) {
                        jintent.putExtra("start_price", commBean.getBidder_start_price());
                        jintent.putExtra("bidder_id", commBean.getBidder_id());
                        jintent.putExtra("type", "0");
                        startActivity(jintent);
                    } else if ("2".equals(commBean.getUser_cash())) {
                        jintent.putExtra("start_price", commBean.getBidder_start_price());
                        jintent.putExtra("bidder_id", commBean.getBidder_id());
                        jintent.putExtra("type", "1");
                        startActivity(jintent);
                    }
                }
                break;
            case R.id.btn_player_ok:
                // Confirm button of the raise dialog: submits the offer, then closes the dialog.
                getPresenter().getOfferPrice();
                dialog.dismiss();
                break;
            case R.id.ibtn_details_back:
                ItemCommodityActivity.this.finish();
                break;
            default:break;
        }
    }

    /**
     * 提示信息Toast
     *
     * @param info
     * @param text_color
     */
    public void showToasts(String info, int text_color) {
        Toast toast = Toast.makeText(getApplicationContext(), info, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        //获取Toast中message的文本，该TextView的ID为message
        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
        //设置文本颜色
        v.setTextColor(getResources().getColor(text_color));
        toast.show();
    }

    /**
     * 加价对话框
     */
    private void showDialog() {
        // The label must hold a number; disData fills it from offer_price.
        currentPrice = Double.valueOf(mTvCompetive.getText().toString());
        // Picks the step by price band: 1200 falls in 1000 to 2000, so each step is 50, and 100000
        // or more gives 5000.
        if (currentPrice < 1000) {
            the_price = 10;
        } else if (currentPrice >= 1000 && currentPrice < 2000) {
            the_price = 50;
        } else if (currentPrice >= 2000 && currentPrice < 5000) {
            the_price = 100;
        } else if (currentPrice >= 5000 && currentPrice < 10000) {
            the_price = 200;
        } else if (currentPrice >= 10000 && currentPrice < 50000) {
            the_price = 500;
        } else if (currentPrice >= 50000 && currentPrice < 100000) {
            the_price = 1000;
        } else if (currentPrice >= 100000) {
            the_price = 5000;
        }
        dialog = new Dialog(this, R.style.BottomDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pat_layout, null);
        mIvReduciton = inflate.findViewById(R.id.iv_player_reduction);
        mIvNoRed = inflate.findViewById(R.id.iv_player_no_reduction);
        mTvPrice = inflate.findViewById(R.id.tv_player_the_price);
        // Plus button: adds one step and shows the active minus image again, so 50 becomes 100.
        inflate.findViewById(R.id.iv_player_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvReduciton.setVisibility(View.VISIBLE);
                mIvNoRed.setVisibility(View.GONE);
                Integer add_num = Integer.valueOf(mTvPrice.getText().toString());
                add_num = add_num + the_price;
                mTvPrice.setText(add_num + "");
            }
        });
        inflate.findViewById(R.id.btn_player_ok).setOnClickListener(this);
        // Minus button: subtracts one step and, once the raise is down to one step, swaps in the
        // inactive image. This keeps the raise from going below the_price: 100 minus 50 leaves 50,
        // which equals the step, so minus is hidden.
        mIvReduciton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer reduction_num = Integer.valueOf(mTvPrice.getText().toString());
                reduction_num = reduction_num - the_price;
                mTvPrice.setText(reduction_num + "");
                if (reduction_num <= the_price) {
                    mIvReduciton.setVisibility(View.GONE);
                    mIvNoRed.setVisibility(View.VISIBLE);
                }
            }
        });
        // The raise always starts at one step.
        mTvPrice.setText(the_price + "");
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Makes the dialog a full-width sheet along the bottom of the screen, only as tall as its
        // content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Created as a field on the activity's thread, so the label updates run there rather than on
     * the timer thread; 1 is the only message what value the timer thread sends.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                computeTime();
                // Shows the two largest units: days and hours, else hours and minutes, else
                // minutes and seconds. For example 3725000 ms shows 1时 and 2分.
                if (day > 0) {
                    mTvLeft.setText(day + "天");
                    mTvRight.setText(hour + "时");
                } else if (hour > 0) {
                    mTvLeft.setText(hour + "时");
                    mTvRight.setText(minute + "分");
                } else {
                    // At zero or below, the labels are pinned to zero and isRun is cleared, so the
                    // timer thread posts at most one more tick before its loop ends.
                    if (minute <= 0 && second <= 0) {
                        mTvLeft.setText("0分");
                        mTvRight.setText("0秒");
                        timeHandler.removeCallbacks(null);
                        isRun = false;
                    } else {
                        mTvLeft.setText(minute + "分");
                        mTvRight.setText(second + "秒");
                    }
                }
            }
        }

    };

    /**
     * Remaining milliseconds, set in disData and lowered by 1000 in each computeTime.
     */
    private int countdown;
    /**
     * Condition of the timer loop; cleared when time runs out and in onDestroy.
     */
    private boolean isRun = true;
    private int remaining;

    private void startRun() {
        // Sleeps one second, then posts message 1, until isRun is cleared; it only schedules ticks
        // and never touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRun) {
                    try {
                        Thread.sleep(1000);
                        Message message = Message.obtain();
                        message.what = 1;
                        timeHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer loop so the thread stops posting to timeHandler once the activity is
        // gone.
        isRun = false;
    }

    private void computeTime() {
        // Each tick takes exactly one second off, however late the message is handled. For example
        // 90061000 becomes 90060000, which splits into 1 day, 1 hour, 1 minute and 0 seconds.
        remaining = countdown - 1000;
        countdown = remaining;
        // 转换为 时分秒
        int ss = 1000;// 一秒
        int mi = ss * 60;// 一分钟
        int hh = mi * 60;// 一小时
        int dd = hh * 24;// 一天
        // 取天
        day = remaining / dd;
        // 取小时
        hour = (remaining - day * dd) / hh;
        // 取分钟
        minute = (remaining - day * dd - hour * hh) / mi;
        // 取秒
        second = (remaining - day * dd - hour * hh - minute * mi) / ss;
    }

}
