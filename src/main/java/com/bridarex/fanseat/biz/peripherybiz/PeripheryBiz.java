/*
 * Fetches the three lists of the periphery tab: the carousel images, the auctions of the tab bar
 * and the star shops. Each method posts without parameters and runs the same steps. It keeps only
 * HTTP 200, reads status and info with JSONObject, and deserializes the whole body with Gson only
 * when status is "200". It sends the data to the success callback and info to the failure
 * callback. The three calls are independent and can run in any order.
 */
package com.bridarex.fanseat.biz.peripherybiz;

import com.bridarex.fanseat.base.BaseBiz;
import com.bridarex.fanseat.bean.AuctionBean;
import com.bridarex.fanseat.bean.BannerBean;
import com.bridarex.fanseat.bean.BaseBean;
import com.bridarex.fanseat.bean.StarShopBean;
import com.bridarex.fanseat.biz.sensationbiz.BannerListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network calls of the periphery tab: its banner, the auctions of its tab bar and the star shops.
 * The topics come from BaseBiz.getTopic.
 */
public class PeripheryBiz extends BaseBiz {

    /**
     * 周边首页轮播图
     */
    public void getBanner(final BannerListener bannerListener) {
        // The request is tagged with this Biz instance itself, so cancelling by this object stops
        // the banner request.
        PostRequest stringPostRequest = OkGo.post("https://api.example/app/index.php/Home/Carousel/getAroundCarousel").tag(this);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                int code = response.code();
                // A non-200 HTTP code reaches neither onBannerSucc nor onBannerFail.
                if (code == 200) {
                    Type type = new TypeToken<BaseBean<List<BannerBean>>>() {
                    }.getType();
                    String utf8 = toUtf8(s);
                    try {
                        // The status is checked on a plain JSONObject first, so a failure answer
                        // is never given to Gson with its typed data.
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        // getString throws JSONException when info is absent. That skips both
                        // callbacks, even when status is "200".
                        String info = jsonObject.getString("info");
                        if ("200".equals(status)) {
                            BaseBean<List<BannerBean>> listBaseBean = gson.fromJson(utf8, type);
                            // The banner listener gets the whole BaseBean, info included, not just
                            // getData() as in the other two methods.
                            bannerListener.onBannerSucc(listBaseBean);
                        } else {
                            bannerListener.onBannerFail(info);
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON stops here without any callback.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 用户发布的竞价
     */
    public void getBidding(final AuctionListener auctionListener) {
        // The "biddingTag" tag lets OkGo cancel this request by tag. The same steps as getBanner
        // follow, but with a List<AuctionBean> as data.
        PostRequest stringPostRequest = OkGo.post("https://api.example/app/index.php/Home/Around/getAuction").tag("biddingTag");
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                int code = response.code();
                if (code == 200) {
                    Type type = new TypeToken<BaseBean<List<AuctionBean>>>() {
                    }.getType();
                    String utf8 = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        if ("200".equals(status)) {
                            BaseBean<List<AuctionBean>> listBaseBean = gson.fromJson(utf8, type);
                            // The list goes out as the server sent it. The select flag of each
                            // AuctionBean is still false here, so the receiver has to mark the
                            // current tab.
                            auctionListener.onSucc(listBaseBean.getData());
                        } else {
                            auctionListener.onFail(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 明星店铺
     */
    public void getShop(final OnStarListener onStarListener) {
        // The "PerShopTag" tag lets OkGo cancel this request by tag. Each StarShopBean in the
        // answer carries its own list of goods.
        PostRequest stringPostRequest = OkGo.post("https://api.example/app/index.php/Home/Around/getStarShop").tag("PerShopTag");
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                int code = response.code();
                if (code == 200) {
                    Type type = new TypeToken<BaseBean<List<StarShopBean>>>() {
                    }.getType();
                    String utf8 = toUtf8(s);
                    try {
                        JSONObject jsonObject = new JSONObject(utf8);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        if ("200".equals(status)) {
                            BaseBean<List<StarShopBean>> listBaseBean = gson.fromJson(utf8, type);
                            onStarListener.onStarSucc(listBaseBean.getData());
                        } else {
                            onStarListener.onStarFail(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
