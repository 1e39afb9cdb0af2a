/*
 * Shows one auction item with its looping video, bid list and a live countdown, and lets the user
 * place a bid. initView reads bidder_id and type from the launching Intent and requests the item.
 * Each disData call refreshes the text and the bid list. Only the first call also starts the
 * countdown thread, the player and the blurred background. The bid button opens a bottom dialog
 * for choosing an amount, or opens MarginActivity, depending on isUser_cash. offerPrice and
 * offerInfo reload the item and show a coloured toast.
 */
package com.bridarex.fanseat.view.activity.player;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.PlayerListAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.player.IMPlayListener;
import com.bridarex.fanseat.player.IMPlayer;
import com.bridarex.fanseat.player.MPlayer;
import com.bridarex.fanseat.player.MPlayerException;
import com.bridarex.fanseat.player.MinimalDisplay;
import com.bridarex.fanseat.presenter.ItemPlayerPresenter;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.margin.MarginActivity;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ItemPlayerActivity extends BaseActivity<ItemPlayerPresenter, ItemPlayerView> implements ItemPlayerView {
    private String bidder_id;
    /**
     * Set only in showDialog from the displayed price; getOffer_price unboxes it, so it needs a
     * dialog to have been opened first.
     */
    private Double currentPrice;
    private PlayerBean playerBean;
    private PlayerListAdapter playerListAdapter;
    private ImageView mIvBackground;
    /**
     * Extra from the launching Intent; the value "2" shows the ll_player panel on the first data
     * load.
     */
    private String type;
    private SurfaceView mSvPlayer;
    private MPlayer mPlayer;

    @Override
    public void showToast(String s) {
    }

    @Override
    public String getBidderid() {

        return bidder_id;
    }

    @Override
    public String getUserid() {

        // The current user's id is stored in SPUtils under the key "driverId", with "" as the
        // default when it is absent.
        return String.valueOf(SPUtils.get(this, "driverId", ""));
    }

    @Override
    public String getOffer_price() {

        // Adds the dialog amount to the price captured when the dialog opened; Double plus Integer
        // gives a double, so a price of 1500.0 with "50" returns "1550.0".
        return String.valueOf(currentPrice + Integer.valueOf(mTvPrice.getText().toString()));
    }

    @Override
    public void disData(PlayerBean bean) {
        // A null bean is ignored, and the screen keeps whatever was shown before.
        if (bean != null) {
            playerBean = bean;

            // Hides the bid button when the logged-in user is the item's author.
            if (playerBean.getAuthor_user_id().equals(SPUtils.get(this, "driverId", ""))) {
                imageButton.setVisibility(View.GONE);
            }
            // The server countdown is in seconds; it is stored in milliseconds because computeTime
            // subtracts 1000 per tick.
            countdown = playerBean.getCountdown() * 1000;
            mTvAuction.setText(playerBean.getOffer_count());
            mTvCompetive.setText(playerBean.getOffer_price());
            mTvName.setText(playerBean.getBidder_truename());
            mTvPname.setText(playerBean.getUser_truename());
            mTvPaddress.setText(playerBean.getBidder_city());
            mTvPtype.setText(playerBean.getActivity_name());
            mTvPtime.setText(playerBean.getBidder_start_time());
            mTvPend.setText(playerBean.getBidder_end_time());
            playerListAdapter.addList(bean.getData());
            mLvData.setAdapter(playerListAdapter);
            // Selecting index getCount() scrolls the list to its last row.
            mLvData.setSelection(playerListAdapter.getCount());
            // One-time setup guarded by isCreates; later reloads after a bid refresh only the text
            // and the list, so they start no second timer thread and do not restart the video.
            if (isCreates) {
                if (type.equals("2")) {
                    mLlP.setVisibility(View.VISIBLE);
                    mTvAc.setText("竞拍成功后，红人相关联系方式会以消息的形式发送给您，请及时查看消息，不要错过活动哦。");
                }
                startRun();
                isCreates = false;
                // Must run after playerBean is assigned, because it reads the video source from
                // it.
                initPlayer();
                // Blurs the item image with radius 14 and sampling 3 to fill the background behind
                // the video.
                Glide.with(this).load(playerBean.getBidder_img()).apply(new RequestOptions().transform(new BlurTransformation(14, 3))).into(mIvBackground);
            }
        }
    }

    /**
     * If setting the source or playing fails, the stack trace is printed and the listener is still
     * installed.
     */
    private void initPlayer() {
        try {
            mPlayer.setSource(playerBean.getBidder_video());
            mPlayer.play();
        } catch (MPlayerException e) {
            e.printStackTrace();
        }
        mPlayer.setPlayListener(new IMPlayListener() {
            @Override
            public void onStart(IMPlayer mPlayer) {

            }

            @Override
            public void onPause(IMPlayer mPlayer) {

            }

            @Override
            public void onResume(IMPlayer mPlayer) {

            }

            // Playing again on completion makes the video loop for as long as the screen is open.
            @Override
            public void onComplete(IMPlayer mPlayer) {
                try {
                    mPlayer.play();
                } catch (MPlayerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void disInfo(String s) {
    }

    @Override
    public void offerPrice(String s) {
        // A successful bid reloads the item so the price and bid list update, then shows a white
        // toast.
        getPresenter().getBidderData();

        showToasts("出价成功", R.color.cffffff);

    }

    @Override
    public void offerInfo(String s) {
        // A bid lower than another user's also reloads the item, then shows the warning in a
        // different colour.
        getPresenter().getBidderData();
        showToasts("出价低于他人，请重新竞拍", R.color.cff001b);

    }

    @Override
    protected ItemPlayerPresenter createPresenter() {

        return new ItemPlayerPresenter(true);
    }

    @Override
    protected ItemPlayerView getUi() {
        return this;
    }

    /**
     * Centres the toast and recolours the message TextView inside the toast's default view, which
     * is looked up by android.R.id.message.
     */
    public void showToasts(String s, int text_color) {
        Toast toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
        v.setTextColor(getResources().getColor(text_color));
        toast.show();
    }

    private TextView mTvCompetive;
    private TextView mTvAuction;
    private TextView mTvName;
    private TextView mTvLeft;
    private TextView mTvRight;
    /**
     * Created on the activity's thread, so startRun's worker thread can post here and the views
     * are updated on the UI thread. Each message of type 1 subtracts a second and shows the two
     * largest units. For example, 90061000 ms shows "1天" and "1时".
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    computeTime();

                    if (day > 0) {
                        mTvLeft.setText(day + "天");
                        mTvRight.setText(hour + "时");
                    } else {
                        if (hour > 0) {
                            mTvLeft.setText(hour + "时");
                            mTvRight.setText(minute + "分");

                        } else {
                            // Past zero, every part of a negative remainder is zero or below, so
                            // the display stays at 0分 0秒.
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

                    break;
            }

        }
    };
    private TextView mTvPname;
    private TextView mTvPaddress;
    private TextView mTvPtype;
    private TextView mTvPtime;
    private TextView mTvPend;
    private ListView mLvData;
    private Intent jintent;
    private LinearLayout mLlP;
    private TextView mTvAc;

    @Override
    public void initData() {
        // One Intent is reused for both MarginActivity cases; each click overwrites all three
        // extras before starting it.
        jintent = new Intent(ItemPlayerActivity.this, MarginActivity.class);
        playerListAdapter = new PlayerListAdapter(this);
    }

    private ImageButton imageButton;

    @Override
    public void initView() {
        // The extras are read first so getBidderid already returns the item id when data is
        // requested.
        Intent intent = getIntent();
        bidder_id = intent.getStringExtra("bidder_id");
        type = intent.getStringExtra("type");
        getPresenter().getBidderData();
        mPlayer = new MPlayer();

        mIvBackground = (ImageView) findViewById(R.id.iv_player_background);
        mSvPlayer = (SurfaceView) findViewById(R.id.mPlayerView);
        // The display is bound to the SurfaceView here, before initPlayer ever sets a source.
        mPlayer.setDisplay(new MinimalDisplay(mSvPlayer));
        mTvCompetive = (TextView) findViewById(R.id.tv_auction_datails_competitive);
        mTvLeft = (TextView) findViewById(R.id.tv_time_left);
        mTvRight = (TextView) findViewById(R.id.tv_time_right);
        imageButton = (ImageButton) findViewById(R.id.ibtn_details_pat);
        mTvAuction = (TextView) findViewById(R.id.tv_auction_details_auction);
        mTvName = (TextView) findViewById(R.id.tv_auction_datails_name);
        mTvPname = (TextView) findViewById(R.id.tv_player_name);
        mTvPaddress = (TextView) findViewById(R.id.tv_player_address);
        mTvPtype = (TextView) findViewById(R.id.tv_player_type);
        mTvPtime = (TextView) findViewById(R.id.tv_player_start_time);
        mTvPend = (TextView) findViewById(R.id.tv_player_end_time);
        mLvData = (ListView) findViewById(R.id.lv_auction_data);
        mLlP = (LinearLayout) findViewById(R.id.ll_player);
        mTvAc = (TextView) findViewById(R.id.tv_star_activity);
        imageButton.setOnClickListener(this);
        findViewById(R.id.ibtn_details_pat).setOnClickListener(this);
        findViewById(R.id.ibtn_details_back).setOnClickListener(this);


    }

    @Override
    public int addLayout(Bundle bundle) {
        isSetStatusBar = true;//修改此参数，显示状态栏颜色
        return R.layout.activity_item_player;
    }


    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            // This button lives in the dialog layout and reaches this handler through
            // setOnClickListener(this) in showDialog. It sends the offer and closes the dialog.
            case R.id.btn_player_ok://拍牌dialog

                getPresenter().getOfferPrice();

                dialog.dismiss();
                break;
            case R.id.ibtn_details_back://退回
                backClick();
                break;

            // isUser_cash "0" opens the bid dialog. "1" and "2" open MarginActivity with type "0"
            // or "1". Any other value, or no item loaded yet, does nothing.
            case R.id.ibtn_details_pat:
                if (playerBean == null) {
                    break;
                }
                if ("0".equals(playerBean.isUser_cash())) {
                    showDialog();
                } else {
                    if ("1".equals(playerBean.isUser_cash())) {
                        jintent.putExtra("start_price", playerBean.getBidder_start_price());
                        jintent.putExtra("bidder_id", playerBean.getBidder_id());
                        jintent.putExtra("type", "0");
                        startActivity(jintent);

                    } else {
                        if ("2".equals(playerBean.isUser_cash())) {
                            jintent.putExtra("start_price", playerBean.getBidder_start_price());
                            jintent.putExtra("bidder_id", playerBean.getBidder_id());
                            jintent.putExtra("type", "1");
                            startActivity(jintent);
                        }
                    }
                }
                break;


        }
    }

    private void backClick() {
        // overridePendingTransition is called right after finish so the slide-out animation
        // applies to this exit.
        finish();
        overridePendingTransition(R.anim.out_to_right_abit, R.anim.out_to_right);
    }

    private Dialog dialog;
    /**
     * The bid step for the current price tier, which is also the smallest amount the dialog
     * allows.
     */
    private Integer the_price;
    private TextView mTvPrice;
    private ImageView mIvReduciton;
    private ImageView mIvNoRed;

    private void showDialog() {
        // Parses the displayed competitive price, so that text must be numeric. The tiers map 1500
        // to a step of 50 and 20000 to a step of 500.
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
        mIvReduciton = (ImageView) inflate.findViewById(R.id.iv_player_reduction);
        mIvNoRed = (ImageView) inflate.findViewById(R.id.iv_player_no_reduction);
        mTvPrice = (TextView) inflate.findViewById(R.id.tv_player_the_price);
        inflate.findViewById(R.id.iv_player_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a step always makes the amount larger than one step, so the minus button
                // is shown again.
                mIvReduciton.setVisibility(View.VISIBLE);
                mIvNoRed.setVisibility(View.GONE);
                Integer add_num = Integer.valueOf(mTvPrice.getText().toString());
                int add_sum = add_num + the_price;
                mTvPrice.setText(add_sum + "");
            }
        });
        inflate.findViewById(R.id.btn_player_ok).setOnClickListener(this);
        mIvReduciton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer reduction_num = Integer.valueOf(mTvPrice.getText().toString());
                Integer reduction_sum = reduction_num - the_price;
                mTvPrice.setText(reduction_sum + "");
                // The minus button is hidden once the amount reaches one step or less. With a step
                // of 50, the amount goes 150 to 100 and stays enabled, then 100 to 50 and is
                // hidden.
                if (reduction_sum <= the_price) {
                    mIvReduciton.setVisibility(View.GONE);
                    mIvNoRed.setVisibility(View.VISIBLE);
                }
            }
        });
        // The amount starts at exactly one step.
        mTvPrice.setText(the_price + "");
        dialog.setContentView(inflate);
        // The dialog window is anchored to the bottom and stretched to the full screen width.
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
     * Milliseconds left; computeTime decrements it in place.
     */
    private int countdown;
    /**
     * Loop flag for the countdown thread; onDestroy clears it.
     */
    private boolean isRun = true;
    private int remaining;
    private long day;
    private long hour;
    private long minute;

    private long second;
    private boolean isCreates = true;

    /**
     * The worker only sleeps and posts, and all view changes happen in timeHandler. The loop ends
     * at its next check after isRun becomes false.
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
     * Subtracts one second, then splits the remainder by integer division. A countdown of 3726000
     * leaves 3725000, which gives 0 days, 1 hour, 2 minutes and 5 seconds.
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
    protected void onResume() {
        super.onResume();
        // Player pause and resume follow the activity's lifecycle.
        mPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown loop and releases the player when the screen is destroyed.
        isRun = false;
        mPlayer.onDestroy();
    }
}
