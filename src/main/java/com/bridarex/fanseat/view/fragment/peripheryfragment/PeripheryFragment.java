/*
 * Builds a screen from a banner, a horizontal category tab bar, a product card list, a topic row
 * and a star shop list. The banner, tab bar and search title come from the host activity's layout,
 * the rest from the fragment's own, and initView must run before initData because initData uses
 * the tab bar. Each onResume asks the presenter for all four data sets, returned through
 * disBannerData, showAuction, showTopic and showShop; adapters are created on first delivery and
 * refilled later. showAuction hands one list to both tab bar and cards and keeps their selection
 * in step both ways.
 */
package com.bridarex.fanseat.view.fragment.peripheryfragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.AuctionAdapter;
import com.bridarex.fanseat.adapter.ProductAdapter;
import com.bridarex.fanseat.adapter.StarAdapter;
import com.bridarex.fanseat.adapter.TopicAdapter;
import com.bridarex.fanseat.base.BaseFragment;
import com.bridarex.fanseat.bean.AuctionBean;
import com.bridarex.fanseat.bean.BannerBean;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.StarShopBean;
import com.bridarex.fanseat.bean.TopicBean;
import com.bridarex.fanseat.presenter.PeripheryPresenter;
import com.bridarex.fanseat.utils.GallerySnapHelper;
import com.bridarex.fanseat.utils.ScalableCardHelper;
import com.bridarex.fanseat.view.FullyLinearLayoutManager;
import com.bridarex.fanseat.view.activity.commodityview.CommodityActivity;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.moreitemview.MoreitemActivity;
import com.bridarex.fanseat.view.activity.morestaractivity.MoreStarActivity;
import com.bridarex.fanseat.view.activity.sensationview.Peripheralsearch;
import com.bridarex.fanseat.view.fragment.sensation.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class PeripheryFragment extends BaseFragment<PeripheryPresenter, PeripheryView>
        implements PeripheryView, ScalableCardHelper.OnPageChangeListener {
    private static final float STAY_SCALE = 0.95f;        //大小
    private RecyclerView mRecyProduct, mRvSort, mRecyTopic, mRvStar;
    private LinearLayoutManager auctionLine, productManager;
    private TextView mTvTitle;
    /**
     * Set in onAttach; the host must be a FanseatActivity or the cast there throws. It is the
     * context for the adapters, layout managers and most Intents.
     */
    private FanseatActivity mActivity;
    private ProductAdapter productAdapter;
    private AuctionAdapter auctionAdapter;
    private TopicAdapter topicAdapter;
    /**
     * Cleared by a tab tap so the scroll that tap causes does not reselect a tab from the card
     * position; the next onScrolled skips the sync and sets it back to true.
     */
    private boolean isScroll = true;
    private LinearLayoutManager topicManager, mLinearLayoutManager;
    private ScalableCardHelper cardHelper;
    private StarAdapter starAdapter;
    private PeripheryPresenter presenter;
    private Banner mBanner;
    GallerySnapHelper mGallerySnapHelper;
    private RelativeLayout mRelaTopic;
    private TextView mTvTopicMore;
    private int mIndex;
    private boolean move = false;
    /**
     * Kept so a later showAuction can remove the listener it added before adding a new one.
     */
    private RecyclerView.OnScrollListener productScroll;

    @Override
    protected PeripheryPresenter createPresenter() {
        return new PeripheryPresenter(false);
    }

    @Override
    protected PeripheryView getUi() {
        return this;
    }

    @Override
    protected int addLayout(Bundle savedInstanceState) {
        return R.layout.fragment_periphery;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = (FanseatActivity) activity;
    }

    @Override
    protected void initData() {
        // Vertical manager for the tab bar only until the first showAuction, which replaces it
        // with the horizontal auctionLine.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvSort.setLayoutManager(mLinearLayoutManager);
        mTvTitle.setHint(R.string.input_periphery);
    }

    @Override
    protected void initView() {
        presenter = getPresenter();
        // These three views are looked up in the host activity, not in mView, so the host's layout
        // must contain them; initData's calls on mRvSort and mTvTitle depend on them.
        mBanner = (Banner) getActivity().findViewById(R.id.banner_periphery);
        mRvSort = (RecyclerView) getActivity().findViewById(R.id.rv_sort);
        mTvTitle = (TextView) getActivity().findViewById(R.id.tv_peripheral);
        mRecyProduct = (RecyclerView) mView.findViewById(R.id.lin_product_recy);
        mRelaTopic = (RelativeLayout) mView.findViewById(R.id.star_rela_topic);
        mTvTopicMore = (TextView) mView.findViewById(R.id.star_tv_topic_more);
        mRecyTopic = (RecyclerView) mView.findViewById(R.id.star_rv_topic);
        mRvStar = (RecyclerView) mView.findViewById(R.id.star_rv_shop);
        // Both click targets use this fragment as listener; widgetClick switches on their ids.
        mTvTopicMore.setOnClickListener(this);
        // The helper tracks which product card is the current page; the scroll listener built in
        // showAuction reads getCurrentPage from it, and onDestroy detaches it.
        cardHelper = new ScalableCardHelper(this);
        cardHelper.attachToRecyclerView(mRecyProduct);
        getActivity().findViewById(R.id.ll_periphery).setOnClickListener(this);
        FullyLinearLayoutManager starManager = new FullyLinearLayoutManager(mActivity);
        mRvStar.setLayoutManager(starManager);
        mRvStar.setNestedScrollingEnabled(false);
        mRvStar.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // Product cards and topics scroll sideways; productManager is also used to jump to a card
        // on a tab tap and to read the visible card positions.
        productManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecyProduct.setLayoutManager(productManager);
        topicManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecyTopic.setLayoutManager(topicManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All four requests repeat on every resume, so returning to the screen refreshes banner,
        // tabs, cards, topics and shops through the existing adapters.
        presenter.getBanner();
        presenter.getBidding();
        presenter.getTopic();
        presenter.getShop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cardHelper.detachFromRecyclerView(mRecyProduct);
        cardHelper = null;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_periphery:
                startActivity(new Intent(getActivity(), Peripheralsearch.class));
                break;
            case R.id.star_tv_topic_more:
                Intent intent = new Intent(mActivity, MoreStarActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showToast(String msg) {

    }

    //设置轮播图数据
    void bannerData(ArrayList<String> bannerList) {
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(bannerList);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(BannerConfig.RIGHT);
        mBanner.start();
        mBanner.setOnBannerListener(new OnBannerListener() {        //轮播图点击
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    @Override
    public void disBannerData(BaseBean<List<BannerBean>> bannerBean) {
        // Collects one carousel image per banner entry in list order, e.g. two entries give a
        // two-element list; an empty data list leaves the banner with no images.
        ArrayList<String> carouselImg = new ArrayList<>();
        for (int i = 0; i < (bannerBean.getData().size()); i++) {
            carouselImg.add(bannerBean.getData().get(i).getCarousel_img());
        }
        bannerData(carouselImg);
    }

    @Override
    public void showAuction(final List<AuctionBean> list) {
        // Only the first item starts selected, matching syncedTab and currentTab of 0 in the
        // scroll listener; for three items the flags become true, false, false.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).setSelect(true);
            } else {
                list.get(i).setSelect(false);
            }
        }
        // setHasStableIds is called before setAdapter, since RecyclerView.Adapter throws if it is
        // changed once the adapter has observers.
        if (auctionAdapter == null) {
            auctionAdapter = new AuctionAdapter(mActivity);
            auctionAdapter.setData(list);
            auctionAdapter.setHasStableIds(true);
            mRvSort.setAdapter(auctionAdapter);
        } else {
            auctionAdapter.setData(list);
            auctionAdapter.notifyDataSetChanged();
        }
        // A new horizontal manager replaces the tab bar's manager on every call; auctionLine is
        // the one the scroll listener asks for visible tab positions.
        auctionLine = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRvSort.setLayoutManager(auctionLine);
        ((DefaultItemAnimator) mRvSort.getItemAnimator()).setSupportsChangeAnimations(false);
        // The card list gets the same list objects as the tab bar, so card n and tab n are the
        // same item; this lets a tab tap scroll to card pos and a card page select tab i.
        if (productAdapter == null) {
            productAdapter = new ProductAdapter(mActivity);
            productAdapter.setData(list);
            mRecyProduct.setAdapter(productAdapter);
        } else {
            productAdapter.setData(list);
            productAdapter.notifyDataSetChanged();
        }
        // Listeners are set again on every call so they capture this call's list; a card tap sends
        // that item's bidder_id and activity_id to CommodityActivity.
        productAdapter.setOnMyItemClickListener(new ProductAdapter.OnItemClickListener() {
            @Override
            public void myClick(View v, int pos) {
                Intent intent = new Intent(getActivity(), CommodityActivity.class);
                intent.putExtra("bidder_id", list.get(pos).getBidder_id());
                intent.putExtra("activity_id", list.get(pos).getActivity_id());
                startActivity(intent);
            }

            @Override
            public void mLongClick(View v, int pos) {

            }
        });
        auctionAdapter.setOnMyItemClickListener(new AuctionAdapter.OnMyItemClickListener() {
            @Override
            public void myClick(View v, final int pos) {
                isScroll = false;
                list.get(pos).setSelect(true);
                for (int i = 0; i < list.size(); i++) {
                    if (i != pos) {
                        list.get(i).setSelect(false);
                    }
                }
                auctionAdapter.setData(list);
                auctionAdapter.notifyDataSetChanged();
                productManager.scrollToPositionWithOffset(pos, 0);
            }

            @Override
            public void mLongClick(View v, int pos) {

            }
        });
        // A new listener is added on every showAuction call, in place of the one before, so only
        // this call's list is synced.
        mRecyProduct.removeOnScrollListener(productScroll);
        productScroll = new RecyclerView.OnScrollListener() {

            // syncedTab is the tab last pushed to the tab bar and currentTab the one found on this
            // scroll; both start at 0, like the selection set at the top of showAuction.
            int syncedTab = 0;
            int currentTab = 0;
            // firstTab is never reassigned, so every post that uses it scrolls the tab bar to
            // position 0.
            int firstTab = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When the cards come to rest, the tab bar moves to its last tab if the
                        // last card is visible and to its start if the first card is; both fire
                        // when every card fits, each posted so it runs after this callback
                        // returns.
                        if (productManager.findLastVisibleItemPosition() == productAdapter.getItemCount() - 1) {
                            mRvSort.post(new Runnable() {
                                @Override
                                public void run() {
                                    auctionLine.scrollToPositionWithOffset(list.size() - 1, 0);
                                    auctionAdapter.notifyItemChanged(list.size() - 1);
                                }
                            });
                        }
                        if (productManager.findFirstVisibleItemPosition() == 0) {
                            Log.e("zzz", productManager.findFirstVisibleItemPosition() + "yyy");
                            mRvSort.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRvSort.smoothScrollToPosition(0);
                                    auctionAdapter.notifyItemChanged(0);
                                }
                            });
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {        //商品列表滑动时同步分类栏的选中项
                // Marks only the card helper's current page as selected; if that page is not a
                // valid index, no item is selected and currentTab keeps its old value.
                if (isScroll) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == cardHelper.getCurrentPage()) {
                            Log.e("zzz", i + "i");
                            list.get(i).setSelect(true);
                            currentTab = i;
                        } else {
                            list.get(i).setSelect(false);
                        }
                    }
                    // The work below runs only when the tab changes, not on every scrolled pixel,
                    // so the tab bar redraws once per page.
                    if (currentTab != syncedTab) {
                        auctionAdapter.notifyDataSetChanged();
                        syncedTab = currentTab;
                        // The edge checks read auctionLine's visible range before any post runs;
                        // runnables posted to mRvSort run in posting order, so the scroll to
                        // syncedTab below starts after any scroll to firstTab.
                        if (syncedTab == auctionLine.findLastVisibleItemPosition()) {
                            mRvSort.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRvSort.smoothScrollToPosition(firstTab);
                                    auctionAdapter.notifyItemChanged(firstTab);
                                }
                            });
                        }
                        if (currentTab == auctionLine.findFirstVisibleItemPosition()) {
                            mRvSort.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRvSort.smoothScrollToPosition(firstTab);
                                    auctionAdapter.notifyItemChanged(firstTab);
                                }
                            });
                        }
                        int totalItemCount = productManager.getItemCount();
                        int firstVisibleItemPosition = productManager.findFirstCompletelyVisibleItemPosition();
                        int lastVisibleItemPosition = productManager.findLastCompletelyVisibleItemPosition();
                        // Example: with 5 cards, completely visible positions 1 to 3 give 1 + 3 =
                        // 4 = 5 - 1, so the tab bar is sent to position 130 and the last tab
                        // refreshed; positions 0 to 4 match too.
                        if ((firstVisibleItemPosition + lastVisibleItemPosition) == (totalItemCount - 1)) {
                            mRvSort.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRvSort.smoothScrollToPosition(130);
                                    auctionAdapter.notifyItemChanged(list.size() - 1);
                                }
                            });
                        }
                        // After any tab change the bar scrolls to the new tab and redraws it, e.g.
                        // moving from card page 1 to 2 scrolls the bar to tab 2.
                        mRvSort.post(new Runnable() {
                            @Override
                            public void run() {
                                mRvSort.smoothScrollToPosition(syncedTab);
                                auctionAdapter.notifyItemChanged(syncedTab);
                            }
                        });
                        // Posted last, so when the first card is fully visible the tab bar's final
                        // scroll is to its start.
                        if (firstVisibleItemPosition == 0) {
                            mRvSort.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRvSort.smoothScrollToPosition(0);
                                    auctionAdapter.notifyItemChanged(0);
                                }
                            });
                        }
                    }
                } else {
                    //点击分类引起的滑动不刷新数据
                    isScroll = true;
                }
            }
        };
        mRecyProduct.addOnScrollListener(productScroll);
    }

    @Override
    public void showTopic(List<TopicBean> list) {
        // Like the other adapters here, TopicAdapter is built on the first delivery and refilled
        // afterwards.
        if (topicAdapter == null) {
            topicAdapter = new TopicAdapter(mActivity, true);
            topicAdapter.setData(list);
            mRecyTopic.setAdapter(topicAdapter);
        } else {
            topicAdapter.setData(list);
            topicAdapter.notifyDataSetChanged();
        }
        // A topic tap opens MoreitemActivity with type "morestar" and the tapped topic's user_id;
        // the listener is reset on each call to read the latest list.
        topicAdapter.setOnMyItemClickListener(new TopicAdapter.OnItemClickListener() {
            @Override
            public void myClick(View v, int pos) {
                String user_id = list.get(pos).getUser_id();
                Intent intent = new Intent(mActivity, MoreitemActivity.class);
                intent.putExtra("type", "morestar");
                intent.putExtra("user_id", user_id);
                startActivity(intent);
            }

            @Override
            public void mLongClick(View v, int pos) {

            }
        });
    }

    @Override
    public void showShop(List<StarShopBean> list) {
        // The star shop adapter follows the same create-once, refill-later pattern.
        if (starAdapter == null) {
            starAdapter = new StarAdapter(mActivity);
            starAdapter.setData(list);
            mRvStar.setAdapter(starAdapter);
        } else {
            starAdapter.setData(list);
            starAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Finds the visible product card with the widest on-screen visible part; for visible positions
     * 2 to 4 with widths 120, 600 and 80 px it returns 3, and a tie keeps the earlier card.
     */
    public int getCurrentViewIndex() {
        int firstItem = productManager.findFirstVisibleItemPosition();
        int lastItem = productManager.findLastVisibleItemPosition();
        int index = firstItem;
        int lastWidth = 0;

        for (int i = firstItem; i <= lastItem; i++) {
            // The child index is position minus firstItem, which relies on children being laid out
            // in position order.
            View view = productManager.getChildAt(i - firstItem);
            if (view != null) {
                int[] leftTopXY = new int[2];
                view.getLocationOnScreen(leftTopXY);
                Rect visual = new Rect();
                view.getLocalVisibleRect(visual);
                int vWidth = visual.right - visual.left;
                if (vWidth > lastWidth) {
                    index = i;
                    lastWidth = vWidth;
                }
            }
        }

        // With no visible card both positions are -1, index stays -1 and is clamped to 0.
        if (index < 0) {
            index = 0;
        }

        return index;
    }
}
