/*
 * Builds the pager's pages from a list of auction items. Each page is inflated from a layout,
 * given its position as id, given a blurred background from the item's image, and added to the
 * container. The list is kept by reference from addList, so getCount follows changes the caller
 * makes to it. Attached views are tracked in viewList, added on instantiation and removed on
 * destruction, and the list is reported to the Surfacelistener.
 */
package com.bridarex.fanseat.view.activity.player;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;
import com.bridarex.fanseat.player.MPlayer;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PlayerNoPreloadAdapter extends PagerAdapter {

    private List<SlideRemitsBean> list;
    private SurfaceView mSurface;
    private ArrayList<View> viewList = new ArrayList<>();
    private MPlayer mPlayer;
    private View mCurrentView;
    private Surfacelistener surfacelistener;
    private Activity activity;
    private PlayerBean starBean;

    public PlayerNoPreloadAdapter(Activity activity) {
        this.activity = activity;
    }
    /**
     * Must be called before the pager uses the adapter, because getCount reads list and
     * instantiateItem calls surfacelistener.
     */
    public void addList(List<SlideRemitsBean> remitsBean, Surfacelistener surfacelistener) {
        list = remitsBean;
        this.surfacelistener = surfacelistener;
    }
    public void addList(PlayerBean starBean){
        this.starBean=starBean;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page's key object is its own inflated view.
        return view == o;
    }

    @Override

    @RequiresApi(api = Build.VERSION_CODES.M)
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(activity, R.layout.layout_player_no_preload, null);
        view.setId(position);
        ImageView mIvPlayerBack=view.findViewById(R.id.iv_player_background);
        // Glide loads the item's image with a blur of radius 14 and sampling 3 into the page
        // background.
        Glide.with(activity).load(list.get(position).getBidder_img()).apply(new RequestOptions().transform(new BlurTransformation(14,3))).into(mIvPlayerBack);
        mSurface = view.findViewById(R.id.mPlayerView);
        viewList.add(view);
        // The listener receives the whole list of attached views each time, not just the new view.
        surfacelistener.getSurface(viewList);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Drops the destroyed page so viewList holds only attached views.
        viewList.remove(object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Records the page the pager reports as primary.
        mCurrentView = (View) object;
    }

    public interface Surfacelistener {
        public void getSurface(ArrayList<View> surfaceView);
    }
}
