/*
 * Shows auction items as pages, each with a looping video, and lets the user bid on the shown
 * item. Items come four per request through the presenter's getPlayerSlideRemits. The answer,
 * slideRemitsPrice, appends them to listData and, on the first answer, builds the adapter and
 * starts the first video. Turning a page stops the single MPlayer, points it at that page's
 * SurfaceView and asks for the bidder's details, which disData binds to the page's views. The
 * presenter's requests read their parameters from the PlayerView getters. A background thread
 * ticks timeHandler each second to show the remaining time.
 */
package com.bridarex.fanseat.view.activity.player;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.PlayerListAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;
import com.bridarex.fanseat.player.IMPlayListener;
import com.bridarex.fanseat.player.IMPlayer;
import com.bridarex.fanseat.player.MPlayer;
import com.bridarex.fanseat.player.MPlayerException;
import com.bridarex.fanseat.player.MinimalDisplay;
import com.bridarex.fanseat.presenter.PlayerPresenter;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.NoPreloadViewPager;
import com.bridarex.fanseat.view.activity.margin.MarginActivity;
import com.bridarex.fanseat.view.activity.realnameview.RealNameActivity;
import com.bridarex.fanseat.view.fragment.starfragment.NoPreloadAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayerActivity extends BaseActivity<PlayerPresenter, PlayerView> implements PlayerView, NoPreloadAdapter.Surfacelistener, PlayerNoPreloadAdapter.Surfacelistener {

    private NoPreloadViewPager mVpPlayer;
    /**
     * Set in initView from getPresenter() and used by the page listener and onResume.
     */
    private PlayerPresenter presenter;
    /**
     * mSurface is the surface the single MPlayer draws on. It is repointed to the shown page
     * before each initPlay. mPlayerView is rebound by disData.
     */
    private SurfaceView mPlayerView, mSurface;
    private String bidder_id,type,activity_id,name;
    private MPlayer mPlayer;
    /**
     * isRun keeps the countdown thread looping. isCreate makes the initial bidder selection run
     * only once. isLoading is set while a next-page request awaits its answer.
     */
    private boolean isRun = true, isCreate = true, isLoading;
    private int currentPage = 1;
    /**
     * Grows with every non-empty page. The pager adapter keeps this same list object, so additions
     * here change its count.
     */
    private ArrayList<SlideRemitsBean> listData = new ArrayList<>();
    /**
     * Index of the shown page. disData and the scroll listener use it to find that page's child
     * view.
     */
    private int currentPosition;
    private List<SlideRemitsBean> remitsBean;
    private ArrayList<View> viewList=new ArrayList<>();
    /**
     * Milliseconds left, set from the server's seconds in disData and lowered by 1000 on each
     * computeTime call.
     */
    private int countdown;
    private Intent jintent;
    private Dialog dialog;
    private PlayerListAdapter playerListAdapter;
    private TextView mTvPrice,mTvPaddress,mTvPend,mTvPtime,mTvPname,mTvPtype;
    /**
     * Set by showDialog from the shown competitive price, with the_price as the bid step for that
     * price.
     */
    private Double currentPrice;
    private ImageView mIvReduciton,mIvNoRed;
    private Integer the_price;
    private PlayerBean data;
    private PlayerNoPreloadAdapter noPreloadAdapter;
    private TextView mTvAuction, mTvCompetive, mTvName;
    private ImageView mIvBack;
    private TextView mTvAc;
    private LinearLayout mLlP;
    private ImageButton imageButton;
    /**
     * Makes disData start the countdown thread only once. Later calls only reset countdown, which
     * the running thread keeps lowering.
     */
    private boolean isCreates = true;

    @Override
    protected PlayerPresenter createPresenter() {
        return new PlayerPresenter(true);
    }

    @Override
    protected PlayerView getUi() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // Details are only refreshed once items are loaded. Before that, slideRemitsPrice makes
        // the first request. This relies on initView having created mPlayer.
        if (listData.size() != 0) {
            presenter.getBidderData();
        }
        mPlayer.onResume();
    }

    @Override
    public void initData() {
        // Reused for every trip to MarginActivity. Its extras are overwritten before each start.
        jintent = new Intent(this, MarginActivity.class);
        mVpPlayer.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Reaching the last loaded item asks for the next page, using currentPage, once
                // until its answer arrives.
                if (position == listData.size() - 1 && !isLoading) {
                    isLoading = true;
                    presenter.getPlayerSlideRemits();
                }
                // A position one past the loaded items shows a no-more-data toast.
                if (position == listData.size()) {
                    Toast.makeText(PlayerActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            @TargetApi(23)
            public void onPageSelected(int position) {
                // The selected item's bidder is only adopted when bidder_id is already non-empty.
                // disData drops answers for any other bidder, so bidder_id must be assigned before
                // getBidderData.
                if (!TextUtils.isEmpty(bidder_id)) {
                    bidder_id = listData.get(position).getBidder_id();
                    presenter.getBidderData();
                }
                // The player is stopped before currentPosition and mSurface move to the new page,
                // so initPlay binds it to the new surface.
                mPlayer.onStop();
                currentPosition = position;
                View view = mVpPlayer.getChildAt(position);
                mSurface = view.findViewById(R.id.mPlayerView);
                mPlayer.onResume();
                initPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only for pages that are neither first nor last: state 1 pauses the player and
                // state 2 resumes it.
                if (currentPosition != listData.size() - 1 && currentPosition != 0) {
                    View view = mVpPlayer.getChildAt(currentPosition);
                    mSurface = view.findViewById(R.id.mPlayerView);
                    if (state == 1) {
                        mPlayer.onPause();
                    } else if (state == 2) {
                        mPlayer.onResume();
                    }
                }


            }
        });
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // type must be present, because disData calls type.equals on it. bidder_id may be empty
        // here, and the first loaded page then sets it.
        bidder_id = intent.getStringExtra("bidder_id");
        type =intent.getStringExtra("type");
        activity_id =intent.getStringExtra("activity_id");
        name=intent.getStringExtra("name");
        mPlayer = new MPlayer();
        presenter = getPresenter();
        // The answer, slideRemitsPrice, uses mVpPlayer and mPlayer, both set in this method.
        presenter.getPlayerSlideRemits();
        mVpPlayer = findViewById(R.id.player_viewpager);
        playerListAdapter = new PlayerListAdapter(this);
    }

    @Override
    public int addLayout(Bundle savedInstanceState) {
        isSetStatusBar =true ;
        return R.layout.activity_player;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_details_back:
                backClick();
                break;
            case R.id.btn_player_ok:
                    // getOffer_price reads currentPrice and the dialog's price field, both
                    // prepared by showDialog.
                    getPresenter().getOfferPrice();
                dialog.dismiss();
                break;
            case R.id.ibtn_details_pat:
                // With no stored id card, the user goes to real-name verification. Otherwise
                // isUser_cash decides: "0" opens the bid dialog, "1" and "2" open MarginActivity
                // with type "0" or "1", and any other value does nothing. data is set because this
                // listener is only attached inside disData.
                String idcard = (String) SPUtils.get(this, "idcard", "");
                if ("".equals(idcard)) {
                    startActivity(new Intent(this, RealNameActivity.class));
                } else {
                    if ("0".equals(data.isUser_cash())) {
                        showDialog();
                    } else if ("1".equals(data.isUser_cash())) {
                        jintent.putExtra("start_price", data.getBidder_start_price());
                        jintent.putExtra("bidder_id", data.getBidder_id());
                        jintent.putExtra("type","0");
                        startActivity(jintent);
                    } else if ("2".equals(data.isUser_cash())) {
                        jintent.putExtra("start_price", data.getBidder_start_price());
                        jintent.putExtra("bidder_id", data.getBidder_id());
                        jintent.putExtra("type","1");
                        startActivity(jintent);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backClick();
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public String getBidder_id() {
        return bidder_id;
    }

    @Override
    public String getUser_id() {
        // The user id is the "driverId" preference, or "" when absent. disData compares the item's
        // author with the same value.
        return String.valueOf(SPUtils.get(this, "driverId", ""));
    }

    /**
     * The offer is the current competitive price plus the value in the dialog's price field. For
     * example, 1200.0 and 50 give "1250.0", with ".0" because currentPrice is a Double. It needs
     * showDialog to have set currentPrice and mTvPrice first.
     */
    @Override
    public String getOffer_price() {
        return String.valueOf(currentPrice + Integer.valueOf(mTvPrice.getText().toString()));
    }

    @Override
    public String getActivity_id() {
        return activity_id;
    }

    @Override
    public String getCurrentPage() {
        // Number of the next page to request. It only grows after a non-empty answer, so an empty
        // answer makes the next request ask for the same page.
        return String.valueOf(currentPage);
    }

    @Override
    public String getPage_size() {
        return "4";
    }

    @Override
    public String getName() {
        // A null or empty name is sent as "".
        return TextUtils.isEmpty(name)?"":name;
    }

    @Override
    protected void setCostomMsg(String msgEvent, String flag) {
        super.setCostomMsg(msgEvent, flag);
        // Every custom message leads to a fresh bidder-details request.
        getPresenter().getBidderData();
    }

    /**
     * Rebinds every per-page field to the views of the child at currentPosition, so the fields
     * always refer to the current page. Data of another bidder, such as a late answer for a page
     * already left, is not shown there.
     */
    @Override
    public void disData(PlayerBean playerBeanBaseBean) {
        // bidder_id must be non-null here. It comes from the intent or from the first loaded item.
        if (!bidder_id.equals(playerBeanBaseBean.getBidder_id())) {
            return;
        }
        View childAt = mVpPlayer.getChildAt(currentPosition);
        childAt.findViewById(R.id.ibtn_details_pat).setOnClickListener(this);
        mPlayerView = childAt.findViewById(R.id.mPlayerView);
        mIvBack = childAt.findViewById(R.id.iv_player_background);
        mTvAc = childAt.findViewById(R.id.tv_star_activity);
        mTvLeft = childAt.findViewById(R.id.tv_time_left);
        mTvRight = childAt.findViewById(R.id.tv_time_right);
        mTvAuction = childAt.findViewById(R.id.tv_auction_details_auction);
        mTvCompetive = childAt.findViewById(R.id.tv_auction_datails_competitive);
        mTvName = childAt.findViewById(R.id.tv_auction_datails_name);
        mLvData = childAt.findViewById(R.id.lv_auction_data);
        imageButton = childAt.findViewById(R.id.ibtn_details_pat);
        mLlP = childAt.findViewById(R.id.ll_player);
        mTvPname = childAt.findViewById(R.id.tv_player_name);
        mTvPaddress = childAt.findViewById(R.id.tv_player_address);
        mTvPtype = childAt.findViewById(R.id.tv_player_type);
        mTvPtime = childAt.findViewById(R.id.tv_player_start_time);
        mTvPend = childAt.findViewById(R.id.tv_player_end_time);

        imageButton.setOnClickListener(this);
        childAt.findViewById(R.id.ibtn_details_back).setOnClickListener(this);
        // Type "2" shows the ll_player panel. Other types leave it as the layout sets it.
        if (type.equals("2")) {
            mLlP.setVisibility(View.VISIBLE);
        }
        data = playerBeanBaseBean;
        // The bid button is hidden when the signed-in user authored this item.
        if (data.getAuthor_user_id().equals(SPUtils.get(this, "driverId", ""))) {
            imageButton.setVisibility(View.GONE);
        }
        mTvAc.setText(playerBeanBaseBean.getInfo());

        // Seconds become milliseconds. For example, 90 gives 90000, and the next tick shows 1分 and
        // 29秒.
        countdown = data.getCountdown() * 1000;
        mTvAuction.setText(data.getOffer_count());
        mTvCompetive.setText(data.getOffer_price());
        mTvName.setText(data.getBidder_truename());
        mTvPname.setText(data.getUser_truename());
        mTvPaddress.setText(data.getBidder_city());
        mTvPtype.setText(data.getActivity_name());
        mTvPtime.setText(data.getBidder_start_time());
        mTvPend.setText(data.getBidder_end_time());

        playerListAdapter.addList(playerBeanBaseBean.getData());
        mLvData.setAdapter(playerListAdapter);
        // Selects past the last row so the newest entries are in view.
        mLvData.setSelection(playerListAdapter.getCount());
        // The thread starts here rather than earlier because timeHandler writes to mTvLeft and
        // mTvRight, which are only bound by this method.
        if (isCreates) {
            startRun();
            isCreates = false;
        }

    }

    @Override
    public void disInfo(String msg) {
    }

    @Override
    public void offerPrice(String msg) {
        // An accepted offer refreshes the details so the new price and offer count show, then
        // shows a white toast.
        getPresenter().getBidderData();
        showToasts("出价成功",R.color.cffffff);
    }

    @Override
    public void offerInfo(String msg) {
        // A rejected offer also refreshes the details, then shows its toast in another color.
        getPresenter().getBidderData();
        showToasts("出价低于他人，请重新竞拍",R.color.cff001b);
    }

    @Override
    public void slideRemitsPrice(BaseBean<List<SlideRemitsBean>> slideRemitsBean) {
        // Cleared on every answer so the scroll listener can ask again.
        isLoading = false;
        remitsBean = slideRemitsBean.getData();
        if (remitsBean.size() > 0) {
            currentPage++;
            listData.addAll(remitsBean);
            // The limit is raised to the item count so every loaded page stays within the pager's
            // offscreen range.
            mVpPlayer.setOffscreenPageLimit(listData.size());
            // Only the first non-empty answer creates the adapter, binds the player to page 0's
            // surface and starts item 0's video.
            if (noPreloadAdapter == null) {
                noPreloadAdapter = new PlayerNoPreloadAdapter(this);
                noPreloadAdapter.addList(listData, this);
                mVpPlayer.setAdapter(noPreloadAdapter);
                currentPosition = 0;
                mSurface = mVpPlayer.getChildAt(0).findViewById(R.id.mPlayerView);
                mPlayer.setDisplay(new MinimalDisplay(mSurface));
                try {
                    mPlayer.setSource(remitsBean.get(0).getBidder_video());
                    mPlayer.play();
                } catch (MPlayerException e) {
                    e.printStackTrace();
                }
                // Replaying on completion makes the video loop. The other callbacks do nothing.
                mPlayer.setPlayListener(new IMPlayListener() {
                    @Override
                    public void onStart(IMPlayer mp) {

                    }

                    @Override
                    public void onPause(IMPlayer mp) {

                    }

                    @Override
                    public void onResume(IMPlayer mp) {

                    }

                    @Override
                    public void onComplete(IMPlayer mp) {
                        try {
                            mp.play();
                        } catch (MPlayerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Later pages pass the same listData again. notifyDataSetChanged lets the pager
                // see the new count.
                noPreloadAdapter.addList(listData, this);
                noPreloadAdapter.notifyDataSetChanged();
            }
            // On the first non-empty answer, the first item's bidder is chosen and its details are
            // requested. This makes bidder_id non-empty, so onPageSelected adopts each later
            // selection.
            if (isCreate) {
                bidder_id = listData.get(0).getBidder_id();
                getPresenter().getBidderData();
                isCreate = false;
            }
        }
    }

    @Override
    public void slideRemitsInfo() {
        // A failed page request clears the flag so the next scroll can retry.
        isLoading = false;
    }
    /**
     * Shows a centered long toast and colors its message text with the given color resource.
     */
    public void showToasts(String text, int color) {
        Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        //获取toast当中的message对象
        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
        v.setTextColor(getResources().getColor(color));
        toast.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        mPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown thread checks isRun after each sleep, so it stops within about one second.
        isRun = false;
        mPlayer.onDestroy();
        listData.clear();
    }

    /**
     * Precondition: mSurface already holds the surface of the page at position. The new listener
     * replaces the old one and restarts the video when it ends.
     */
    public void initPlay(int position) {
        mPlayer.setDisplay(new MinimalDisplay(mSurface));
        try {
            mPlayer.setSource(listData.get(position).getBidder_video());
            mPlayer.play();
        } catch (MPlayerException e) {
            e.printStackTrace();
        }
        mPlayer.setPlayListener(new IMPlayListener() {
            @Override
            public void onStart(IMPlayer mp) {

            }

            @Override
            public void onPause(IMPlayer mp) {

            }

            @Override
            public void onResume(IMPlayer mp) {

            }

            @Override
            public void onComplete(IMPlayer mp) {
                try {
                    mp.play();
                } catch (MPlayerException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void backClick() {
        finish();
        overridePendingTransition(R.anim.out_to_right_abit, R.anim.out_to_right);
    }

    /**
     * These are bound per page in disData, and the countdown handler writes to the two text views.
     */
    private ListView mLvData;
    private TextView mTvLeft, mTvRight;


    /**
     * Created on the main thread, so its messages are handled there. Each message with what 1
     * takes a second off and shows the two largest units: days and hours, hours and minutes, or
     * minutes and seconds.
     */
    private Handler timeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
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
                    // After the time runs out, countdown keeps going negative. For example, -3000
                    // gives minute 0 and second -3, so 0分 and 0秒 are shown.
                    if (minute <= 0 && second <= 0) {
                        mTvLeft.setText("0分");
                        mTvRight.setText("0秒");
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
     * Results of computeTime, read by timeHandler right after each call.
     */
    private long day;
    private long hour;
    private long minute;
    private long second;
    private int remaining;

    /**
     * The bid step depends on the current competitive price: under 1000 it is 10, under 2000 it is
     * 50, under 5000 it is 100, under 10000 it is 200, under 50000 it is 500, under 100000 it is
     * 1000, and from 100000 it is 5000. The price field starts at one step.
     */
    private void showDialog() {
        // For example, a shown price of "1500" gives a step of 50, the field starts at "50", and
        // confirming offers "1550.0".
        currentPrice = Double.valueOf(mTvCompetive.getText().toString());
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
        // Plus adds one step and shows the minus control again.
        inflate.findViewById(R.id.iv_player_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvReduciton.setVisibility(View.VISIBLE);
                mIvNoRed.setVisibility(View.GONE);
                Integer add_num = Integer.valueOf(mTvPrice.getText().toString());
                int add_sum = add_num + the_price;
                mTvPrice.setText(add_sum + "");


            }
        });
        // Confirm is handled in widgetClick, which sends the offer and dismisses the dialog.
        inflate.findViewById(R.id.btn_player_ok).setOnClickListener(this);
        // Minus takes off one step and hides itself once the value is at or below one step. With a
        // step of 50, 150 becomes 100 and minus stays, while 100 becomes 50 and minus is hidden.
        mIvReduciton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer reduction_num = Integer.valueOf(mTvPrice.getText().toString());
                Integer reduction_sum = reduction_num - the_price;
                mTvPrice.setText(reduction_sum + "");
                if (reduction_sum <= the_price) {
                    mIvReduciton.setVisibility(View.GONE);
                    mIvNoRed.setVisibility(View.VISIBLE);
                }
            }
        });
        mTvPrice.setText("" + the_price);
        dialog.setContentView(inflate);
        // The dialog sits at the bottom, full width, and closes on an outside touch.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The thread only sleeps and posts messages. All view work happens in timeHandler on the main
     * thread.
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
     * Subtracts one second from countdown and splits the rest into units by integer division. For
     * example, 3726000 becomes 3725000: 0 days, 1 hour, 2 minutes and 5 seconds, shown as 1时 and
     * 2分.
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

    /**
     * Called by the adapter on each page instantiation with its whole list of attached views.
     */
    @Override
    public void getSurface(ArrayList<View> surfaceView) {
        viewList = surfaceView;
    }
}
