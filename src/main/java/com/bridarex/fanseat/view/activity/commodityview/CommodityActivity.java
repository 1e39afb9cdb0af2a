/*
 * Auction bidding screen: a horizontal pager of auction items, each page showing one item's live
 * countdown, bid count, current price and bid history. The presenter loads items in pages of four
 * through slideRemitsPrice, then loads detail for the selected bidder_id through disData. Swiping
 * changes bidder_id and fetches again, and reaching the last page requests the next page. A
 * background thread ticks once a second through timeHandler, which lowers the shared countdown and
 * redraws the bound page's time labels. Bidding needs a stored idcard, then goes either to
 * MarginActivity or to a bottom dialog that builds a raise in price-dependent steps.
 */
package com.bridarex.fanseat.view.activity.commodityview;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.CommoditListAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;
import com.bridarex.fanseat.presenter.CommdityPresenter;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.NoPreloadViewPager;
import com.bridarex.fanseat.view.activity.margin.MarginActivity;
import com.bridarex.fanseat.view.activity.player.SlideLayout;
import com.bridarex.fanseat.view.activity.realnameview.RealNameActivity;

import java.util.ArrayList;
import java.util.List;

public class CommodityActivity extends BaseActivity<CommdityPresenter, CommodityView> implements CommodityView {

    private SlideLayout mSlide_layout;
    private TextView mTvLeft, mTvRight;
    private static TextView mTvAuction, mTvCompetive, mTvName;
    private ImageButton imageButton;
    private ListView mLvData;
    private CommoditListAdapter commoditListAdapter;
    /**
     * Keeps the one-second tick thread looping; onDestroy clears it so the thread ends after its
     * current sleep.
     */
    private boolean isRun = true;
    /**
     * Item currently shown; the presenter reads it through getBidder_id when it fetches detail.
     */
    private String bidder_id;
    private String activity_id;
    private PlayerBean beanData;
    /**
     * Remaining time in milliseconds; disData sets it from the detail's seconds, and each tick
     * lowers it by 1000.
     */
    private int countdown;
    /**
     * Index of the pager child that disData binds its views from.
     */
    private int currentPosition;
    /**
     * Reused for each MarginActivity launch; its extras are overwritten each time.
     */
    private Intent jintent;

    @Override
    protected CommdityPresenter createPresenter() {
        return new CommdityPresenter(true);
    }

    @Override
    protected CommodityView getUi() {
        return this;
    }

    @Override
    public void initData() {

        jintent = new Intent(this, MarginActivity.class);

        mVpCommodity.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Reaching the last loaded page asks the presenter for the next page of items;
                // currentPage advances only when a non-empty page comes back.
                if (position == listData.size() - 1) {
                    getPresenter().getCommditySlideRemits();
                }
                if(position == listData.size()){
                    Toast.makeText(CommodityActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onPageSelected(int position) {
                // bidder_id is replaced with the selected item's id only when it already holds a
                // value, and the detail is then fetched for that item.
                if (!TextUtils.isEmpty(bidder_id)) {
                    bidder_id = listData.get(position).getBidder_id();
                    getPresenter().getCommdityData();
                }
                currentPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                if (currentPosition == listData.size() - 1) {
                } else if (currentPosition == 0) {
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first detail fetch is started by slideRemitsPrice; later resumes refresh it only
        // once items exist.
        if (listData.size() != 0) {
            getPresenter().getCommdityData();
        }
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        bidder_id = intent.getStringExtra("bidder_id");
        activity_id = intent.getStringExtra("activity_id");
        name = intent.getStringExtra("name");


        //表示从哪里获取资源 去哪里显示
        getPresenter().getCommditySlideRemits();
        mVpCommodity = (NoPreloadViewPager) findViewById(R.id.commodity_viewpager);
        commoditListAdapter = new CommoditListAdapter(this);

    }

    @Override
    public int addLayout(Bundle SavedInstanceStates) {
        isSetStatusBar = true;
        return R.layout.activity_commodity;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_details_pat:
                // With no stored idcard, the user is sent to real-name verification instead of
                // bidding.
                String idcard = (String) SPUtils.get(this, "idcard", "");
                if ("".equals(idcard)) {
                    startActivity(new Intent(this, RealNameActivity.class));
                } else {
                    // user_cash picks the flow: "0" opens the raise dialog, "1" and "2" open
                    // MarginActivity with type "0" and "1", and any other value does nothing.
                    // beanData must already be set by disData.
                    if ("0".equals(beanData.getUser_cash())) {
                        showDialog();
                    } else if ("1".equals(beanData.getUser_cash())) {
                        jintent.putExtra("start_price", beanData.getBidder_start_price());
                        jintent.putExtra("bidder_id", beanData.getBidder_id());
                        jintent.putExtra("type", "0");
                        startActivity(jintent);
                    } else if ("2".equals(beanData.getUser_cash())) {
                        jintent.putExtra("start_price", beanData.getBidder_start_price());
                        jintent.putExtra("bidder_id", beanData.getBidder_id());
                        jintent.putExtra("type", "1");
                        startActivity(jintent);
                    }


                }
                break;
            case R.id.ibtn_details_back:
                finish();
                break;
            // Submits the bid built in the dialog (see getOffer_price) and then closes the dialog.
            case R.id.btn_player_ok:
                getPresenter().getOfferPrice();
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void showToast(String msg) {

    }

    public String getBidder_id() {
        return bidder_id;
    }

    public String getUser_id() {
        // User id read from preferences under the driverId key.
        return String.valueOf(SPUtils.get(this, "driverId", ""));
    }

    @Override
    public String getOffer_price() {
        // Adds the dialog's raise to the parsed current price. currentPrice is a Double, so the
        // result carries a decimal: 1000.0 plus 50 gives "1050.0". showDialog must have run first
        // so that currentPrice and mTvPrice exist.
        return String.valueOf(currentPrice + Integer.valueOf(mTvPrice.getText().toString()));
    }

    public String getActivity_id() {
        return activity_id;
    }

    private long day;
    private long hour;
    private long minute;
    private long second;
    private int remaining;

    /**
     * Each message 1 lowers the countdown and shows its two largest units: 1 day 3 hours as 1天/3时,
     * 2 hours 5 minutes as 2时/5分, otherwise minutes and seconds.
     */
    private Handler timeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                computeTime();

                if (day > 0) {
                    mTvLeft.setText(day + "天");
                    mTvRight.setText(hour + "时");
                } else if (hour > 0) {
                    mTvLeft.setText(hour + "时");
                    mTvRight.setText(minute + "分");
                } else {
                    // Once the countdown reaches zero or goes below it, every unit is zero or
                    // negative, so the labels show 0分 0秒.
                    if (minute <= 0 && second <= 0) {
                        mTvLeft.setText( "0分");
                        mTvRight.setText( "0秒");

                        timeHandler.removeCallbacks(null);
                    } else {
                        mTvLeft.setText(minute + "分");
                        mTvRight.setText(second + "秒");
                    }
                }
            }
        }
    };

    /**
     * Posts message 1 to timeHandler every second until isRun is cleared; disData starts it only
     * once.
     */
    private void startRun() {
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

    /**
     * Splits the remaining milliseconds into whole days, hours, minutes and seconds with int
     * division. For example, countdown 3662000 becomes 3661000, which gives 0 days, 1 hour, 1
     * minute and 1 second.
     */
    private void computeTime() {
        remaining = countdown - 1000;
        countdown = remaining;
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        day = remaining / dd;
        hour = (remaining - day * dd) / hh;
        minute = (remaining - day * dd - hour * hh) / mi;
        second = (remaining - day * dd - hour * hh - minute * mi) / ss;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRun = false;
        listData.clear();
    }

    /**
     * Next page to request; it is incremented only when slideRemitsPrice receives items.
     */
    private int currentPage = 1;

    @Override
    public String getCurrentPage() {
        return String.valueOf(currentPage);
    }

    @Override
    public String getPage_size() {
        // Number of items requested per page.
        return "4";
    }

    private String name;

    @Override
    public String getName() {


        // A null or empty name is sent as an empty string.
        return !TextUtils.isEmpty(name) ? name : "";
    }

    /**
     * 加载数据
     * 逻辑
     */

    @Override
    public void disData(PlayerBean commodityBean) {

        // Looks up the views inside the pager child on every call, so the timer labels and the bid
        // button act on the page bound last.
        View childAt = mVpCommodity.getChildAt(currentPosition);

        mTvLeft = ((TextView) childAt.findViewById(R.id.tv_time_left));
        mTvRight = ((TextView) childAt.findViewById(R.id.tv_time_right));
        mTvAuction = ((TextView) childAt.findViewById(R.id.tv_auction_details_auction));
        mTvCompetive = ((TextView) childAt.findViewById(R.id.tv_auction_datails_competitive));
        mTvName = ((TextView) childAt.findViewById(R.id.tv_auction_datails_name));
        mLvData = ((ListView) childAt.findViewById(R.id.lv_auction_data));
        imageButton = ((ImageButton) childAt.findViewById(R.id.ibtn_details_pat));
        imageButton.setOnClickListener(this);
        findViewById(R.id.ibtn_details_back).setOnClickListener(this);
        childAt.findViewById(R.id.ibtn_details_back).setOnClickListener(this);
        beanData = commodityBean;
        // The countdown arrives in seconds and is kept in milliseconds.
        countdown = beanData.getCountdown() * 1000;
        mTvAuction.setText(beanData.getOffer_count());
        mTvCompetive.setText(beanData.getOffer_price());
        mTvName.setText(beanData.getBidder_truename());
        commoditListAdapter.addList(beanData.getData());
        mLvData.setAdapter(commoditListAdapter);
        // Scrolls the bid history to its last row.
        mLvData.setSelection(commoditListAdapter.getCount());

        // Only the first detail starts the tick thread; later calls just reset countdown, and the
        // running thread keeps lowering it.
        if (isCreates) {
            startRun();
            isCreates = false;
        }
    }

    @Override
    public void disInfo(String info) {


    }

    @Override
    public void offerPrice(String msg) {
        // Both bid outcomes fetch the detail again so the price and history refresh: success shows
        // a white centred toast, a too-low bid a red one.
        getPresenter().getCommdityData();
        showToasts("出价成功",R.color.cffffff);
    }

    @Override
    public void offerInfo(String msg) {
        getPresenter().getCommdityData();
        showToasts("出价低于他人，请重新竞拍",R.color.cff001b);
    }

    private List<SlideRemitsBean> data;

    /************************************
     * private
     * 拍卖
     *
     *
     **************************/

    private ArrayList<SlideRemitsBean> listData = new ArrayList<>();
    private ArrayList<View> viewList = new ArrayList<>();
    private CommodityNoPreloadAdapter commodityNoPreloadAdapter;
    private NoPreloadViewPager mVpCommodity;


    @Override
    public void slideRemitsPrice(BaseBean<List<SlideRemitsBean>> starBean) {
        data = starBean.getData();
        // An empty page leaves the list, the page number and the adapter untouched.
        if (data.size() > 0) {
            currentPage += 1;
            listData.addAll(data);
            // The offscreen limit covers every loaded page, so the pager keeps every page view
            // loaded while swiping.
            mVpCommodity.setOffscreenPageLimit(listData.size());
            // The first non-empty page creates the adapter at position 0. Later pages hand the
            // whole accumulated list to the existing adapter and notify it.
            if (commodityNoPreloadAdapter == null) {
                currentPosition = 0;
                commodityNoPreloadAdapter = new CommodityNoPreloadAdapter(this);
                commodityNoPreloadAdapter.addList(listData);
                mVpCommodity.setAdapter(commodityNoPreloadAdapter);

            } else {
                commodityNoPreloadAdapter.addList(listData);
                commodityNoPreloadAdapter.notifyDataSetChanged();
            }

            // The first batch selects its first item and fetches its detail.
            if (isCreate) {
                bidder_id = listData.get(0).getBidder_id();
                getPresenter().getCommdityData();
                isCreate = false;
            }
        }

    }

    @Override
    public void slideRemitsInfo() {

    }


    /**
     * Long toast centred on screen, with its message text recoloured from the given colour
     * resource.
     */
    public void showToasts(String info,int text_color) {
        Toast toast = Toast.makeText(getApplicationContext(), info,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
        v.setTextColor(getResources().getColor(text_color));
        toast.show();
    }




    //是否首次加载商品数据 / 是否已启动倒计时
    private boolean isCreate = true;
    private boolean isCreates = true;
    private Integer the_price;
    /**
     * Price parsed by showDialog from the competitive-price label; getOffer_price adds the raise
     * to it.
     */
    private Double currentPrice;

    /*
     *	对话框弹出
     */
    private ImageView mIvReduciton;
    private ImageView mIvNoRed;
    private TextView mTvPrice;
    private Dialog dialog;

    /*
     *	dialog
    */
    private void showDialog() {

        // disData must already have filled the price label with a number, otherwise Double.valueOf
        // throws.
        currentPrice = Double.valueOf(mTvCompetive.getText().toString());

        // The step grows with the price: under 1000 gives 10, under 2000 gives 50, under 5000
        // gives 100, under 10000 gives 200, under 50000 gives 500, under 100000 gives 1000, and
        // anything higher gives 5000. For example, 2500 gives 100.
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
        mIvReduciton = ((ImageView) inflate.findViewById(R.id.iv_player_reduction));
        mIvNoRed = ((ImageView) inflate.findViewById(R.id.iv_player_no_reduction));
        mTvPrice = ((TextView) inflate.findViewById(R.id.tv_player_the_price));
        inflate.findViewById(R.id.iv_player_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvReduciton.setVisibility(View.VISIBLE);
                mIvNoRed.setVisibility(View.GONE);
                // Each add raises the amount by one step and shows the reduce button again.
                Integer add_num = Integer.valueOf(mTvPrice.getText().toString());
                int add_sum = add_num + the_price;
                mTvPrice.setText(add_sum + "");
            }
        });
        inflate.findViewById(R.id.btn_player_ok).setOnClickListener(this);
        mIvReduciton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Integer reduction_num = Integer.valueOf(mTvPrice.getText().toString());
                Integer reduction_sum = reduction_num - the_price;
                mTvPrice.setText(reduction_sum + "");

                // When the amount drops to one step or less, the reduce button is swapped for its
                // disabled image, so the raise does not go below one step. With a step of 100,
                // reducing 200 to 100 hides it.
                if (reduction_sum <= the_price) {
                    mIvReduciton.setVisibility(View.GONE);
                    mIvNoRed.setVisibility(View.VISIBLE);
                }
            }
        });
        // The raise starts at one step.
        mTvPrice.setText(the_price + "");
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Shown as a full-width bottom sheet sized to its content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (WindowManager.LayoutParams.MATCH_PARENT);
        lp.height = (WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
