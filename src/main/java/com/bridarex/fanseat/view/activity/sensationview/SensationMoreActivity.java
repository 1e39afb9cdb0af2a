/*
 * Shows a paged grid of SearchNameBean results for one activity id, with a sort popup and a filter
 * popup above it. Every reload calls getPresenter().getMoreMoistList(), and the view getters
 * report the page, the fixed page size, the sort type, the sex and the range filters, which are
 * kept in fields and popup inputs. disPlayData then replaces or extends the shared data list that
 * feeds both the grid and its item taps. Resume, pull-to-refresh, a sort choice and closing the
 * filter popup all restart at page 1, while load-more moves to the next page. initView must run
 * before initData, which uses the title and views that initView sets.
 */
package com.bridarex.fanseat.view.activity.sensationview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.fanseat.R;
import com.bridarex.fanseat.adapter.MoreGridAdapter;
import com.bridarex.fanseat.adapter.SortingListAdapter;
import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.SearchNameBean;
import com.bridarex.fanseat.presenter.SensationMorePresenter;
import com.bridarex.fanseat.utils.CommonPopupWindow;
import com.bridarex.fanseat.view.activity.player.PlayerActivity;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SensationMoreActivity extends BaseActivity<SensationMorePresenter, SensationMoreView> implements SensationMoreView {


    private TextView mTvSorting;
    private TextView mTvScreening;
    private ImageView mIvSorting;
    private ImageView mIvScreening;
    private CommonPopupWindow popupWindow;
    /**
     * Sort labels in list order; the option at position p sets sort_type to p + 1, so these four
     * entries map to sort types 1 to 4.
     */
    private int[] strData = {R.string.string_the_sorting, R.string.string_to_view, R.string.string_bidding, R.string.string_successful};
    private CommonPopupWindow sortingWindow;
    private ListView mLvSorting;
    private TextView mTvTitle;
    /**
     * Pages are 1-based. The answer for page 1 replaces data (see disPlayData); later pages are
     * added to it.
     */
    private int currentPage = 1;
    private SpringView mSpring;
    /**
     * Starts at 1, the first entry of strData, and changes only when a sort item is tapped.
     */
    private int sort_type = 1;
    /**
     * Read from the launching Intent in initView; getStringExtra leaves it null if the extra is
     * absent.
     */
    private String activity_id;
    private String title;
    /**
     * The six range inputs belong to the filter popup and stay null until it is first opened;
     * initPopipView rebinds them to each newly built popup.
     */
    private EditText mEtSage;
    private EditText mEtEage;
    private EditText mEtShight;
    private EditText mEtEhight;
    private EditText mEtSweight;
    private EditText mEtEweight;
    private GridView mGvData;
    private TextView mTvSman;
    private TextView mTvSwoman;
    /**
     * Empty means no sex filter, which is also what resetFilters restores.
     */
    private String sex = "";//0代表男，1代表女
    private MoreGridAdapter moreGridAdapter;
    private String bidder_city_code;
    /**
     * Visible while either popup is open, and hidden again by each popup's dismiss listener.
     */
    private View mVmore;
    private LinearLayout mLl;
    private TextView mTvData;
    /**
     * Holds every row received since the last first page; grid positions index into it when an
     * item is tapped.
     */
    private List<SearchNameBean> data = new ArrayList<>();

    @Override
    protected SensationMorePresenter createPresenter() {
        return new SensationMorePresenter(false);
    }

    @Override
    protected SensationMoreView getUi() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume from the first page, with whatever sort and filters are current.
        currentPage = 1;
        getPresenter().getMoreMoistList();
    }

    @Override
    public void initData() {
        mTvTitle.setText(title);
        moreGridAdapter = new MoreGridAdapter(this);
        mGvData.setAdapter(moreGridAdapter);

        mSpring.setHeader(new DefaultHeader(this));
        mSpring.setFooter(new DefaultFooter(this));
        // Both callbacks end the spring animation on a timer rather than when the answer arrives.
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Reset the page before requesting, so the first page replaces the list instead of
                // being added to it.
                currentPage = 1;
                getPresenter().getMoreMoistList();
                finishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Nothing here stops at the last page; a later page with no rows adds nothing to
                // data.
                currentPage++;
                getPresenter().getMoreMoistList();
                finishFreshAndLoad();
            }
        });
        mGvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SensationMoreActivity.this, PlayerActivity.class);
                // position indexes data, the same list last handed to the adapter; the player
                // screen gets that row's bidder id and type "2".
                intent.putExtra("bidder_id", data.get(position).getBidder_id());
                intent.putExtra("type","2");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        // These extras must be read here, before initData puts title into the header.
        activity_id = getIntent().getStringExtra("activity_id");
        title = getIntent().getStringExtra("title");
        bidder_city_code = getIntent().getStringExtra("bidder_city_code");

        mLl = (LinearLayout) findViewById(R.id.ll_sensation_more);
        mVmore = findViewById(R.id.v_sensation_more);
        mTvTitle = (TextView) findViewById(R.id.tv_include_title);
        mTvData = (TextView) findViewById(R.id.tv_no_data);
        mTvScreening = (TextView) findViewById(R.id.tv_sensation_screening_more);
        mIvScreening = (ImageView) findViewById(R.id.iv_sensation_screening_more);
        mTvSorting = (TextView) findViewById(R.id.tv_sensation_sorting_more);
        mIvSorting = (ImageView) findViewById(R.id.iv_sensation_sorting_more);
        mSpring = (SpringView) findViewById(R.id.spring_view_more);
        mGvData = (GridView) findViewById(R.id.gv_more_data);

        // Each view registers this activity as its click listener, and its id is then matched in
        // widgetClick.
        findViewById(R.id.iv_include_title).setOnClickListener(this);
        mTvScreening.setOnClickListener(this);
        mTvSorting.setOnClickListener(this);
    }

    @Override
    public int addLayout(Bundle bundle) {
        return R.layout.activity_sensation_more;
    }

    @Override
    public void widgetClick(View v) {
        // Handles ids from the activity layout and from the filter popup, whose reset, confirm and
        // sex views initPopipView registers with the same listener.
        switch (v.getId()) {
            case R.id.tv_sensation_screening_more:
                showDownScreening(mLl);
                break;
            case R.id.iv_include_title:
                finish();
                break;
            case R.id.tv_sensation_sorting_more:
                showDownSorting(mLl);
                break;
            case R.id.tv_condition_determine:
                // The dismiss listener resets the page and sends the request with the filters.
                popupWindow.dismiss();
                break;
            case R.id.tv_condition_reset:
                // Only clears the stored filters and the inputs; no request is sent until the
                // popup closes.
                resetFilters();
                mTvSman.setBackgroundResource(R.drawable.condition_sex_limit);
                mTvSwoman.setBackgroundResource(R.drawable.condition_sex_limit);
                break;
            case R.id.tv_condition_sex_man:
                // A sex tap only stores the choice and highlights one button; the request goes out
                // when the popup is dismissed.
                sex = "0";
                mTvSman.setBackgroundResource(R.drawable.condition_sex_man);
                mTvSwoman.setBackgroundResource(R.drawable.condition_sex_limit);
                break;
            case R.id.tv_condition_sex_woman:
                sex = "1";
                mTvSman.setBackgroundResource(R.drawable.condition_sex_limit);
                mTvSwoman.setBackgroundResource(R.drawable.condition_sex_woman);
                break;

        }
    }

    @Override
    public void showToast(String str) {

    }

    //重置的方法-筛选
    public void resetFilters() {
        // Needs the popup inputs bound by initPopipView; both calls here come after that binding.
        sex = "";
        mEtSage.setText("");
        mEtEage.setText("");
        mEtShight.setText("");
        mEtEhight.setText("");
        mEtSweight.setText("");
        mEtEweight.setText("");
    }

    @Override
    public String getActivityId() {
        return activity_id;
    }

    @Override
    public String getCurrentPage() {
        return String.valueOf(currentPage);
    }

    @Override
    public String getPageSize() {
        // Fixed page size, so a full page adds six rows to data.
        return "6";
    }

    @Override
    public String getSortType() {
        return String.valueOf(sort_type);
    }

    @Override
    public String getSex() {
        return sex;
    }

    @Override
    public String getStartAge() {
        // Null-checked because the inputs exist only after the filter popup has opened; before
        // that every range bound is sent as an empty string.
        return mEtSage != null ? mEtSage.getText().toString() : "";
    }

    @Override
    public String getEndAge() {
        return mEtEage != null ? mEtEage.getText().toString() : "";
    }

    @Override
    public String getStartHight() {
        return mEtShight != null ? mEtShight.getText().toString() : "";
    }

    @Override
    public String getEndHight() {
        return mEtEhight != null ? mEtEhight.getText().toString() : "";
    }

    @Override
    public String getStartWeight() {
        return mEtSweight != null ? mEtSweight.getText().toString() : "";

    }

    @Override
    public String getEndWeight() {
        return mEtEweight != null ? mEtEweight.getText().toString() : "";
    }

    @Override
    public String getBidder_city_code() {
        return bidder_city_code;
    }

    @Override
    public void disPlayData(BaseBean<List<SearchNameBean>> sensationBean) {
        List<SearchNameBean> list = sensationBean.getData();
        // A first page with no rows shows the "no data" text. Any other result hides it and is
        // added to data, and the whole list goes to the adapter. data is emptied only here, when
        // page 1 arrives, so until then the grid shows data, which its taps index.
        if (currentPage == 1) data.clear();
        if (list.size() == 0 && currentPage == 1) {
            // data has just been cleared, and the adapter receives the empty page.
            moreGridAdapter.addList(list);
            mTvData.setVisibility(View.VISIBLE);

        } else {
            mTvData.setVisibility(View.GONE);
            // Example: page 1 with 6 rows followed by page 2 with 3 rows leaves 9 rows in data,
            // and all 9 go to the adapter.
            data.addAll(list);
            moreGridAdapter.addLists(data);
        }
    }

    //筛选
    public void showDownScreening(View view) {
        // A new popup is built whenever none is showing, so its inputs start blank and get fresh
        // listeners; while one is showing, the tap does nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.layout_popw_conditions)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.AnimDown)
                    .setBackGroundLevel(1.0f)
                    .setOutsideTouchable(true)
                    .create();
            // Drops down below the anchor, which is mLl when called from widgetClick.
            popupWindow.showAsDropDown(view);

            mVmore.setVisibility(View.VISIBLE);
            // Must come before resetFilters, which writes into the inputs bound here.
            initPopipView(popupWindow);
            // A new window shows no filters, so the last ones are cleared as it opens.
            resetFilters();
            mIvScreening.setImageResource(R.mipmap.screening_yes);
            mTvScreening.setTextColor(getResources().getColor(R.color.colorAccent));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mVmore.setVisibility(View.GONE);
                    mIvScreening.setImageResource(R.mipmap.screening_no);
                    mTvScreening.setTextColor(getResources().getColor(R.color.c666666));
                    // Reload from the first page with the chosen filters, however the window was
                    // closed. The filters stay for later pages until the popup opens again.
                    currentPage = 1;
                    getPresenter().getMoreMoistList();
                }
            });
        }
    }

    //排序
    public void showDownSorting(View view) {
        // Rebuilt whenever none is showing, with a new adapter over strData.
        if (sortingWindow == null || !sortingWindow.isShowing()) {
            sortingWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.layout_popw_sorting)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.AnimDown)
                    .setBackGroundLevel(1.0f)
                    .setOutsideTouchable(true)
                    .create();

            sortingWindow.showAsDropDown(view);

            mVmore.setVisibility(View.VISIBLE);
            mLvSorting = (ListView) sortingWindow.getContentView().findViewById(R.id.lv_sensation_sorting_more);
            SortingListAdapter sortingListAdapter = new SortingListAdapter(this, strData);
            mLvSorting.setAdapter(sortingListAdapter);
            mIvSorting.setImageResource(R.mipmap.down_yes);
            mTvSorting.setTextColor(getResources().getColor(R.color.colorAccent));
            // Restores the overlay and the tab's icon and colour.
            sortingWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mVmore.setVisibility(View.GONE);
                    mIvSorting.setImageResource(R.mipmap.down_no);
                    mTvSorting.setTextColor(getResources().getColor(R.color.c666666));
                }
            });
            mLvSorting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Example: tapping position 2 shows string_bidding on the tab and sends
                    // sort_type 3.
                    mTvSorting.setText(strData[position]);
                    sort_type = position + 1;
                    // The page is reset here because this window's dismiss listener makes no
                    // request.
                    currentPage = 1;
                    getPresenter().getMoreMoistList();
                    sortingWindow.dismiss();
                }
            });
        }


    }

    /**
     * Replaces the field bindings from any earlier popup with this popup's views, and attaches the
     * 0-to-100 check from editUtils to each range input.
     */
    private void initPopipView(CommonPopupWindow popupWindow) {
        mTvSman = (TextView) popupWindow.getContentView().findViewById(R.id.tv_condition_sex_man);
        mTvSwoman = (TextView) popupWindow.getContentView().findViewById(R.id.tv_condition_sex_woman);
        mEtSage = (EditText) popupWindow.getContentView().findViewById(R.id.et_condition_start_age);
        editUtils(mEtSage);
        mEtEage = (EditText) popupWindow.getContentView().findViewById(R.id.et_condition_end_age);
        editUtils(mEtEage);
        mEtShight = (EditText) popupWindow.getContentView().findViewById(R.id.et_condition_start_hight);
        editUtils(mEtShight);
        mEtEhight = (EditText) popupWindow.getContentView().findViewById(R.id.et_condition_end_hight);
        editUtils(mEtEhight);
        mEtSweight = (EditText) popupWindow.getContentView().findViewById(R.id.et_condition_start_weight);
        editUtils(mEtSweight);
        mEtEweight = (EditText) popupWindow.getContentView().findViewById(R.id.et_condition_end_weight);
        editUtils(mEtEweight);
        popupWindow.getContentView().findViewById(R.id.tv_condition_reset).setOnClickListener(this);
        popupWindow.getContentView().findViewById(R.id.tv_condition_determine).setOnClickListener(this);
        mTvSman.setOnClickListener(this);
        mTvSwoman.setOnClickListener(this);
    }

    private void finishFreshAndLoad() {
        // The no-argument Handler posts to the looper of the calling thread; the spring is
        // released after 1000 ms whether or not the answer has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSpring.onFinishFreshAndLoad();
            }
        }, 1000);
    }

    /**
     * Attaches a watcher that trims any text that is not a whole number from 0 to 100.
     */
    public void editUtils(EditText e) {
        e.addTextChangedListener(new TextWatcher() {
            int l = 0;
            int location = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                l = s.length();
                location = e.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Accepts 100, 10 to 99 without a leading zero, a single digit, or empty text. For
                // example, a pasted "1234" is cut to "12", which then passes, and a lone "a"
                // becomes empty.
                Pattern pattern = Pattern.compile("^(100|[1-9]\\d|\\d)$");
                Matcher matcher = pattern.matcher(s.toString());
                // 不是0到100的数字时只保留前两位
                if (!matcher.find() && !"".equals(s.toString())) {
                    // Keeps at most the first two characters and always cuts one, so "101" becomes
                    // "10" and "05" becomes "0". setText fires this watcher again, and the shortened
                    // text is checked the same way.
                    e.setText(s.toString().substring(0, Math.min(2, s.length() - 1)));
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
