/*
 * Builds one page per bid entry, with the bidder image blurred behind a video surface, and leaves
 * playback to the host. The host must call the two-argument addList before the pager asks for
 * pages, because getCount reads the list and instantiateItem calls the listener. A page is matched
 * to its key by identity, since instantiateItem returns the page View itself. setPrimaryItem
 * records the page the pager reports as current.
 */
package com.bridarex.fanseat.view.fragment.starfragment;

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

/**
 * Pager adapter over the bid list. Every page it builds is kept in viewList while attached and
 * passed to the Surfacelistener, so the host can reach each page's SurfaceView.
 */
public class NoPreloadAdapter extends PagerAdapter {
    /**
     * Never assigned here; playback is driven by the host through its own player.
     */
    private MPlayer mPlayer;

    private List<SlideRemitsBean> list;
    private View mCurrentView;
    private SurfaceView mSurface;
    private PlayerBean starBean;
    private ArrayList<View> viewList = new ArrayList<>();
    private Activity activity;

    public NoPreloadAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list object rather than a copy, so items the host appends later raise
     * getCount once notifyDataSetChanged runs.
     */
    public void addList(List<SlideRemitsBean> remitsBean, Surfacelistener surfacelistener) {
        this.list = remitsBean;
        this.surfacelistener = surfacelistener;
    }

    /**
     * Stores the bidder details for later use; nothing in this adapter reads them.
     */
    public void addList(PlayerBean starBean) {
        this.starBean = starBean;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(activity, R.layout.layout_no_preload, null);
        // Gives the page its position as its id; the host finds pages by child index instead.
        view.setId(position);
        ImageView mIvPlayerBack = (ImageView) view.findViewById(R.id.iv_player_background);
        Glide.with(activity).load(list.get(position).getBidder_img()).apply(new RequestOptions()
                .transform(new BlurTransformation(14, 3))).into(mIvPlayerBack);
        mSurface = (SurfaceView) view.findViewById(R.id.mPlayerView);
        // The same viewList object is handed over on every call, so the listener sees later
        // additions and removals.
        viewList.add(view);
        surfacelistener.getSurface(viewList);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page and drops it from viewList.
        container.removeView((View) object);
        // Removes by reference, because View keeps Object's identity-based equals.
        viewList.remove(object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mCurrentView = (View) object;
    }

    /*创建接口*/
    public interface Surfacelistener {
        void getSurface(ArrayList<View> surfaceViews);
    }

    private Surfacelistener surfacelistener;

}
