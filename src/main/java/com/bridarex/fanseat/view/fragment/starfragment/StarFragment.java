/*
 * Shows a paged feed of bid entries, plays the selected bidder's video on a loop, and shows that
 * bidder's auction details, countdown and bid dialog. initView creates the shared player and asks
 * the presenter for the first batch. slideRemitsPrice appends each batch, builds the adapter and
 * starts the first video on the first batch, and sets bidder_id so the details answer reaches
 * disData. On a page change the one MPlayer is stopped, rebound to the new page's surface and
 * replayed, and reaching the last page asks for the next batch. currentPosition and bidder_id tie
 * the presenter's answers to the visible page.
 */
package com.bridarex.fanseat.view.fragment.starfragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.StarListAdapter;
import com.bridarex.fanseat.base.BaseFragment;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;
import com.bridarex.fanseat.player.IMPlayListener;
import com.bridarex.fanseat.player.IMPlayer;
import com.bridarex.fanseat.player.MPlayer;
import com.bridarex.fanseat.player.MPlayerException;
import com.bridarex.fanseat.player.MinimalDisplay;
import com.bridarex.fanseat.presenter.StarPresenter;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.NoPreloadViewPager;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.margin.MarginActivity;
import com.bridarex.fanseat.view.activity.realnameview.RealNameActivity;
import com.bridarex.fanseat.view.activity.sensationview.SearchActivity;
import com.bridarex.fanseat.view.activity.starcoolview.StarCoolActivity;

import java.util.ArrayList;
import java.util.List;

public class StarFragment extends BaseFragment<StarPresenter, StarView> implements StarView, NoPreloadAdapter.Surfacelistener {
    private NoPreloadViewPager mVpStar;
    private PlayerBean starData;
    private ImageView mIvBackground, mIvReduciton, mIvNoRed;
    private FrameLayout msFlPlayer;
    private MPlayer mPlayer;
    private FanseatActivity mActivity;
    private Dialog dialog;
    private ListView mLvData;
    private StarListAdapter starListAdapter;
    private Intent jintent;
    private TextView mTvAuction, mTvName, mTvCompetitive, mTvTimeLeft, mTvTimeRight, mTvPrice;
    /**
     * Remaining time in milliseconds: disData sets it from seconds, and each tick takes 1000 off
     * it.
     */
    private int countdown;
    private ImageButton mIbtnCool;
    private ImageButton mIbtnSearch;
    private SurfaceView mSurface;
    /**
     * Keeps the ticker thread looping; onDestroy clears it so the thread ends after its current
     * sleep.
     */
    private boolean isRun = true;
    /**
     * True until the first non-empty batch picks bidder_id from entry 0 and asks for its details
     * once.
     */
    private boolean isCreate = true;
    /**
     * Lets only the first matching details answer start the ticker thread; later answers only
     * reset countdown.
     */
    private boolean isCreates = true;
    // Set while the next batch is asked for and its answer has not arrived.
    private boolean isLoading;
    /**
     * Empty until the first batch arrives, and onPageSelected leaves it alone while it is empty.
     */
    private String bidder_id = "";
    /**
     * Page number sent with each request; it rises only when a batch brings entries.
     */
    private int currentPage = 1;
    private int toastPosition;
    /**
     * Created in each onPause to hold the position; onResume reads it only once it exists.
     */
    private Bundle state;
    /*获取的是第几条*/
    private int currentPosition;

    private NoPreloadAdapter noPreloadAdapter;
    /**
     * Replaced by the adapter's own list in getSurface.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    /**
     * All entries loaded so far across batches; the adapter shares this same list object.
     */
    private ArrayList<SlideRemitsBean> listData = new ArrayList<>();
    /**
     * The latest batch, whose emptiness tells onPageScrolled that nothing more exists.
     */
    private List<SlideRemitsBean> remitsBean;
    private StarPresenter presenter;
    /**
     * Set by showDialog from the shown competitive price, then used in getOffer_price.
     */
    private Double currentPrice;
    /**
     * Bid step chosen by price band in showDialog; the dialog's plus and minus buttons change the
     * amount by this much.
     */
    private Integer the_price;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (FanseatActivity) activity;
    }

    @Override
    protected StarPresenter createPresenter() {
        return new StarPresenter(true);
    }

    @Override
    protected StarView getUi() {
        return this;
    }

    @Override
    protected int addLayout(Bundle savedInstanceState) {
        return R.layout.fragment_star;
    }

    @Override
    protected void initData() {
        jintent = new Intent();
        // The callbacks below rely on listData holding every page's entry in adapter order.
        mVpStar.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Both checks match only the last page and run on every scroll callback. The toast
                // shows only after the last batch came back empty, and the next batch is asked for
                // once until its answer arrives.
                if (position + 1 == listData.size() && remitsBean.isEmpty()) {
                    Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_LONG).show();
                }
                if (position == listData.size() - 1 && !isLoading) {
                    isLoading = true;
                    presenter.getSlideRemits();
                }
            }

            @TargetApi(23)
            @Override
            public void onPageSelected(int position) {
                // After the first batch, switches bidder_id to the new page's bidder and refetches
                // details so disData fills that page.
                if (!TextUtils.isEmpty(bidder_id)) {
                    /*切换后重新获取竞拍列表*/
                    bidder_id = listData.get(position).getBidder_id();
                    presenter.getStarDatas();
                }
                // Stops the shared player before it is rebound to another page's surface.
                mPlayer.onStop();

                currentPosition = position;
                // Relies on child index matching adapter position; slideRemitsPrice raises the
                // offscreen limit so every page stays attached.
                View view = mVpStar.getChildAt(position);
                mSurface = (SurfaceView) view.findViewById(R.id.mPlayerView);

                mPlayer.onResume();
                initPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only pages strictly between the first and last pause on drag and resume on
                // settle. For example, with 8 entries, positions 0 and 7 skip this.
                if (currentPosition != listData.size() - 1 && currentPosition != 0) {
                    View view = mVpStar.getChildAt(currentPosition);
                    mSurface = (SurfaceView) view.findViewById(R.id.mPlayerView);
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        // handle drag start
                        mPlayer.onPause();
                    } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                        // handle drag end
                        mPlayer.onResume();
                    }
                }
            }
        });
    }

    /*播放指定位置的视频*/
    public void initPlay(final int position) {
        // mSurface must already be the target page's SurfaceView, since the display wraps whatever
        // it holds now.
        mPlayer.setDisplay(new MinimalDisplay(mSurface));
        try {
            mPlayer.setSource(listData.get(position).getBidder_video());
            mPlayer.play();
        } catch (MPlayerException e) {
            e.printStackTrace();
        }
        // Replaces any earlier listener; the only action in it is replaying the video when it
        // completes.
        mPlayer.setPlayListener(new IMPlayListener() {

            @Override
            public void onStart(IMPlayer player) {

            }

            @Override
            public void onPause(IMPlayer player) {
            }

            @Override
            public void onResume(IMPlayer player) {
            }

            @Override
            public void onComplete(IMPlayer player) {
                /*播放结束后重新播放*/
                try {
                    player.play();
                } catch (MPlayerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*隐藏调用*/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses only when the video is actually playing; on show, the player is resumed and then
        // played again.
        if (hidden) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        } else {
            try {
                mPlayer.onResume();
                mPlayer.play();
            } catch (MPlayerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView() {
        // The player must exist before slideRemitsPrice or the page callbacks bind it to a
        // surface.
        mPlayer = new MPlayer();
        presenter = getPresenter();
        presenter.getSlideRemits();
        // Looks the pager up in the activity's view tree, not in the fragment's own layout.
        mVpStar = (NoPreloadViewPager) getActivity().findViewById(R.id.star_viewpager);
        starListAdapter = new StarListAdapter(getActivity());
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_details_pat:
                // No stored id card sends the user to real-name verification. Otherwise user_cash
                // picks the step: "0" opens the bid dialog, and "1" or "2" open the margin screen
                // with type "0" or "1".
                String idcard = (String) SPUtils.get(getActivity(), "idcard", "");
                if (("").equals(idcard)) {
                    jintent.setClass(getActivity(), RealNameActivity.class);
                    startActivity(jintent);
                } else {
                    jintent.setClass(getActivity(), MarginActivity.class);
                    // starData is only set when disData got details for the current bidder_id.
                    if ("0".equals(starData.getUser_cash())) {
                        showDialog();
                    } else if ("1".equals(starData.getUser_cash())) {
                        jintent.putExtra("start_price", "" + starData.getBidder_start_price());
                        jintent.putExtra("bidder_id", starData.getBidder_id());
                        jintent.putExtra("type", "0");
                        startActivity(jintent);
                    } else if ("2".equals(starData.getUser_cash())) {
                        jintent.putExtra("start_price", starData.getBidder_start_price());
                        jintent.putExtra("bidder_id", starData.getBidder_id());
                        jintent.putExtra("type", "1");
                        startActivity(jintent);
                    }
                }
                break;
            // Confirm button of the bid dialog: sends the offer built by getOffer_price, then
            // closes the dialog.
            case R.id.btn_player_ok:
                getPresenter().getOfferPrice();
                dialog.dismiss();
                break;
            case R.id.ibtn_details_cool:
                jintent.setClass(getActivity(), StarCoolActivity.class);
                startActivity(jintent);
                break;
            case R.id.ibtn_details_back:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String info) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes details on every resume. The saved position is restored only when onPause has
        // run and the fragment is visible.
        presenter.getStarDatas();
        mPlayer.onResume();
        if (state != null) {
            if (!isHidden()) {
                // The -1 default is not reached, because onPause always stores the position.
                currentPosition = state.getInt("position", -1);
                try {
                    mPlayer.play();
                } catch (MPlayerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayer.onPause();
        // A fresh bundle on every pause, so only the latest position is kept.
        state = new Bundle();
        state.putInt("position", currentPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRun = false;
        if (mPlayer != null) {
            mPlayer.onStop();
            mPlayer.onDestroy();
        }
        // Clears the shared list, which empties the adapter's data as well, since it holds the
        // same object.
        listData.clear();
    }

    @Override
    public String getUser_id() {
        // The user id is read from preferences under the "driverId" key and is empty when none is
        // stored.
        return String.valueOf(SPUtils.get(getActivity(), "driverId", ""));
    }

    @Override
    public String getBidder_id() {
        return bidder_id;
    }

    @Override
    public String getOffer_price() {
        // Current price plus the amount in the dialog. Example: currentPrice 1200.0 and text "50"
        // give "1250.0", since the sum is a double.
        return String.valueOf(currentPrice + Integer.valueOf(mTvPrice.getText().toString()));
    }

    @Override
    public String getActivity_id() {
        // Fixed activity id sent with every request.
        return "7";
    }

    @Override
    public String getCurrentPage() {
        return String.valueOf(currentPage);
    }

    @Override
    public String getPage_size() {
        // Batch size sent with each paged request.
        return "4";
    }

    @Override
    public void disData(PlayerBean starBean) {
        // Fills the page showing at currentPosition; a child must exist at that index. Data of
        // another bidder, such as a late answer for a page already left, is not shown there.
        View childAt = mVpStar.getChildAt(currentPosition);
        mTvCompetitive = (TextView) childAt.findViewById(R.id.tv_auction_datails_competitive);
        mIbtnCool = (ImageButton) childAt.findViewById(R.id.ibtn_details_cool);
        mTvTimeLeft = (TextView) childAt.findViewById(R.id.tv_time_left);
        mTvTimeRight = (TextView) childAt.findViewById(R.id.tv_time_right);
        mTvAuction = (TextView) childAt.findViewById(R.id.tv_auction_details_auction);
        mTvName = (TextView) childAt.findViewById(R.id.tv_auction_datails_name);
        mLvData = (ListView) childAt.findViewById(R.id.lv_auction_data);
        mIbtnSearch = (ImageButton) childAt.findViewById(R.id.ibtn_details_back);
        // The views and click listeners are looked up and bound again on each call, because the
        // current page may differ from the last call.
        mIbtnCool.setVisibility(View.VISIBLE);
        mIbtnSearch.setImageResource(R.mipmap.big_search);
        mIbtnSearch.setOnClickListener(this);
        mIbtnCool.setOnClickListener(this);
        childAt.findViewById(R.id.ibtn_details_pat).setOnClickListener(this);
        if (starBean != null && bidder_id.equals(starBean.getBidder_id())) {
            starData = starBean;
            mTvAuction.setText(starData.getOffer_count());
            mTvName.setText(starData.getBidder_truename());
            mTvCompetitive.setText(starData.getOffer_price());
            // Seconds from the server become milliseconds. For example, 90 gives 90000, which the
            // ticker counts down by 1000 each second.
            countdown = starData.getCountdown() * 1000;
            mLvData.setAdapter(starListAdapter);
            mLvData.setSelection(starListAdapter.getCount());
            starListAdapter.addList(starData.getData());
            // Only the first call starts the ticker; later calls just reset countdown, which the
            // running thread keeps lowering.
            if (isCreates) {
                startRun();
                isCreates = false;
            }
        }
    }

    @Override
    public void disInfo(String info) {
    }

    /*出价成功*/
    @Override
    public void offerPrice(String info) {
        presenter.getStarDatas();
        showToasts("出价成功", R.color.cffffff);
    }

    @Override
    public void offerInfo(String info) {
        presenter.getStarDatas();
        showToasts("出价低于他人，请重新竞拍", R.color.cff001b);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void slideRemitsPrice(BaseBean<List<SlideRemitsBean>> slideRemitsBean) {
        // Cleared first, so an empty batch still lets a later scroll to the last page ask again.
        isLoading = false;
        remitsBean = slideRemitsBean.getData();
        // An empty batch appends nothing and leaves currentPage alone; the empty remitsBean then
        // makes onPageScrolled show the no-more-data toast.
        if (remitsBean.size() > 0) {
            currentPage++;
            listData.addAll(remitsBean);
            // Keeps every loaded page attached, which the getChildAt lookups by position depend
            // on.
            mVpStar.setOffscreenPageLimit(listData.size());
            if (noPreloadAdapter == null) {
                // First batch only: creates the adapter and starts the first video on page 0.
                noPreloadAdapter = new NoPreloadAdapter(getActivity());
                noPreloadAdapter.addList(listData, StarFragment.this);
                mVpStar.setAdapter(noPreloadAdapter);
                currentPosition = 0;
                // Relies on setAdapter having attached page 0 as child 0 right away.
                mSurface = (SurfaceView) mVpStar.getChildAt(0).findViewById(R.id.mPlayerView);
                mPlayer.setDisplay(new MinimalDisplay(mSurface));
                try {
                    mPlayer.setSource(remitsBean.get(0).getBidder_video());
                    mPlayer.play();
                } catch (MPlayerException e) {
                    e.printStackTrace();
                }
                mPlayer.setPlayListener(new IMPlayListener() {

                    @Override
                    public void onStart(IMPlayer player) {

                    }

                    @Override
                    public void onPause(IMPlayer player) {
                    }

                    @Override
                    public void onResume(IMPlayer player) {
                    }

                    @Override
                    public void onComplete(IMPlayer player) {
                        /*播放结束后重新播放*/
                        try {
                            player.play();
                        } catch (MPlayerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Later batches pass the same list again and only notify the adapter, so existing
                // pages and playback stay as they are.
                noPreloadAdapter.addList(listData, StarFragment.this);
                noPreloadAdapter.notifyDataSetChanged();
            }
            // Points bidder_id at the first entry once, so the details answer matches in disData.
            if (isCreate) {
                bidder_id = listData.get(0).getBidder_id();
                presenter.getStarDatas();
                isCreate = false;
            }
        }
    }

    @Override
    public void slideRemitsInfo() {
        // A failed request clears the flag so the next scroll to the last page retries.
        isLoading = false;
    }

    public void showToasts(String info, int text_color) {
        // Centred long toast whose message text view is recoloured with the given colour resource.
        Toast toast = Toast.makeText(getActivity(), info, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
        v.setTextColor(getResources().getColor(text_color));
        toast.show();
    }

    @Override
    public void getSurface(ArrayList<View> surfaceView) {
        // Keeps the list it receives. The adapter sends its full list of attached pages each time.
        viewList = surfaceView;
    }

    private void computeTime() {
        // Takes one second off, then splits the rest into units. For example, 90062000 becomes
        // 90061000, which gives 1 day, 1 hour, 1 minute and 1 second.
        countdown = countdown - 1000;
        day = countdown / (24 * 60 * 60 * 1000);
        hour = (countdown - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        minute = (countdown - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
        second = (countdown - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;
    }

    private long day, hour, minute, second;
    /*时间循环*/
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    computeTime();
                    // Shows the two largest units: days and hours, then hours and minutes, then
                    // minutes and seconds.
                    if (day > 0) {
                        mTvTimeLeft.setText(day + "天");
                        mTvTimeRight.setText(hour + "时");
                    } else if (hour > 0) {
                        mTvTimeLeft.setText(hour + "时");
                        mTvTimeRight.setText(minute + "分");
                    } else {
                        // At zero or past it the display stays at "0分"/"0秒".
                        if (minute <= 0 && second <= 0) {
                            mTvTimeLeft.setText("0分");
                            mTvTimeRight.setText("0秒");
                            // The ticker thread keeps sending ticks, so later ticks land here
                            // again and keep the zero display.
                            timeHandler.removeCallbacks(null);
                            // 倒计时结束
                        } else {
                            mTvTimeLeft.setText(minute + "分");
                            mTvTimeRight.setText(second + "秒");
                        }
                    }
                    break;
            }
        }
    };

    private void startRun() {

        // Background loop that sleeps one second and then sends a what=1 message to timeHandler,
        // until isRun is cleared.
        new Thread(new Runnable() {
            public void run() {
                //对UI控件的更改在非主线程里不起作用
                while (isRun) {
                    try {
                        switch (1) {
                            case 1:
                                Thread.sleep(1000);
                                Message message = Message.obtain();
                                message.what = 1;
                                timeHandler.sendMessage(message);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Picks the bid step from the shown price. For example, 1500 falls in [1000, 2000), which
     * gives a step of 50; the dialog starts at 50, and confirming sends 1550.0.
     */
    private void showDialog() {
        // The competitive price text must parse as a number, or this throws.
        currentPrice = Double.valueOf(mTvCompetitive.getText().toString());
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
        dialog = new Dialog(getActivity(), R.style.BottomDialogStyle);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pat_layout, null);
        mIvReduciton = (ImageView) inflate.findViewById(R.id.iv_player_reduction);
        mIvNoRed = (ImageView) inflate.findViewById(R.id.iv_player_no_reduction);
        mTvPrice = (TextView) inflate.findViewById(R.id.tv_player_the_price);
        inflate.findViewById(R.id.iv_player_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding makes the minus button usable again.
                mIvReduciton.setVisibility(View.VISIBLE);
                mIvNoRed.setVisibility(View.GONE);
                Integer add_num = Integer.valueOf(mTvPrice.getText().toString());
                int add_sum = add_num + the_price;
                mTvPrice.setText("" + add_sum);
            }
        });
        inflate.findViewById(R.id.btn_player_ok).setOnClickListener(this);
        mIvReduciton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer reduction_num = Integer.valueOf(mTvPrice.getText().toString());
                Integer reduction_sum = reduction_num - the_price;
                mTvPrice.setText(reduction_sum + "");
                // Hides minus once the amount is at or below one step. For example, with step 50,
                // minus from 100 gives 50, so the amount cannot go below one step.
                if (reduction_sum <= the_price) {
                    mIvReduciton.setVisibility(View.GONE);
                    mIvNoRed.setVisibility(View.VISIBLE);
                }
            }
        });
        // The dialog opens with one step as the amount to add.
        mTvPrice.setText(the_price + "");
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Bottom sheet that fills the width, sized to its content, and closes on an outside touch.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
