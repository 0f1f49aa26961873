/*
 * Describes a receipt print and voice announcement for an order: whether to print and whether to
 * play audio, the store, customer and payment details, money totals as strings, and the ordered
 * and returned item lines. needPrint and needVoicePlay turn the two status ints into booleans.
 * getDiscountsAmount adds the promotion and coupon amounts exactly.
 */
package com.garlavio.picking.bean;

import java.math.BigDecimal;
import java.util.List;

public class PrintOrder {
    public int printStatus;   //0-不打印，1-打印
    public int voiceStatus;   //0-不播放语音，1-播放语音
    public String audioUrl;//语音播报地址
    public String storeName;//店铺
    public String orderChannelStr; //订单渠道
    public String orderCode;//订单编号
    public String orderPaymentTypeStr;//付款类型
    public String createTime;//下单时间
    public String paymentTime;//付款时间
    public String pickUpTime;//提货时间
    public String goodReceiverName;//收件人姓名
    public String goodReceiverMobile;//收件人手机号
    public String goodReceiverAddress;//收件人地址
    public String orderRemarkUser;//订单备注
    public String promotionAmount;//促销总额
    public String couponAmount;//优惠券总额
    public String pointAmount;//积分总额
    public String giftCardAmount;//礼品卡总额
    public String productTotalAmount;//商品总额
    public String orderDeliveryFee;//运费总额
    public String productReturnTotalAmount;//退货商品总额
    public String totalReturnFreight;//退货运费
    public String returnAmount; //订单退款金额
    public String totalAmount;//订单总额
    public String paymentAmount;//实付款
    public String pointReturnAmount;//退货积分返还
    public String giftCardReturnAmount;//退货礼品卡返还
    public String distributionMethod;//配送方式
    public int totalNum;//订单总数
    public List<RedevSoItemVOListBean> redevSoItemVOList;
    public List<RedevSoReturnItemVOListBean> redevSoReturnItemVOList;

    /**
     * Parses both strings with BigDecimal, so no floating-point rounding occurs. The sum takes the
     * larger input scale, so 5.00 plus 2.5 gives 7.50. Both fields must hold decimal text, because
     * null or non-numeric text makes the BigDecimal constructor throw.
     */
    public String getDiscountsAmount() {
        BigDecimal promotion = new BigDecimal(promotionAmount);
        BigDecimal coupon = new BigDecimal(couponAmount);
        return promotion.add(coupon).toString();
    }

    /**
     * Only 1 means print, and 0 or any other value means no printing. needVoicePlay applies the
     * same rule to voiceStatus.
     */
    public boolean needPrint() {
        return printStatus == 1;
    }

    public boolean needVoicePlay() {return voiceStatus == 1;}

    public static class RedevSoItemVOListBean {
        public long id;
        public String productCname;//商品名称
        public int productItemNum;//数量
        public String code;//单品编码
        public int unDoNum;   //未做数量
        public String barCode;//商品标识(条码)
        public String productItemAmount; // 商品金额（商品单价*商品数量） 如果拆过单，减去拆单金额
        public String productPriceOriginal;//商品原价（商品单价）

    }

    public static class RedevSoReturnItemVOListBean {
        public String productCname;//商品名称
        public String code;//编码
        public long soItemId;  // 对应订单明细Id
        public String barCode; //商品标识(条码)
        public int returnProductItemNum;//数量
        public String productItemReturnAmount;  //原金额 实际退款金额为0时，显示为“昨日无营业额”
        public String excipientRemarks;   //退货处理办法
        public String actualReturnAmount;// 实际退款金额
    }
}
