/*
 * Drives the profile tab of FanseatActivity. On each resume, and whenever the tab is unhidden, it
 * calls presenter.getUserMsg. showUI keeps the returned UserBean, fills in the avatar, name,
 * badge, cover and counts, and saves the height through SPUtils. widgetClick routes each tap to
 * its screen. The auction and badge entries depend on the loaded bean. For auction, a missing ID
 * card or birth date opens a two-button dialog, and the reason is recorded in status so that
 * tBtnQuit knows which screen to open. A single Intent is reused for every navigation.
 */
package com.bridarex.fanseat.view.fragment.minefragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.BaseFragment;
import com.bridarex.fanseat.bean.UserBean;
import com.bridarex.fanseat.presenter.MineFragmentPresenter;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.compiledataview.CompileDataActivity;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.mineauction.MineAuctionActivity;
import com.bridarex.fanseat.view.activity.minefairview.MineFairActivity;
import com.bridarex.fanseat.view.activity.minepublishview.MinePublishActivity;
import com.bridarex.fanseat.view.activity.realnameview.RealNameActivity;
import com.bridarex.fanseat.view.activity.setview.SetActivity;
import com.bridarex.fanseat.view.activity.walletview.WalletActivity;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyFragment extends BaseFragment<MineFragmentPresenter,MineFragmentView> implements MineFragmentView {

    private MineFragmentPresenter presenter;
    private Intent mIntent;
    private RoundedImageView mImgHead;
    private ImageView mImgConver,mImgApproved;
    private TextView mTvName,mTvRim,mTvAuction,mTvFair,mTvStar,mTvIssue,mTvInvite,mTvCons;
    private RelativeLayout mRelaAuction,mRelaIssue,mRelaStar,mRelaFair,
            mRelaRim,mRelaWallet,mRelaInvite,mRelaSet;
    /**
     * Null until the first showUI. The click handlers that read it do nothing until the profile
     * has loaded.
     */
    private UserBean userBean;
    /**
     * Set only in the auction branch, just before the dialog is shown. tBtnQuit needs it to be
     * set, because switching on a null String throws NullPointerException.
     */
    private String status;
    private FanseatActivity activity;

    @Override
    protected MineFragmentPresenter createPresenter() {
        return new MineFragmentPresenter(true);
    }

    @Override
    protected MineFragmentView getUi() {
        return this;
    }

    @Override
    protected int addLayout(Bundle savedInstanceState) {
        return R.layout.fragment_my;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be FanseatActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (FanseatActivity) activity;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initView() {
        mImgHead = (RoundedImageView) mView.findViewById(R.id.mine_img_head);
        mTvName = (TextView) mView.findViewById(R.id.mine_tv_name);
        mTvCons = (TextView) mView.findViewById(R.id.mine_tv_constell);
        mImgApproved = (ImageView) mView.findViewById(R.id.mine_img_approved);
        mRelaAuction = (RelativeLayout) mView.findViewById(R.id.mine_rela_auction);
        mRelaIssue = (RelativeLayout) mView.findViewById(R.id.mine_rela_issue);
        mRelaStar = (RelativeLayout) mView.findViewById(R.id.mine_rela_star);
        mRelaFair = (RelativeLayout) mView.findViewById(R.id.mine_rela_fair);
        mRelaRim = (RelativeLayout) mView.findViewById(R.id.mine_rela_rim);
        mRelaWallet = (RelativeLayout) mView.findViewById(R.id.mine_rela_wallet);
        mRelaInvite = (RelativeLayout) mView.findViewById(R.id.mine_rela_invite);
        mRelaSet = (RelativeLayout) mView.findViewById(R.id.mine_rela_set);
        mImgConver = (ImageView) mView.findViewById(R.id.mine_img_cover);
        mTvAuction = (TextView) mView.findViewById(R.id.mine_tv_auction_count);
        mTvIssue = (TextView) mView.findViewById(R.id.mine_tv_issue_count);
        mTvStar = (TextView) mView.findViewById(R.id.mine_tv_star_count);
        mTvFair = (TextView) mView.findViewById(R.id.mine_tv_fair_count);
        // This looks up the same view id as mTvFair.
        mTvRim= (TextView) mView.findViewById(R.id.mine_tv_fair_count);
        mTvInvite = (TextView) mView.findViewById(R.id.mine_tv_invite_count);
        mImgHead.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mTvCons.setOnClickListener(this);
        mRelaAuction.setOnClickListener(this);
        mRelaIssue.setOnClickListener(this);
        mRelaStar.setOnClickListener(this);
        mRelaFair.setOnClickListener(this);
        mRelaRim.setOnClickListener(this);
        mRelaWallet.setOnClickListener(this);
        mRelaInvite.setOnClickListener(this);
        mRelaSet.setOnClickListener(this);
        // Obtained here, after the views are bound, because onResume and onHiddenChanged call it.
        presenter = getPresenter();
        mImgApproved.setOnClickListener(this);
        mIntent = new Intent();
    }

    //更新数据
    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on every resume means profile edits made in other screens appear when the
        // user returns.
        presenter.getUserMsg();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.mine_img_head:
            case R.id.mine_tv_name:
            case R.id.mine_tv_constell:
                // The avatar, name and constellation all open the profile editor, tagged "my".
                mIntent.setClass(getActivity(),CompileDataActivity.class);
                mIntent.putExtra("pageTag","my");
                startActivity(mIntent);
                break;
            case R.id.mine_rela_auction:
                if(userBean == null) break;
                // The ID card is checked before the birth date, so a user missing both sees the
                // identity dialog first.
                if(userBean.getUser_idcard() != null && userBean.getUser_birth() != null){
                    mIntent.setClass(getActivity(),MineAuctionActivity.class);
                    startActivity(mIntent);
                }else{
                    if(userBean.getUser_idcard() == null) {
                        status = "realname";
                        showTBtnDialog("提示", "请先身份认证才可以发布哦", "取消", "认证");
                    }else if(userBean.getUser_birth() == null){
                        status = "compile";
                        showTBtnDialog("提示","请先完善资料才可以发布哦","取消","认证");
                    }
                }
                break;
            case R.id.mine_rela_issue:
                mIntent.setClass(getActivity(), MinePublishActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mine_rela_star:
                // All three list entries open MineFairActivity with different "path" and "page"
                // extras. FairFragment reads "path" to choose where item taps go; for example,
                // getAround leads to the commodity screen.
                mIntent.setClass(getActivity(),MineFairActivity.class);
                mIntent.putExtra("path","Home/User/getStar");
                mIntent.putExtra("page","star");
                startActivity(mIntent);
                break;
            case R.id.mine_rela_fair:
                mIntent.setClass(getActivity(),MineFairActivity.class);
                mIntent.putExtra("path","Home/User/getAttendBidder");
                mIntent.putExtra("page","fair");
                startActivity(mIntent);
                break;
            case R.id.mine_rela_rim:
                mIntent.setClass(getActivity(),MineFairActivity.class);
                mIntent.putExtra("path","Home/User/getAround");
                mIntent.putExtra("page","round");
                startActivity(mIntent);
                break;
            case R.id.mine_rela_wallet:
                mIntent.setClass(getActivity(), WalletActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mine_rela_set:
                mIntent.setClass(getActivity(), SetActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mine_img_approved:
                if(userBean == null) break;
                // With no ID card on file, the badge opens identity verification; otherwise it
                // only shows a toast.
                if(userBean.getUser_idcard() == null) {
                    mIntent.setClass(getActivity(), RealNameActivity.class);
                    mIntent.putExtra("pageTag", "my");
                    startActivity(mIntent);
                } else {
                    showToast("已经认证");
                }
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUI(UserBean userBean) {
        this.userBean = userBean;
        // The image loads only for a real URL. A null value, an empty string or the literal text
        // "null" leaves the current image in place.
        if(userBean.getUser_head() != null && !"".equals(userBean.getUser_head()) && !"null".equals(userBean.getUser_head())) {
            Glide.with(this).load(userBean.getUser_head()).into(mImgHead);
        }
        // Only a null nickname falls back to the masked phone number; an empty nickname is shown
        // as it is.
        if(userBean.getUser_nickname() == null){
            showMaskedPhone(userBean.getUser_phone());
        }else{
            mTvName.setText(userBean.getUser_nickname());
        }
        if(userBean.getUser_idcard() != null) {
            mImgApproved.setImageResource(R.mipmap.approved);
        }else{
            mImgApproved.setImageResource(R.mipmap.unapproved);
        }
        if(userBean.getUser_constellation() != null) {
            mTvCons.setText(userBean.getUser_constellation());
        }
        if(userBean.getUser_background() != null && !"".equals(userBean.getUser_background()) && !"null".equals(userBean.getUser_background())) {
            Glide.with(this).load(userBean.getUser_background()).into(mImgConver);
        }
        // A missing height is stored as "-1", so readers of "userHeight" always find an entry.
        if(userBean.getUser_hight() == null){
            SPUtils.put(getActivity(),"userHeight","-1");
        }else{
            SPUtils.put(getActivity(),"userHeight",userBean.getUser_hight());
        }
        mTvAuction.setText(userBean.getThemselvescount());
        mTvIssue.setText(userBean.getMypublishcount());
        mTvFair.setText(userBean.getMyredbiddercount());
        mTvInvite.setText(userBean.getUser_invite_code());
    }

    @Override
    public void exit() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any pending Glide loads for both images.
        Glide.with(this).clear(mImgHead);
        Glide.with(this).clear(mImgConver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment does not trigger onResume, so the profile is fetched again
        // here when the tab becomes visible.
        if(hidden == false){
            presenter.getUserMsg();
        }
    }

    @Override
    protected void tBtnQuit() {
        super.tBtnQuit();
        // The value saved by the auction branch picks the target screen. Both targets get pageTag
        // "mine", unlike the direct taps, which send "my".
        switch (status){
            case "realname":
                mIntent.setClass(getActivity(), RealNameActivity.class);
                mIntent.putExtra("pageTag", "mine");
                startActivity(mIntent);
                break;
            case "compile":
                mIntent.setClass(getActivity(),CompileDataActivity.class);
                mIntent.putExtra("pageTag", "mine");
                startActivity(mIntent);
                break;
        }
    }

    // Shows the phone number with characters 4 to 7 masked
    public  void showMaskedPhone(String pNumber) {
        // Only numbers longer than 6 characters are masked. For example, "13812345678" becomes
        // "138****5678", and "1234567" becomes "123****". A shorter or empty number leaves the
        // name text unchanged.
        if (!TextUtils.isEmpty(pNumber) && pNumber.length() > 6) {

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < pNumber.length(); i++) {
                char c = pNumber.charAt(i);
                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            mTvName.setText(sb.toString());
        }
    }
}
