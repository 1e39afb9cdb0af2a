/*
 * Holds the server's base address and, in the nested ServiceConstant class, two kinds of string
 * constants: endpoint paths that begin with "Home/", and short tag or key strings that are plain
 * words. The base address ends in a slash, so paths without a leading slash join it with a single
 * separator, while the three paths that do start with a slash would add a second one. All members
 * are static final strings with literal values, so the compiler inlines them wherever they are
 * used, and changing one needs a rebuild of every class that uses it.
 */
package com.bridarex.fanseat.utils;

public class Constants {
    // 主地址
  public static final String FANSEAT_URL = "https://www.api-server.example/fanseat/index.php/";
    /**
     * Nested static holder whose members are referenced as Constants.ServiceConstant.NAME and need
     * no instance.
     */
    public static class ServiceConstant{
        // 接口地址
        /**轮播图接口**/
        public static final String BANNER = "Home/Carousel/getCarousel";
        /**线上刺激首页数据接口**/
        public static final String SENSATION_DATA = "Home/Moistpersonhall/getMoistList";
        /**获取单个松球信息接口**/
        public static final String BIDDING_PAT = "Home/Moistpersonhall/getMoistListById";
        /**搜索框搜索接口**/
        public static final String SEARCH_NAME = "Home/Moistpersonhall/getMoistListByName";
        /**查看明星信息接口**/
        public static final String STAR_URL = "Home/Star/getStarInfo";
        /**查看所有明星信息**/
        public static final String STAR_LIST = "Home/Star/getStarList";
        /**获取版本信息**/
        public static final String UP_DATA = "/Home/Version/getVersion";
        /**获取登录token**/
        public static final String GETTOKEN_URL = "/Home/Token/getUpLoadImgToken";
        /**获取视频token**/
        public static final String VIDEOTOKEN_URL = "/Home/Token/getUpLoadVideoToken";
        /**登录接口**/
        public static final String LOGIN_URL = "Home/Login/userLogin";
        /**注册接口**/
        public static final String REG_URL = "Home/Register/saveUser";
        /**获取用户基本信息接口**/
        public static final String USER_URL = "Home/User/getUserById";
        /**用户信息更新接口**/
        public static final String UPDATEMSG_URL = "Home/User/updateUserById";
        /**余额**/
        public static final String BALANCE = "balance";
        /**余额支付接口**/
        public static final String BALANCEPAYMENT_URL = "Home/Moistpersonhall/payment";
        /**用户发布的竞价接口**/
        public static final String MINEBIDDING_URL = "Home/Around/getAuction";
        /**用户参与的竞价接口**/
        public static final String MINEFAIR_URL = "Home/User/getAttendBidder";
        /**获取用户钱包信息接口**/
        public static final String WALLET_URL = "Home/User/getMyPurse";
        /**获取用户设置支付密码接口**/
        public static final String SETPAY_URL = "Home/User/setUserPayPwd";
        /**修改支付密码接口**/
        public static final String AMENDPAY_URL = "Home/User/updateUserPayPwd";
        /**验证支付密码接口**/
        public static final String CHECK_URL = "Home/User/chekcUserPayPwd";
        /**提现接口**/
        public static final String CASH_URL = "Home/User/Cash";
        /**收益明细接口**/
        public static final String INCOME_URL = "Home/User/IncomeInfo";
        /**用户发布的明星相关信息接口**/
        public static final String MINESTAR_URL = "Home/User/getStar";
        /**实名认证数据上传接口**/
        public static final String IDENT_URL = "Home/User/certification";
        /**退出登录接口**/
        public static final String LOGINOUT = "Home/Login/loginout";
        /**忘记密码接口**/
        public static final String FINDPASS_URL = "Home/Register/getForgotPhoneMessage";
        /**修改密码接口**/
        public static final String UPDATE_URL = "Home/Register/updateUserPwd";
        /**邀请码验证接口**/
        public static final String CHECKOUT_URL = "Home/Register/getInvitCode";
        /**短信验证**/
        public static final String CHECKOUTSMS_URL = "Home/Register/getSmsCode";
        /**获取信息接口**/
        public static final String GETMEG_URL = "Home/Register/getMessage";
        /**获取授权商品**/
        public static final String AUTHMEET_URL = "Home/Moistpersonhall/meetorder";
        /**
         * The value is a plain word with no "Home/" prefix, so it is a label and not an endpoint
         * path, even though it sits beside AUTHMEET_URL.
         */
        public static final String AUTHMEET_TAG = "authCodeTag";
        /**发布松球**/
        public static final String PUBLISH_URL = "Home/Bidder/publish";
        /**我的发布信息**/
        public static final String PUBLISH_INFO_URL = "Home/Bidder/getMyPublishInfo";
        /**我的发布**/
        public static final String MINEPUBLISH_URL = "Home/Bidder/getMyPublish";
        /**明星商店Tag**/
        public static final String PERSHOP_TAG = "PerShopTag";
        /**个人商店地址**/
        public static final String PERSHOP_url = "Home/Around/getStarShop";
        /**明星话题Tag**/
        public static final String PERTOPIC_TAG = "PerTopicTag";
        /**明星话题**/
        public static final String PERTOPIC_URL = "Home/Around/getTopic";
        /**留言列表**/
        public static final String MSGLIST_URL = "Home/Moistpersonhall/getMessageList";
        /**我的发布中详情**/
        public static final String PUBLISH_INFO_TAG = "publishInfoTag";
        /**我参与的和我发布的 点击item系列接口统一标志，也可自由使用 标志判断行为**/
        public static final String MSGINFO_TAG = "msgInfoTag";
        /**
         * Endpoint path; MSGINFO_TAG just above is a separate value and is never part of this
         * path.
         */
        public static final String MSGINFO_URL = "Home/Moistpersonhall/getMessageInfo";
        /**我参与的竞拍 瀑布流刷新标识**/
        public static final String PAGE_TAG = "pageTag";
        /**消息删除接口**/
        public static final String CLEAR_URL = "Home/Moistpersonhall/delMessageInfo";
        /**
         * From here down, the *_TAG constants are short labels; two pairs share a value, noted
         * where the second of each pair appears.
         */
        public static final String CLEAR_TAG = "clearTag";
        public static final String MSGLIST_TAG = "msgListTag";
        public static final String MINEPUBLISH_TAG = "minePublishTag";
        public static final String MINEBIDDING_TAG = "biddingTag";
        public static final String MINEFAIR_TAG = "minefairTag";
        public static final String IDENT_TAG = "identTag";
        public static final String WALLET_TAG = "walletTag";
        public static final String CASH_TAG = "cashTag";
        public static final String INCOME_TAG = "incomeTag";
        /**
         * Holds "balanceTag" and is distinct from BALANCE, which holds "balance".
         */
        public static final String BALANCEPAYMENT_TAG = "balanceTag";
        public static final String CHECKOUT_TAG = "checkOutTag";
        /**
         * Same value as CHECKOUT_TAG, so equals() cannot tell these two tags apart, and a switch
         * on strings cannot list both as case labels.
         */
        public static final String CHECKOUTSMS_TAG = "checkOutTag";
        public static final String FINDPASS_TAG = "findTag";
        public static final String REG_TAG = "regTag";
        public static final String USER_TAG = "userTag";
        public static final String UPDATE_TAG = "updateTag";
        /**
         * LOGIN_TAG holds "loginTag", while LOGIN_STATUS below holds "loginStatus"; they are
         * separate keys.
         */
        public static final String LOGIN_TAG = "loginTag";
        /**登录状态**/
        public static final String LOGIN_STATUS = "loginStatus";
        public static final String GETMSG_TAG = "getMsgTag";
        public static final String FAIRMSG_TAG = "fairMsgTag";
        /**发布松球**/
        public static final String PUBLISH_TAG = "publishTag";
        /**
         * This path sits under Home/User, unlike MSGLIST_URL and MSGINFO_URL, which sit under
         * Home/Moistpersonhall.
         */
        public static final String FAIRMSG_URL = "Home/User/getAttendBidderInfo";
        /**
         * The value "amendPay" has no Tag suffix, unlike most other tags here.
         */
        public static final String AMENDPAY_TAG = "amendPay";
        public static final String CHECK_TAG = "checkTag";
        /**
         * Endpoint path despite lacking the _URL suffix; the same holds for TRANSFER,
         * USER_BALANCE, PAY_DEPOSIT and several others below.
         */
        public static final String GOODS_AUCTION = "Home/Around/getGoodsAuction";
        /**
         * The next four are key strings, not paths, so they are not meant to be appended to the
         * base address.
         */
        public static final String USER_HEIGHT = "userHeight";
        public static final String USER_WEIGHT = "userWeight";
        /**
         * USER_ID holds "driverId" and USER_PHONE further down holds "driverPhone"; any lookup
         * through these constants uses those literals, not the constant names.
         */
        public static final String USER_ID = "driverId";
        public static final String REGBEAN = "regBean";
        public static final String TRANSFER = "Home/Moistpersonhall/remits";
        /**
         * Another Home/User endpoint, like USER_URL and WALLET_URL.
         */
        public static final String ROUND_URL = "Home/User/getAround";
        /**
         * Holds "videoTag", a label distinct from the VIDEOTOKEN_URL path.
         */
        public static final String VIDEOTOKEN_TAG = "videoTag";
        public static final String USER_BALANCE = "Home/Moistpersonhall/getUserBalance";
        /**加价地址**/
        public static final String OFFER_PRICE = "Home/Moistpersonhall/offerPrice";
        public static final String SETPAY_TAG = "setPayTag";
        //手机号
        public static final String USER_PHONE  = "driverPhone";
        public static final String GETTOKEN_TAG = "getTokenTag";
        //周边首页轮播图
        public static final String PERIPHERY_BANNER = "Home/Carousel/getAroundCarousel";
        /**
         * Holds "loginOut", while the LOGINOUT path is "Home/Login/loginout"; the two differ in
         * case and are not interchangeable.
         */
        public static final String LOGINOUT_TAG = "loginOut";
        /**
         * Two more paths under Home/Moistpersonhall without the _URL suffix.
         */
        public static final String PAY_DEPOSIT = "Home/Moistpersonhall/payDeposit";
        public static final String SLIDE_REMITS = "Home/Moistpersonhall/slideRemits";
        /** 反馈**/
        public static final String FEED_BACK = "Home/User/savefeedBack";
        /**
         * Same value as UPDATE_TAG, so the two compare equal and cannot both be case labels in one
         * string switch.
         */
        public static final String UPDATEMSG_TAG = "updateTag";
        //搜索记录
        public static final String SEARCH_HISTORY = "Home/Search/getSearchHistory";
        //周边商品搜索
        public static final String PERIPHERAL_SEARCH = "Home/Around/getGoods";
        //周边搜索分页
        public static final String MORE_ITEM = "Home/Around/getMoreStarShop";
        //线上刺激搜索分页
        public static final String SEARCH_MORE = "Home/Moistpersonhall/getMoreMoistList";
        //活动规则
        public static final String GETACTIVITY_URL = "Home/Bidder/getActivity";
        /**
         * Label that sits with GETACTIVITY_URL; its value is not a path.
         */
        public static final String GETACTIVITY_TAG = "getActivityTag";
        //删除历史记录
        public static final String DELETE_HISTORY = "Home/Search/delSearchHistory";
    }
}
