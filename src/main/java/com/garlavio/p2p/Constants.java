/*
 * Holds the app's shared strings in static fields: relative server request paths, two storage
 * directory paths built when the class loads, one absolute request address, and short key names.
 * Nothing here sends requests or reads keys; other classes read these fields. Java runs the static
 * initializers once, in textual order, when the class is first used. So BASEURL is copied from
 * OdyApplication before GET_ALIBC is joined to it, and external storage is queried at that same
 * moment. Most fields are non-final and can be reassigned while the app runs. The final fields
 * with literal values are compile-time constants that javac copies into every class that reads
 * them.
 */
package com.garlavio.p2p;

import android.os.Environment;

import com.garlavio.p2p.base.OdyApplication;

import java.io.File;

/**
 * Only static members are declared, so values are reached as Constants.NAME. The class holds no
 * instance state and keeps the default public constructor.
 */
public class Constants {
    /**
     * These key fields hold their own names as values; KEY_BASE_URL, for example, holds
     * "KEY_BASE_URL". Being final literals, they are copied into reading classes when those are
     * compiled. Changing a value here therefore takes effect only after every class that reads it
     * is recompiled, not just this one.
     */
    public static final String KEY_BASE_URL="KEY_BASE_URL";
    public static final String KEY_H5_URL="KEY_H5_URL";
    public static final String KEY_COMPANY_ID="KEY_COMPANY_ID";
    /**
     * Copies the reference held by OdyApplication.BASE_URL once, during class initialization. A
     * later assignment to either field does not change the other. If OdyApplication.BASE_URL is
     * still null at that moment, BASEURL is null too.
     */
    public static String BASEURL = OdyApplication.BASE_URL;
    /**
     * The only request address here that includes BASEURL; the other paths carry no host. It is
     * final and computed, so it keeps the BASEURL value present at load time even if BASEURL is
     * reassigned later. It must stay below BASEURL: declared above it, the initializer would read
     * a still-null field and the result would begin with "null".
     */
    public static final String GET_ALIBC = BASEURL + "/admin-web/getTaoBaoOpenIM.json";

    /**
     * Relative paths that begin with a slash and carry no scheme or host. Joining them to a base
     * address is left to the classes that read them. Being non-final, they are read at run time
     * rather than copied in at compile time.
     */
    public static String APP_HOME_PAGER = "/cms/page/getAppPage";
    public static String PAGE_MODULE_REF_LIST = "/page/module/getModuleRefList";
    public static String APP_HOME_COUPON_LIST = "/api/promotion/coupon/couponThemeList";
    public static String APP_HOME_RECEIVE_COUPON = "/api/promotion/coupon/receiveCoupon";

    /**
     * Account paths under /ouser-web. The init, exit and alias-binding entries are only strings
     * here; nothing in this class fixes the order in which they are called.
     */
    public static String LGGIN_INIT = "/ouser-web/api/user/init.do";
    public static String BUNDLE_ALIAS = "/api/social/vl/device/bundleAlias.do";
    public static String UNBUNDLE_ALIAS = "/api/social/vl/device/unbundleAlias.do";
    /**
     * HOME_CMS_MODULE_DATA and HOME_MODULE_DATA end in the same segments and differ only by the
     * leading /cms. APP_HOME_PAGER and PAGE_MODULE_REF_LIST likewise split between /cms and
     * non-/cms paths.
     */
    public static String HOME_CMS_MODULE_DATA = "/cms/page/module/getModuleData";
    public static String HOME_MODULE_DATA = "/page/module/getModuleData";
    public static String HOME_MODULE_CATEGORY_DATA = "/cms/page/module/getModuleDataCategory";
    public static String EXIT_ACCOUNT = "/ouser-web/mobileLogin/exit.do";
    public static String BIND_PHONE = "/ouser-web/mobileRegister/checkMobileAndModifyMobileForm.do";//绑定手机号
    public static String UNION_BIND_PHONE = "/api/my/user/bindMobile";//新版绑定手机号
    public static String IS_REPEAT_PHONE = "/ouser-web/mobileRegister/isRepeatPhoneForm.do";//验证手机号是否重复
    public static String CHECK_PHONE_REPEAT = "/ouser-web/api/user/checkAccountRepeat.do";//新版验证手机号是否重复
    public static String SEND_SMS_CAPTCHA_TO_BINDED_MOBILE = "/ouser-web/mobileRegister/sendSmsCaptchaToBindedMobile.do";//发送短信验证码
    public static String GET_CAPTCHA = "/ouser-web/mobileRegister/sendCaptchasForm.do";//获取验证码
    public static String CHECK_CAPTCHA = "/ouser-web/mobileRegister/checkCaptchasForm.do";//验证验证码
    public static String CHECK_CAPTCHA_NEW = "/ouser-web/api/user/checkMobileCaptcha.do";//新增验证验证码
    public static String REGISTER_SECOND = "/ouser-web/memberRegisterForm.do";//会员二次注册
    public static String REGISTER = "/ouser-web/api/user/register.do";//新版注册
    public static String MODIFY_PSD = "/ouser-web/mobileRegister/modifyPasswordForm.do";//修改密码
    public static String THIRD_LOGIN_LOGO = "/api/login/thirdLogo.do";//第三方登录图标
    /**
     * Holds exactly the same string as MODIFY_PSD. The two are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    public static String MODIFY_PSD_CONFIRM = "/ouser-web/mobileRegister/modifyPasswordForm.do";//密码确认
    public static String UNION_LOGIN = "/ouser-web/unionLogin/login.do";//联合登陆
    public static String LOGIN_USER = "/redev-ouser-web/api/user/loginPickPos";//登录
    public static String UNION_ADD_PSD = "/ouser-web/unionLogin/bindUserPassword.do";//绑定新账号
    /**
     * UNION_ID and UNION_UT are short key names ("id", "ut"), not request paths, even though they
     * sit among the union-login paths.
     */
    public static String UNION_ID = "id";
    public static String UNION_UT = "ut";
    //图形验证码
    public static final String CHECK_IMAGE_FROM = "/ouser-web/mobileLogin/checkImageForm.do";
    /**
     * Differs from CHECK_IMAGE_FROM only in the mobileRegister versus mobileLogin segment. All
     * three image-check fields are final literals and are inlined into their readers.
     */
    public static final String CHECK_IMAGGE = "/ouser-web/mobileRegister/checkImageForm.do";
    public static final String CHECK_IMAGGE_CODE = "/ouser-web/mobileRegister/sendCaptchasCodeForm.do";
    public static final String SCAN_CODE = "/api/scan/scanCode";//扫一扫
    public static String SEARCH_HOT_WORD = "/api/search/searchHotWord"; //根据关键字搜索热词
    public static String SEARCH_POST_LIST = "/ouser-center/api/user/store/searchMerchantSubStackSelect.do";//服务网点自提点列表
    public static String AD_LIST_NEW = "/api/dolphin/list"; //新版广告列表
    /**
     * Shares the /dolphin/list ending with AD_LIST_NEW and differs only in the /gw versus /api
     * prefix. PRODUCT_CURRENT_PRICE and PRODUCT_CURRENT_PRICE_API follow the same pattern.
     */
    public static String AD_LIST_CHANGE = "/gw/dolphin/list"; //切换后的广告接口
    public static String SEARCH_KEYWORD_LIST = "/api/search/auto"; //联想搜索列表
    public static String SEARCH_HISTORY = "/api/search/searchHistoryList"; //搜索历史查询
    public static String CLEAN_SEARCH_HISTORY = "/api/search/cleanSearchHistory";//清空搜索历史
    public static String IS_SEARCH_BRAND = "/api/search/checkKeywordBrand"; //根据品牌名字搜索时做的验证
    public static String CERTIFICATION_INFO = "/ouser-center/realNameAuth/getRealNameAuthInfo.do"; //实名认证状态详情
    /**
     * VIDEO_SHOP_CART holds the same "/api/cart/list" string in a separate field.
     */
    public static String SHOP_CART = "/api/cart/list"; //购物车列表
    public static String EDIT_CART_NUM = "/api/cart/editItemNum"; //设置购物车的数量
    public static String DELEDCT_PRODUCT = "/api/cart/removeItem"; //删除购物车商品
    public static String DELEDCT_CLEAR = "/api/cart/clear"; //清空购物车
    public static String DELEDCT_CLEARFAILURE = "/api/cart/clearFailure"; //清空购物车失效商品
    public static String CHECKED_ITEM_PRODUCT = "/api/cart/editItemCheck"; //编辑购物车商品是否选中
    /**
     * Differs from PRODUCT_SERIALPRRODUCES only by the trailing .do, so the two fields are not
     * interchangeable.
     */
    public static String PROPERTY_PRODUCT = "/api/product/serialProducts.do"; //相关商品
    public static String CART_GIFDETAIL = "/api/cart/minSkuDetail"; //赠品列表
    public static String CART_UPDATEGIFT = "/api/cart/updateGift"; //修改赠品
    public static String CART_UPDATEPRODUCT = "/api/cart/updateProduct"; //修改购物车商品规格
    public static String PROPERTY_RECOMMED = "/api/recommend.do"; //推荐商品
    /**
     * PRODUCT_GETCOUPON holds the identical path in its own field.
     */
    public static String PROPERTY_GET_COUPON = "/api/getCoupon.do"; //领用优惠券
    public static String PREPARE_CHECKOUT = "/api/cart/prepareCheckout"; //创建订单前准备数据
    public static String ORDER_INFO = "/api/my/order/detail"; //订单详情
    public static String AFTERSALEDETAILS="/api/my/orderAfterSale/afterSaleDetails"; //服务单详情
    public static String CANCLE_REFUND="/api/my/orderAfterSale/cancelRefund"; //服务单取消退款
    public static String CANCEL_RETURNP_RODUCT="/api/my/orderAfterSale/cancelReturnProduct";//服务单取消退货
    public static String SAVE_COURIERNO="/api/my/orderAfterSale/saveCourierNo"; //保存物流单号
    public static String CANCEL_ORDER = "/api/my/order/cancel"; //取消订单
    public static String ORDER_LOGSITICS = "/api/my/order/newOrderMessage"; //物流详情
    public static String USER_SUMMARY = "/api/my/order/summary"; //个人订单汇总
    public static String USER_INFO = "/ouser-center/api/user/info/detail.do"; //用户信息接口
    public static String INIT_CONFIG = "/api/commondata/getConfig"; //获取公用数据
    public static String USER_SIGN_LIST = "/api/social/read/sign/signList"; //个人签到信息
    public static String USER_DO_SIGN = "/api/social/write/sign/doSign"; //用户签到接口
    public static String DELETE_SELECTED = "/api/cart/removeItemBatch"; //批量删除购物车商品
    public static String ADDALL_FAVORITE = "/api/cart/batchFavorite"; //批量加入收藏
    public static String CONFIRM_RECEIVE = "/api/my/order/confirmReceived";//确认收货
    public static String SUBMIT_ORDER = "/api/checkout/submitOrder"; //提交订单
    public static String INIT_ORDER = "/api/checkout/initOrder"; //初始化订单
    public static String SHOW_ORDER = "/api/checkout/showOrder"; //预览订单
    public static String OEDER_LIST = "/api/my/order/list";//订单列表
    public static String QUICK_PURCHASE = "/api/checkout/quickPurchase"; //立即购买
    public static String SAVE_ADDRESS = "/api/checkout/saveReceiver"; //保存订单地址
    public static String COUPON_LIST = "/api/my/coupon";//优惠券列表
    public static String COUPON_COUNT = "/api/my/coupon/count"; //优惠券数量模块显示
    public static String USE_COUPON = "/api/checkout/getCoupons";//使用优惠券列表
    public static String SAVE_COUPON = "/api/checkout/saveCoupon";//保存优惠券
    public static String BIND_COUPON = "/api/my/coupon/bindCoupon";//激活使用优惠券
    public static String IS_AFTER_SALE = "/api/my/orderAfterSale/isAfterSale";//是否支持售后
    public static String SAVE_BROKERAGE = "/api/checkout/saveBrokerage"; //保存推广员
    public static String SAVE_POINTS = "/api/checkout/savePoints"; //保存使用积分
    public static String SAVE_PAYMENT = "/api/checkout/savePayment";//保存支付方式
    public static String DELETE_ORDER = "/api/my/order/delete"; //删除订单
    public static String SAVE_REMARK = "/api/checkout/saveRemark"; //保存订单备注
    public static String AFTERSALE_CAUSE_LIST = "/api/my/orderAfterSale/afterSaleCauseList"; //售后原因
    public static String INIT_APPLY_REFUND = "/api/my/orderAfterSale/initApplyRefund"; //申请退款
    public static String INIT_RETURN_PRODUCT = "/api/my/orderAfterSale/initReturnProduct"; //申请退货退款
    public static String AFTERSALELIST = "/api/my/orderAfterSale/afterSaleList";//售后服务单列表
    public static String RETURN_UPDATA = "/api/my/orderAfterSale/updateReturnProduct";//退货修改申请
    public static String RETURN_PRODUCT = "/api/my/orderAfterSale/applyReturnProduct"; //申请退货退款
    public static String RETURN_REFUND = "/api/my/orderAfterSale/applyRefund"; //申请退款
    public static String AFTERSALE_LOGISTICS = "/api/my/orderAfterSale/delivery"; //售后退货物流信息
    public static String AFTERSALE_CONFIRM_REEIVE = "/api/my/orderAfterSale/confirm"; //售后确定收货
    public static String LOGISTC_COMPANY_LIST = "/api/my/orderAfterSale/logistics"; //物流公司
    public static String GIFT_CARD_LIST = "/api/my/giftCard"; //礼品卡列表
    public static String GIVE_GIFT = "/api/promotion/giftCard/sendCardToOthers"; //赠送礼品卡
    public static String BIND_GIFTCARD = "/api/my/bindGiftCard"; //绑定使用礼品卡
    public static String GET_GIFTCARD = "/api/checkout/getGiftCards";//获取使用的礼品卡列表
    public static String SAVE_GIFECARD = "/api/checkout/saveGiftCardSelect";//保存礼品卡
    public static String GIFTCARD_CONSUMER_DETAIL = "/api/my/giftCardDetail";//礼品卡消费详情
    public static String AFTER_SALE_TYPE = "/api/my/orderAfterSale/afterSaleType"; //售后类型
    public static String AFTER_SALE_CHANGE_PRODUCT="/api/my/orderAfterSale/afterSaleProduct"; //可换货商品列表
    public static String SUBMIT_ADDTIONAL_EVALUATE="/api/social/my/comment/addSave"; //提交追评
    public static String INIT_ADDTIONAL_EVALUATE="/api/social/my/comment/addInit"; //初始化追评
    public static String SHARE_ARTICLE="/api/social/live/article/share"; //分享文章
    public static String CHECK_USER_LIVE_LUTH = "/api/social/live/checkUserLiveAuth";//检查用户是否能直播
    public static String SWEEP_LOGIN="/ouser-web/scanLogin/equipmentAuthorizationForm.do"; //扫码登录
    public static String RE_MEN="/api/social/vl/videolive/listdetail"; //热门列表
    public static String ATTENTION_VIDEO_LIST="/api/social/vl/videolive/followvideos"; //关注直播列表
    public static String ENTER_CHATROOM="/api/social/vl/imuser/info"; //进入聊天室h5接口
    public static String ENTER_VIDEOLIVE = "/api/social/vl/videolive/enter";//进入直播间
    /**
     * VIDEO_CLOSE holds the same path in a separate field.
     */
    public static String CLOSE_VIDEOLIVE = "/api/social/vl/videolive/close";//结束直播
    public static String QUIT_VIDEOLIVE = "/api/social/vl//fan/quit";//离开直播间
    /**
     * FANS_FOLLOW holds the same path; FANS_ISNOTFOLLOW is its /cancel counterpart.
     */
    public static String ADD_FOLLOW = "/api/social/vl/fan/follow";//关注直播人
    public static String GET_FOLLOW_STATUS = "/api/social/vl/fan/isfollow";//是否关注了当前直播人
    public static String FANS_RANKING_VIDEO="/api/social/vl/fan/pointlist"; //直播粉丝排名
    public static String USER_SUMPOINT="/api/social/vl/fan/usersumpoint";//获取当前直播间用户的魅力值
    /**
     * FANS_LIST and FANS_INFO hold this same "/api/social/vl/fan/list" string. That makes three
     * fields for one path, each reassignable on its own.
     */
    public static String FANS_RANKING="/api/social/vl/fan/list";//直播粉丝列表排名
    public static String FANS_PHOTOS="/api/video/fansPhotos.do";//进入直播间热门粉丝头像数据
    public static String FANS_RANKING2 = "/api/video/fansRanking2.do";//直播间粉丝榜数据
    public static String LIVE_BROADCAST_DETAIL="/api/social/vl/videolive/detail"; //直播带货详情(根据直播id)
    public static String LIVE_REFRESH="/api/social/vl/videolive/refresh"; //刷新直播(清空缓存)
    public static String FANS_LIST="/api/social/vl/fan/list";//获取粉丝列表
    public static String LIVE_HOT_FANS_PHOTO="/api/social/vl/fan/vlpointlist"; //直播间魅力榜单头像
    public static String RECOMMED_PRODUT="/api/social/vl/mp/list";//推荐商品列表
    /**
     * UPDATE_SHOP holds the same string.
     */
    public static String RECOMMED_PRODUTUPDATE="/api/social/vl/mp/update";//更新直播推荐商品状态
    /**
     * FAVORITE_SHOP holds the same path in its own field.
     */
    public static String USER_GOODS="/api/my/favorite/goods";//用户商品收藏
    public static String USER_ARTICLELIST="/api/my/favorite/articleList"; //用户文章的收藏
    public static String HISTORY_LIST="/api/my/foot/list";//足迹列表
    public static String HISTORY_ADD="/api/my/foot/update";//足迹添加
    public static String HISTORY_SYN="/api/my/foot/syn";//足迹同步
    public static String HISTORY_DELETE="/api/my/foot/delete";//删除足迹
    public static String BASE_INFO="/api/social/vl/user/info";//信息管理
    public static String FANS_ATTENTION_NUM="/api/social/vl/fan/count";//我的主页   关注的数量     粉丝的数量
    /**
     * VEDIO_HISTORY holds the same "/mylist" path.
     */
    public static String RELEASE_NUM="/api/social/vl/videolive/mylist";//发布的数量
    /**
     * CLEAN_ALL_SHOU_CANG holds the same path.
     */
    public static String USER_CLEAR="/api/my/favorite/clear";//清空收藏内容
    /**
     * HEAD_PIC_URL and NICK_NAME are final key names rather than paths, so their values are
     * inlined into readers at compile time.
     */
    public static final String HEAD_PIC_URL="headPicUrl";//用户头像
    public static final String NICK_NAME="nickname";//用户昵称
    /**
     * Built once at class load. Joining a File to a String uses File.toString(), and three
     * separators are added, so the value ends with a separator and a file name can be appended
     * directly. Example: with storage at /storage/emulated/0, this gives
     * "/storage/emulated/0/ody/p2p/". It is not recomputed if storage changes later.
     */
    public static String IMAGEPATH = Environment.getExternalStorageDirectory() + File.separator + "ody" + File.separator + "p2p" + File.separator;//声明的外部路径
    /**
     * Uses getAbsolutePath() and OdyApplication.SCHEME as the folder name, both read at class
     * load. If SCHEME were "x" and storage /storage/emulated/0, the value would be
     * "/storage/emulated/0/x/". If SCHEME is null at that moment, the folder name becomes "null".
     */
    public static String IMAGEPATH_APP_SCHEME = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ OdyApplication.SCHEME + File.separator;//声明的外部路径
    public static String USER_IMAGEURL="user_image_path";//用户头像在本地的存储地址
    /**
     * USER_IMAGEURL and USER_IMAGE share a trailing comment but hold different keys,
     * "user_image_path" and "user_image", so they name separate entries.
     */
    public static String USER_IMAGE="user_image";//用户头像在本地的存储地址
    public static String TO_SEND_STAMPS_TAG="To_send_stamps_tag";
    /**
     * This run of final key names (city through RECEIVER_ID) is inlined into readers when they
     * compile. A change here needs those classes rebuilt.
     */
    public static final String CITY = "city";//地址
    public static final String PROVINCE = "province";
    public static final String AREA_NAME = "area_name";
    public static final String AREA_CODE = "areaCode";
    public static final String AREA_CODE_ADDRESS = "areaCode_address";
    public static final String TELEPHONE = "telephone";
    public static final String BC_USER_ID = "bc_userId";
    public static final String BC_PASS = "bc_password";
    public static String IS_SHOW_ARTICLE_AD="isShowArticleAd";//直播发布文章的教程
    public static String IS_FRIST_OPEAN_APP="is_first_opean_app";//首次打开app
    public static final String AUDITSTATUS="auditStatus";//审核状态
    public static String LAST_VIDEOLIVE="/api/social/vl/videolive/lastlive";//上次及以前录播的
    public static String CREATE_LIVE="/api/social/vl/videolive/create";//创建直播
    /**
     * LOSINGTAP and TAN_PING hold key strings, not paths; their values differ from their field
     * names.
     */
    public static String LOSINGTAP="this_finish";//关闭已退出聊天室的页面
    public static String TAN_PING = "tan_ping";//当前是否在弹屏状态
    /**
     * UPLOADING_PHOTOS holds the same upload path. UPLOAD_SINGLE_PHOTO differs by an extra
     * /serving segment.
     */
    public static String PUT_OBJECT_WITH_FORM = "/api/fileUpload/putObjectWithForm.do";//单张补传图片
    public static final String RECEIVER_ID = "bc_receiveId";
    public static String INIT_DATA="/api/app/init";//初始化
    public static String SECONDKILL_LIST = "/api/promotion/secondkill/list";
    public static String MESSAGE_MSGLIST = "/api/social/vl/message/getMsgList";
    public static String MESSAGE_MSGSUMMARY = "/api/social/vl/message/getMsgSummary";
    public static String FEEDBACK_CREATE_COMPLAIN = "/api/social/live/complain/create";
    public static String FEEDBACK_COMPLAIN_LIST = "/api/social/live/complain/list";
    public static String FEEDBACK_COMPLAIN_DETAIL = "/api/social/live/complain/detail";
    /**
     * DOLPHIN_ADLIST and HEAD_LIST point to /view/h5 page paths rather than /api request paths.
     */
    public static String DOLPHIN_ADLIST = "/view/h5/helpList";
    public static String HOT_LIST = "/api/product/hotlist";
    public static String HEAD_LIST = "/cms/view/h5/headlinesList";
    public static String SHOP_INFO = "/api/seller/distributor/currDistributor";
    public static String VIDEO_SHOP_CART="/api/cart/list";//中控显示当前直播的购物车信息
    /**
     *搜索跳转
     * */
    public static String SEARCH_LIST="/api/search/searchList";//搜索列表查询
    /**
     *我的地址
     * */
    public static String ADDRESS="/api/location/list/";//我的地址
    /**
     *直播钟控商品跳转
     * */
    public static String FAVORITE_SHOP="/api/my/favorite/goods";//我的收藏商品
    /**
     * Goods bought before, alongside FAVORITE_SHOP's favourites list. Both are read-style paths
     * under /api/my.
     */
    public static String PURCHASED_SHOP="/api/my/purchased/goodsList";//已购商品
    public static String UPDATE_SHOP="/api/social/vl/mp/update";//更新商品状态

    /**
     * Address management under /ouser-web/address. The add, edit and delete paths each end in
     * Form.do.
     */
    public static String ADDRESS_LIST = "/ouser-web/address/getAllAddressForm.do";
    public static String DELETE_ADDRESS = "/ouser-web/address/deleteAddressForm.do";
    public static String EDIT_ADDRESS = "/ouser-web/address/updateAddressForm.do";
    public static String ADD_ADDRESS = "/ouser-web/address/addAddressForm.do";
    /**
     * Same string as SEARCH_LIST, kept in its own field.
     */
    public static String GET_SEARCH_LIST = "/api/search/searchList";
    /**
     * ADD_SHOPPING holds the identical "/api/cart/addItem".
     */
    public static String ADD_TO_CART = "/api/cart/addItem";
    public static String SAVE_INVOICE = "/api/checkout/saveOrderInvoice";
    public static String CATEGORY_LIST = "/api/category/list";
    public static String PRODUCT_INFO = "/api/product/baseInfo";
    public static String PRODUCT_FREIGHT = "/api/product/distributions";
    /**
     * CART_NUM holds the same "/api/cart/count".
     */
    public static String PRODUCT_CARTCOUNT = "/api/cart/count";
    public static String PRODUCT_RECOMMMEND = "/api/search/brandRecommendProduct";
    public static String PRODUCT_THIRDADDRESS = "/api/product/thirdAddress.do";
    public static String PRODUCT_APPRAISE = "/api/social/mpComment/get";
    public static String PRODUCT_Minu = "/api/category/minu.do";
    public static String PRODUCT_GETCOUPON = "/api/getCoupon.do";
    public static String PRODUCT_SERIALPRRODUCES = "/api/product/serialProducts";
    public static String CLEAN_ALL_SHOU_CANG = "/api/my/favorite/clear";
    /**
     * ARC_COLLECT holds the same "/api/my/favorite/add" path.
     */
    public static String SHOU_CANG = "/api/my/favorite/add";
    public static String ADD_SHOPPING = "/api/cart/addItem";
    public static String SHOPPING_GUIGE = "/api/product/spec";
    public static String PRODUCT_PROMOTIONINFO = "/api/product/promotionInfo";
    /**
     * Uses the /gw prefix; the next field is the /api form of the same ending.
     */
    public static String PRODUCT_CURRENT_PRICE = "/gw/realTime/getPriceStockList";
    public static String PRODUCT_CURRENT_PRICE_API = "/api/realTime/getPriceStockList";
    public static String PEOPLE_LIST = "/api/social/vl/follow/list";
    public static String FANS_INFO = "/api/social/vl/fan/list";
    public static String FANS_FOLLOW = "/api/social/vl/fan/follow";
    public static String FANS_ISNOTFOLLOW = "/api/social/vl/fan/cancel";
    public static String VIDEO_CLOSE = "/api/social/vl/videolive/close";
    public static String ADDGOODS = "/api/social/vl/videolive/addGoods";

    /**
     * APP_KEY is the only final field in this block of key names. The rest are non-final and are
     * read at run time.
     */
    public final static String APP_KEY = "app_key";
    public static String SP_ID = "sp_id";
    public static String H5_URL = "h5_url";
    public static String OWNER_ID = "owner_id";
    /**
     * The field name says UT, but the stored key is "token". Readers get whichever value is
     * assigned here.
     */
    public static String USER_LOGIN_UT = "token";
    public static String DISTRIBUTOR_ID = "distributorId";
    public static String LOGIN_STATE = "loginState";
    public static String NEED_PLAY_VOICE = "needPlayVoice";
    public static String LOGIN_MOBILE_PHONE = "loginPhone";
    public static String REGISTER_MOBILE_PHONE = "registerPhone";
    public static String REGISTER_MOBILE_CAPTCHA = "registerCaptcha";
    public static String FORGET_MOBILE_PHONE = "forgetPhone";
    public static String SMS_REGISTER_MOBILE_PHONE = "smsRegisterPhone";
    public static String SHARE_CODE = "shareCode";
    public static String INVITE_CODE = "inviteCode";
    /**
     * BUY_TYPE stores the key "isQuickpurchase", not a path.
     */
    public static String BUY_TYPE = "isQuickpurchase";
    public static String BUSSNIESS_TYPE= "businessType";
    public static String SEARCH_KEY = "keyword";
    public static String NAVCATEGORY_NAME = "navCategoryNames";
    public static String PROMOTION_ID = "promotionIds";
    public static String NAVCATEGORY_ID = "navCategoryIds";

    /**
     * Key names for order, user and store values. Unlike the request paths, none starts with a
     * slash.
     */
    public static String ORDER_ID = "order_id";
    public static String USER_ID = "user_id";
    public static String PICKING_USER_ID = "picking_user_id";
    public static String ORDER_MONEY = "order_money";
    public static String ORDER_DELIVERYfEE = "order_deliveryFee";
    public static String MERCHANT_ID = "merchantId";
    public static String MERCHANT_NAME = "merchantName";
    public static String STORE_CODE = "storeCode";
    public static String STORE_MOBILE = "storeMobile";
    public static String USER_NAME = "userName";
    public static String CART_NUMBER = "num";
    public static String ADDRESS_ID = "address_id";
    public static String GO_MAIN = "choose_item";
    public static String PULLURL = "pullUrl";
    public static String MSG_COUNT = "msg_count";
    /**
     * REAL_NAME_CONFIG and REAL_NAME_CONFIG_URL are key names. The actual real-name status path is
     * CERTIFICATION_INFO.
     */
    public static String REAL_NAME_CONFIG="realName"; //实名认证配置
    public static String REAL_NAME_CONFIG_URL="realNameUrl"; //实名认证地址
    /**
     *获取支付方式+修改配送方式
     *  */
    public static String GET_PAYTYPE="/api/checkout/getPayGateway";
    /**
     * Final, while GET_PAYTYPE above it is not. Only this one is inlined into readers.
     */
    public static final String SAVE_DELIVERY_MODE = "/api/checkout/saveDeliveryMode";
    /**
     * 支付类型列表
     */
    public static String GET_PAYWAY="/api/payment/list";
    public static String USER_HOMEPAGE="/api/social/vl/user/homepage";
    public static String VEDIO_HISTORY="/api/social/vl/videolive/mylist";

    /**
     * 资讯文章分享
     */
    public static String SHARE_INFO="/api/share/shareInfo";//分享内容不带二维码
    /**
     * SHARE_INFO and SHARE_IMG share the /api/share prefix and differ only in the last segment.
     */
    public static String SHARE_IMG="/api/share/shareImg";//分享二维码

    public static String PATCH_GROUPON_INFO = "/api/patchgroupon/getPatchGrouponInfoById";
    public static String GET_VIRTUAL_INSTANCE_ID = "/api/patchgroupon/getVirtualInstanceId";
    public static String INIT_EVALUATE = "/api/social/my/comment/init";
    public static String COMMIT_EVALUATE = "/api/social/my/comment/save";
    public static String RECOMMEND_LIST = "/api/product/recoList";
    public static String CHAT_ID = "/admin-web/getCustomerSiteInfo.json";
    public static String CART_NUM = "/api/cart/count";

    /**
     * Under /opay-web with a .do suffix. GET_PAYINFO_PROMOTION below uses /api/cashier instead.
     */
    public static String GET_PAYINFO = "/opay-web/createPay.do";//支付
    public static final String GET_PAYINFO_PROMOTION = "/api/cashier/createPay"; //获取活动-支付信息

    public static final String PROMOTION_DETAIL="/api/product/promotionDetail";  //商品活动详情
    /**
     * PRODUCT_JSON, PRODUCT_JUMP_TYPE and PRO_ID are final key names. PRO_ID's value is the
     * lower-case "promotionid".
     */
    public static final String PRODUCT_JSON = "productJson";
    public static final String PRODUCT_JUMP_TYPE = "product_jump_type";
    public static final String PRO_ID = "promotionid";

    /**
     * 切换商户接口
     * **/
    public static final String SHOPCART_RECOMMEND="/api/read/product/recommendProductList";
    /**
     * Merchant and recommendation reads under /api/read.
     */
    public static final String STORE_LIST="/api/read/merchant/queryBaseMerchantList";

    /**
     * 扫码所得商品详情
     */
    public static final String GET_SAOMA_PRODUCT_DETAIL="/back-product-web/merchantProductAppAction/getProductListToApp.do";
    /**
     * Both back-product paths are final and sit under /back-product-web.
     */
    public static final String GET_MERCHANT_PRODUCT_BY_IDS="/back-product-web/api/product/getMerchantProductByIds.do";

    /**
     * 查询当前订单是否有库存不足的商品
     */
    public static final String GET_ORDER_STOCK_STATE="/api/my/order/getOrderStockState";

    /**
     * 获取门店或者总店的信息
     */
    public static String GET_STORE_INFO = "/ouser-center/api/user/info/queryMerchantByTerminalCode.do";

    /**
     * 分享
     */
    public static String SHARE="/api/social/vl/fan/share";

    /**
     * 首次登录发放优惠券
     */
    public static String ISSUE_FIRSTLOGIN_COUPON = "/api/promotion/coupon/issueFirstLoginCoupon";
    /**
     * 初始化我的商品
     */
    public static final String  INIT_ATTENTION_NOTIFACTION="/api/attention/initAttentionMerchantProduct";
    /**
     * 保存我的商品
     */
    public static final String  ATTENTION_NOTIFACTION="/api/attention/attentionMerchantProduct";

    /**
     * From here the final and non-final fields mix again, so compile-time inlining applies only to
     * the final ones.
     */
    public static final String  CART_EXT="/api/cart/ext";
    public static String UPLOADING_PHOTOS = "/api/fileUpload/putObjectWithForm.do";//上传图片
    /**
     * SERVICE_AGREEMENT and SHOUHOU_SERVICE end in .html, so they name static pages rather than
     * request handlers.
     */
    public static String SERVICE_AGREEMENT = "/api/static/pages/registerAgreement.html";//注册协议
    public static String SHOUHOU_SERVICE="/api/static/pages/returnAgreement.html";//售后协议

    /**
     * Differs from USER_INFO, which is under /ouser-center; the two user-info fields are not
     * interchangeable.
     */
    public static String GET_USER_INFO = "/api/owner/my/getUserInfo" ;
    public static String GET_SYSTEM_TIME = "/api/realTime/getTimestamp";
    public static String GET_COLLECTION = "/api/my/favorite/checkFavorite"; //查询商品是否收藏
    public static String UPDATE_USER_INFO = "/api/my/user/updateInfo";
    public static String UPLOAD_SINGLE_PHOTO = "/api/serving/fileUpload/putObjectWithForm.do"; //上传单张照片
    public static String APP_UPGRADE = "/api/app/upgrade";//软件升级检查
    public static String GET_RINGTONES="/back-order-web/restful/order/getPickHintTone.do";//获取铃声地址

    public static String GET_ALIAS="/api/social/vl/message/getAlias"; //获取别名
    /**
     * Under /obi-track, a prefix no other field here uses.
     */
    public static String TRACK_UPLOAD = "/obi-track/info.do"; //日志上传接口
    public static String SEARCH_ORDER_LIST="/api/my/order/search"; //模糊搜索订单
    public static String ARC_COLLECT="/api/my/favorite/add";//资讯文章
    public static String GET_LUCKYLIST="/api/promotion/freeorder/luckyList"; //获取0元购幸运用户
    public static String SUBMIT_REWARD = "/api/seller/income/selectReward"; //提交奖励地址

    /**
     * ADDRESSCODE is under /osc-api; UPDATE and UPDATESTORE are under
     * /ouser-center/api/user/store.
     */
    public static String ADDRESSCODE = "/osc-api/area/getAreaPageResult.do";//地址码
    public static String UPDATE = "/ouser-center/api/user/store/update.do";//修改门店信息
    public static String UPDATESTORE = "/ouser-center/api/user/store/updateStoreLicense.do";//营业执照编号

    //接单
    public static String LOAD_PICKING_ORDER_LIST = "/back-order-web/restful/order/queryOrderAndItemList.do";//拉取接单列表
    /**
     * Order and after-sale paths under /back-order-web, most through /restful/order or
     * /restful/afterSales.
     */
    public static String LOAD_PICKING_ORDER_DATA = "/back-order-web/restful/order/countDoList.do";//拉取接单数量
    public static String PICKING_ORDER_RECEIVING = "/back-order-web/restful/order/pickOrder.do";//接单
    public static String PICKING_ORDER_PEISONG = "/back-order-web/soPackageWrite/startDistribution.do";//配送
    public static String PICKING_ORDER_QIANSHOU = "/back-order-web/restful/order/orderConfirmationReceipt.do";//订单已签收
    public static String UPDATE_ORDER_PICKING = "/back-order-web/restful/order/updateOrderPicking.do";//修改拣货状态
    /**
     * Differs from UPDATE_ORDER_PICKING only by the List suffix, though both carry the same
     * trailing comment.
     */
    public static String UPDATE_ORDER_PICKING_LIST = "/back-order-web/restful/order/updateOrderPickingList.do";//修改拣货状态
    public static String PICKING_ORDER_DETAIL = "/back-order-web/restful/order/pickOrderDetail.do";//接单详情
    public static String CANCEL_ORDER_BY_PICKING_USER = "/back-order-web/restful/order/cancelOrderByPickingUser.do";//接单取消订单
    public static String CANCEL_ORDER_BY_USER = "/back-order-web/restful/order/cancelOrderByUser.do";//客服取消订单
    public static String LOAD_AFTER_SALE_LIST = "/back-order-web/restful/afterSales/queryReturnOrderList.do";//拉取售后列表
    public static String LOAD_ORDER_DETAIL = "/back-order-web/restful/order/details.do";//拉取普通单据详情物流数据
    public static String LOAD_AFTER_SALE_ORDER_DETAIL = "/back-order-web/restful/afterSales/queryReturnOrderDetail.do";//拉取售后单据详情物流数据
    public static String REPLACE_PRODUCT_LIST = "/back-order-web/restful/order/queryReplaceGoodsList.do";//拉取替换商品列表
    public static String REPLACE_PRODUCT = "/back-order-web/restful/order/replaceSoGoods.do";//换货
    public static String VERIGY_AFTERSALE_ORDER = "/back-order-web/restful/afterSales/auditReturnApplyPassd.do";//审核售后订单通过
    public static String VERIGY_AFTERSALE_ORDER_NOT_PASS = "/back-order-web/restful/afterSales/auditReturnApplyNotPassd.do";//审核售后订单未通过
    //拉取支付方式列表
    public static String QUERY_PAY_LIST = "/back-order-web/restful/order/queryOrderpayFllowLists.do";
    //拉取物流信息列表
    public static String QUERY_LOGISTICS_STATUS = "/back-order-web/restful/order/queryOrderTrack.do";
    //调用退换货
    public static String APPLY_RETURN = "/back-order-web/restful/afterSales/applyMaintainSoReturn.do";
    //调用替换商品
    public static String REPLACE_GOOD = "/back-order-web/restful/order/replaceOrderItem.do";

    /**
     * Unlike most /back-order-web entries, these are reached without going through /afterSales.
     */
    public static String RE_PICK_ORDER = "/back-order-web/restful/order/rePushEleBird.do"; //重新推单给配送方
    public static String SET_PRINT_ALREAD = "/back-order-web/restful/order/printOrderFlag.do"; //标记已打印
    public static String QUERY_DELIVERY_LIST = "/back-order-web/restful/order/listPickerDeliveryMethod.do"; //配送方式列表
    public static String CHANGE_DELIVERY = "/back-order-web/restful/order/changeDeliveryMethod.do"; //修改配送方式
    /**
     * Back under /ouser-web, separate from the order paths around it.
     */
    public static String CHECCK_TERMINAL = "/ouser-web/api/user/checkTerminal.do"; //校验终端
    //面对面运营接口
    public static String GETUNPICKUPAPPLIEDLIST = "/redev-oms-web/applied/getUnPickUpAppliedList";//封单列表
    public static String GETSELFPICKUPLIST = "/redev-oms-web/applied/getSelfPickUpList";//待取货列表
    public static String GETCOMPLETEPICKUPLIST = "/redev-oms-web/applied/getCompletePickUpList";//待验货列表
    public static String SELFDISTRIBUTIONSTART = "/redev-oms-web/applied/selfDistributionStart";//面对面接单
    public static String APPLIEDSO = "/redev-oms-web/applied/appliedSo";//封单
    public static String GETPICKUPAPPLIEDITEMLIST = "/redev-oms-web/applied/getPickUpAppliedItemList";// 获取所有sku商品
    public static String CHECKSOCANAPPLIED = "/redev-oms-web/applied/checkSoCanApplied";//此单是否能被封单
    public static String GET_WAITING_PICKING_LIST = "/redev-oms-web/pickup/listOrder";
    /**
     * Under /oms-web without the redev- prefix, as is UPDATE_PRINT_INFO.
     */
    public static String PICKING_COMPLETE = "/oms-web/soPick/confirmSend";
    public static String RECHOOSE_DELIVERY = "/redev-oms-web/applied/toPushDistribution";//重新选择配送方式
    public static String GET_ORDER_DETAIL = "/redev-oms-web/pickup/getOrderDetailInfo";//获取订单详情
    public static String GET_DELIVERY_LIST = "/redev-oms-web/pickup/getDeliveryInfoList";//获取物流详情列表

    public static String GET_NEW_ORDERS = "/redev-oms-web/applied/getNewOrders";//拉取新单
    public static String DISTRIBUTE_PICK_USER = "/redev-oms-web/applied/updatePickUserInfo";//绑定拣货人
    public static String GET_ORDER_PRINT_INFO = "/redev-oms-web/applied/getOrderPrintInfo";//打印数据
    /**
     * Under /oms-web/soPick, while GET_ORDER_PRINT_INFO above is under /redev-oms-web/applied.
     */
    public static String UPDATE_PRINT_INFO = "/oms-web/soPick/updatePrinted";//更新打印数据
    public static String CHECKORDERHASRETURN = "/redev-oms-web/applied/checkOrderHasReturn";//校验订单是否存在退货

    /**
     * Uses the /redev-oms-web/pickup prefix shared with GET_WAITING_PICKING_LIST and
     * GET_ORDER_DETAIL.
     */
    public static String CHECK_SCAN_ORDER = "/redev-oms-web/pickup/scanOrderCode";//确认自提


}
