/*
 * Drives the star detail screen: it fetches player data, submits an offer price, and pages through
 * slide remit records. Each call reads its request parameters from StarView and pushes results or
 * errors back to it. Each fetch method refreshes the cached activity and starView before calling
 * StarBiz. Pushed player updates arriving through jpushData reuse that cached view, so a fetch is
 * expected to run first. Callbacks here call the view directly, without a Handler.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BaseActivity;
import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.PlayerBean;
import com.bridarex.fanseat.bean.SlideRemitsBean;
import com.bridarex.fanseat.biz.playerbiz.OfferPriceListener;
import com.bridarex.fanseat.biz.starbiz.SlideRemitsListener;
import com.bridarex.fanseat.biz.starbiz.StarBiz;
import com.bridarex.fanseat.biz.starbiz.StarListener;
import com.bridarex.fanseat.view.fragment.starfragment.StarView;

import java.util.List;

public class StarPresenter extends BasePresenter<StarView> {
	private BaseActivity activity;
	private StarBiz starBiz;
	private StarView starView;
	public StarPresenter(boolean isFragment) {
		super(isFragment);
		starBiz = new StarBiz();
	}

	public void getStarDatas(){
		activity = (BaseActivity) getActivity();
		starView = getUi();
		// Mind the argument order: user id comes before bidder id here, whereas getOfferPrice and
		// getSlideRemits pass bidder id first.
		starBiz.getStarData(starView.getUser_id(), starView.getBidder_id(), new StarListener() {
			@Override
			public void onSucc(PlayerBean starBean) {
				starView.disData(starBean);
			}

			@Override
			public void onFail(String msg) {
				starView.disInfo(msg);
			}
		});
	}

	@Override
	protected void jpushData(PlayerBean info) {
		super.jpushData(info);
		// Pushed data goes through the same disData path as a fetched PlayerBean, so both sources
		// update the screen the same way.
		starView.disData(info);
	}

	public void getOfferPrice() {
		activity = (BaseActivity) getActivity();
		starView = getUi();
		starBiz.getOfferPrice(starView.getBidder_id(), starView.getUser_id(), starView.getOffer_price(), new OfferPriceListener() {
			@Override
			public void onPriceSucc(String regBean) {
				starView.offerPrice(regBean);
			}
			@Override
			public void onPriceFail(String msg) {
				starView.offerInfo(msg);
			}
		});
	}

	public void getSlideRemits() {
		activity = (BaseActivity) getActivity();
		starView = getUi();
		starBiz.getSlideRemits(starView.getBidder_id(), starView.getUser_id(), starView.getActivity_id(), starView.getCurrentPage(), starView.getPage_size(), new SlideRemitsListener() {
			@Override
			public void onSucc(BaseBean<List<SlideRemitsBean>> starBean) {
				starView.slideRemitsPrice(starBean);
			}
			@Override
			public void onFail(String msg) {
				// The failure message is not passed on; the view is only told that the slide
				// remits request failed.
				starView.slideRemitsInfo();
			}
		});
	}
}
