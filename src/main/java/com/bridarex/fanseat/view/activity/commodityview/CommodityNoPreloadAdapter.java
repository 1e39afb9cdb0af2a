package com.bridarex.fanseat.view.activity.commodityview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.SlideRemitsBean;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * One page per auctioned goods, laid out as the single goods screen: its image over a blurred
 * copy of it. The activity fills the auction texts, bid list and buttons of the current page.
 */
public class CommodityNoPreloadAdapter extends PagerAdapter {

    private ArrayList<SlideRemitsBean> list;
    private Activity activity;

    public CommodityNoPreloadAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list, so goods it appends later show after notifyDataSetChanged.
     */
    public void addList(ArrayList<SlideRemitsBean> remitsBean) {
        list = remitsBean;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(activity, R.layout.activity_item_commodity, null);
        ImageView mIvBack = view.findViewById(R.id.iv_player_background);
        ImageView mIvGoods = view.findViewById(R.id.mPlayerImageView);
        Glide.with(activity).load(list.get(position).getBidder_img()).apply(new RequestOptions().transform(new BlurTransformation(14, 3))).into(mIvBack);
        Glide.with(activity).load(list.get(position).getBidder_img()).into(mIvGoods);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
