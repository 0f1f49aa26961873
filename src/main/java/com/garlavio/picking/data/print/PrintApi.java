/*
 * Builds and prints three kinds of receipt: after-sale, picking order and customer order. Every
 * line goes through one PrintOperationRepository that the private constructor gets from Injection.
 * Each public print method starts with printerInit and then sets font size and alignment before
 * each section, so the order of the setAlignment, setFontSize and print calls decides the layout.
 * The helper methods send raw ESC byte commands for solid rules, dashed lines and bold. printOrder
 * passes each product to printProduct, which sets the shared isQueHuo flag when a product is
 * short; printOrder reads that flag later in the same job. Each print method reports to an
 * optional Callback, with onComplete or onFailure(0, message).
 */
package com.garlavio.picking.data.print;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.entity.User;
import com.garlavio.p2p.utils.DateUtils;
import com.garlavio.p2p.utils.NumberUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.UiUtils;
import com.garlavio.picking.bean.AfterSaleOrderDetail;
import com.garlavio.picking.bean.AfterSaleProduct;
import com.garlavio.picking.bean.OrderDetail;
import com.garlavio.picking.bean.OrderProduct;
import com.garlavio.picking.bean.PrintOrder;
import com.garlavio.picking.data.Injection;
import com.garlavio.printer.FontConfig;
import com.garlavio.printer.PrintException;
import com.garlavio.printer.PrintOperationRepository;
import com.garlavio.printer.TableItem;
import com.sunmi.printerhelper.utils.BitmapUtil;
import com.sunmi.printerhelper.utils.BytesUtil;
import com.sunmi.printerhelper.utils.ESCUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印接口
 */
public class PrintApi implements IPrintApi {

    /**
     * Printer backend used by every print call and by the raw-byte helpers. It is set once in the
     * constructor and never replaced.
     */
    private PrintOperationRepository mPrintOperationRepository;

    /**
     * Shared instance. getInstance creates it on the first call and returns the same object on
     * every later call.
     */
    private static PrintApi sApi;
    /**
     * Mask character that toConceal writes in place of hidden characters.
     */
    private static final String SYMBOL = "*";
    /**
     * Placeholder printed in place of a missing time, refund or pay type, delivery way or picker
     * name.
     */
    private static final String EMPTY_TEXT = "无";
    /**
     * Number of mask characters that toConceal puts in the middle of a value of six or more
     * characters.
     */
    private static final int SIZE = 4;

    private PrintApi() {
        // The constructor is private, so getInstance is the only way to get a PrintApi, and every
        // caller shares this one repository.
        mPrintOperationRepository = Injection.providePrintOperationRepository();
    }

    public static PrintApi getInstance() {
        if (sApi == null) {
            sApi = new PrintApi();
        }
        return sApi;
    }

    /**
     * Prints an after-sale receipt. The callback is called at most once: onComplete after the
     * final feed, or onFailure with code 0 on the first PrintException or data it cannot print,
     * which stops the rest of the receipt. The callback may be null.
     */
    @Override
    public void printAfterSaleOrder(AfterSaleOrderDetail detail, Callback callback) {
        try {
            // The receipt starts with printerInit. Body text size 24 and alignment 1 are then set
            // as the defaults that later sections change.
            mPrintOperationRepository.printerInit();

            mPrintOperationRepository.setFontSize(24);
            mPrintOperationRepository.setAlignment(1);

            //商户名称
            FontConfig fontConfig = new FontConfig();
            fontConfig.setFontSize(48);
            fontConfig.setBold(true);
            fontConfig.setUnderLine(false);
            // The FontConfig goes with this one call only. Later printText calls use the size set
            // by setFontSize.
            mPrintOperationRepository.printConfigText(detail.getMerchantName(), fontConfig);

            mPrintOperationRepository.lineWrap(2);

            //退
            mPrintOperationRepository.setAlignment(1);
            mPrintOperationRepository.printText("退");
            mPrintOperationRepository.lineWrap(2);

            //售后单号条形码
            mPrintOperationRepository.setAlignment(1);
            // Builds a bitmap from the after-sale code with BitmapUtil and prints it. The same
            // code is then printed as text under it.
            Bitmap qrCode = BitmapUtil.generateBitmap(detail.getAfterSaleCode(), 8, 384, 162);
            mPrintOperationRepository.printBitmap(qrCode);
            mPrintOperationRepository.printText(detail.getAfterSaleCode());
            mPrintOperationRepository.lineWrap(2);

            //创建时间
            mPrintOperationRepository.setAlignment(0);
            long createTime = detail.getCreateTime();
            // A create time of zero or less counts as unset and prints 无 instead of a formatted
            // date.
            String createTimeStamp = (createTime > 0) ? DateUtils.format(createTime, "yyyy-MM-dd HH:mm:ss") : EMPTY_TEXT;
            mPrintOperationRepository.printText("创建时间：" + createTimeStamp);
            mPrintOperationRepository.lineWrap(2);

            //商品列表
            List<AfterSaleProduct> dataList = detail.getAfterSaleProductList();

            // The header row prints even when the product list is null or empty. Each product row
            // shows the unit price times the after-sale quantity: a price of 12.5 and a quantity
            // of 2 print as 12.5 x 2.
            TableItem item = TableItem.newDefaultInstance("项目列表", "合计");
            mPrintOperationRepository.printTableItem(item);
            mPrintOperationRepository.lineWrap(1);
            if (dataList != null) {
                for (AfterSaleProduct data : dataList) {
                    item = TableItem.newDefaultInstance(data.getName(), data.getUnitPrice() + " x " + data.getAfterSaleNumber());
                    mPrintOperationRepository.printTableItem(item);
                }
            }
            //分割线
            mPrintOperationRepository.lineWrap(1);
            print2PxLine();
            mPrintOperationRepository.lineWrap(1);

            mPrintOperationRepository.setAlignment(0);
            // Both amounts are formatted with NumberUtils.getDecimals. The applied refund and the
            // actual refund are printed as separate lines.
            String returnAmount = NumberUtils.getDecimals(detail.getApplyReturnAmount());
            mPrintOperationRepository.printText("退款金额：" + returnAmount);
            mPrintOperationRepository.lineWrap(1);

            mPrintOperationRepository.setAlignment(0);
            String actualReturnAmount = NumberUtils.getDecimals(detail.getActualReturnAmount());
            mPrintOperationRepository.printText("实退金额：" + actualReturnAmount);
            mPrintOperationRepository.lineWrap(1);

            String payType = detail.getRefundWay();
            // A null or empty refund way prints 无.
            mPrintOperationRepository.printText("退款形式：" + (TextUtils.isEmpty(payType) ? EMPTY_TEXT : payType));
            mPrintOperationRepository.lineWrap(1);

            mPrintOperationRepository.setAlignment(0);
            long refundTime = detail.getRefundTime();
            String refundTimeStamp = (refundTime > 0) ? DateUtils.format(refundTime, "yyyy-MM-dd HH:mm:ss") : EMPTY_TEXT;
            mPrintOperationRepository.printText("退款时间：" + refundTimeStamp);

            // Six line feeds move the paper past the end of the receipt before onComplete is
            // called.
            mPrintOperationRepository.lineWrap(6);

            // onComplete means only that every repository call returned without throwing.
            if (callback != null) {
                callback.onComplete();
            }
        } catch (PrintException | RuntimeException e) {
            if (callback != null) {
                callback.onFailure(0, e.getMessage());
            }
        }
    }

    /**
     * Sends a solid block from BytesUtil.initBlackBlock(2, 384) as a raw ESC bitmap command,
     * skipping the repository's text methods. All three receipts use it as a separator.
     */
    private void print2PxLine() throws PrintException {
        byte[] line = BytesUtil.initBlackBlock(2, 384);
        byte[] lineCmd = ESCUtil.printBitmap(line);
        mPrintOperationRepository.sendRAWData(lineCmd);
    }

    /**
     * 虚线
     *
     * @throws PrintException
     */
    private void printImaginaryLine() throws PrintException {
        // The dashed line is sent as raw bytes. printProduct is the only caller, and only before
        // the first top-level product.
        byte[] lineCmd = BytesUtil.Xuxian(); //生成线byte数组
        mPrintOperationRepository.sendRAWData(lineCmd);
    }

    private void printBold() throws PrintException {
        // Sends the bold command as raw bytes. printProduct calls it before each name row, and
        // printerInit with setFontSize(24) comes before the barcode row.
        byte[] lineCmd = BytesUtil.printBold(); //生成加粗指令byte数组
        mPrintOperationRepository.sendRAWData(lineCmd);
    }

    /**
     * Prints the picking receipt for an order. The "#" number at the top and bottom is the last
     * six characters of the order code. A PrintException (or data it cannot print) outside the
     * delivery-time block and outside printProduct aborts the job and reports onFailure(0, message).
     */
    @Override
    public void printOrder(OrderDetail detail, Callback callback) {
        try {
            mPrintOperationRepository.printerInit();

            // As in the after-sale receipt, the job starts from printerInit with size 24 and
            // alignment 1.
            mPrintOperationRepository.setFontSize(24);
            mPrintOperationRepository.setAlignment(1);

            FontConfig fontConfig = new FontConfig();
            fontConfig.setFontSize(48);
            fontConfig.setBold(true);
            fontConfig.setUnderLine(false);
            // getLiushuiNum needs an order code of at least six characters. A shorter or null code
            // throws from substring, which ends the job with onFailure.
            mPrintOperationRepository.printConfigText("#" + getLiushuiNum(detail.getOrderCode()), fontConfig);
            mPrintOperationRepository.lineWrap(1);
            //商户名称
            mPrintOperationRepository.setAlignment(1);
            fontConfig = new FontConfig();
            fontConfig.setFontSize(40);
            fontConfig.setBold(false);
            fontConfig.setUnderLine(false);
            // The merchant name uses a fresh config at size 40, not bold, so the bold size-48
            // serial above does not carry over.
            mPrintOperationRepository.printConfigText(detail.getMerchantName(), fontConfig);
            mPrintOperationRepository.lineWrap(1);

            //订单号（条形码只生成，不打印）
            mPrintOperationRepository.setAlignment(1);
            BitmapUtil.generateBitmap(detail.getOrderCode(), 8, 384, 162);
            // The order code is printed as plain text.
            mPrintOperationRepository.printText(detail.getOrderCode());
            mPrintOperationRepository.lineWrap(1);

            //下单时间
            mPrintOperationRepository.setAlignment(0);
            long createTime = detail.getCreateTime();
            String createTimeStamp = (createTime > 0) ? DateUtils.format(createTime, "yyyy-MM-dd HH:mm:ss") : EMPTY_TEXT;
            mPrintOperationRepository.printText("创建时间：" + createTimeStamp);
            mPrintOperationRepository.lineWrap(1);

            //期望送达时间
            mPrintOperationRepository.setAlignment(0);
            // The null check comes first because comparing a null value with 1 would unbox it and
            // throw.
            if (detail.getDeliveryNow() != null && detail.getDeliveryNow() == 1) {
                //立即送达
                mPrintOperationRepository.printText("期望送达时间：立即送出");
            } else {
                try {
                    // A range is printed only when both the start and the end are positive. For
                    // example, two times on the same day print as "yyyy-MM-dd HH:mm至yyyy-MM-dd
                    // HH:mm". Otherwise estimatedTimeOfArrival is parsed from its string form.
                    if (detail.getExpectReceiveDateStart() > 0 && detail.getExpectReceiveDateEnd() > 0) {
                        String deliveryorderQuTimeStamp = "";
                        deliveryorderQuTimeStamp = DateUtils.format(detail.getExpectReceiveDateStart(), "yyyy-MM-dd HH:mm") + "至" + DateUtils.format(detail.getExpectReceiveDateEnd(), "yyyy-MM-dd HH:mm");
                        mPrintOperationRepository.printText("期望送达时间：" + deliveryorderQuTimeStamp);
                    } else {
                        long deliveryTime = DateUtils.getDateFromString(detail.getEstimatedTimeOfArrival()).getTime();
                        // A parsed time of zero or less prints the label with nothing after it.
                        String deliveryTimeStamp = (deliveryTime > 0) ? DateUtils.format(deliveryTime, "yyyy-MM-dd HH:mm") : "";
                        mPrintOperationRepository.printText("期望送达时间：" + deliveryTimeStamp);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (PrintException e) {
                    e.printStackTrace();
                }
            }
            // This feed runs after either branch, including after an exception was caught.
            mPrintOperationRepository.lineWrap(1);
            //配送方式
            mPrintOperationRepository.setAlignment(0);
            String deliveryOrderWay = detail.getDeliveryWay();
            mPrintOperationRepository.printText("配送方式：" + (TextUtils.isEmpty(deliveryOrderWay) ? EMPTY_TEXT : deliveryOrderWay));
            mPrintOperationRepository.lineWrap(1);

            //拣货员
            mPrintOperationRepository.setAlignment(0);
            // The picker name is read from stored app values with an empty default. An absent key
            // therefore prints 无.
            String userName = OdyApplication.getValueByKey(Constants.USER_NAME, "");
            mPrintOperationRepository.printText("拣货员：" + (TextUtils.isEmpty(userName) ? EMPTY_TEXT : userName));
            mPrintOperationRepository.lineWrap(1);

            // The item count line is left out when the count is null or empty.
            if (detail.getSoItemCount() != null && !detail.getSoItemCount().equals("")) {
                //件数
                mPrintOperationRepository.printText("件数总计：" + detail.getSoItemCount() + "件");
                mPrintOperationRepository.lineWrap(1);
            }
            //分割线
            print2PxLine();

            //收件人
            mPrintOperationRepository.printText("收件人：" + detail.getGood_receiver_name());
            mPrintOperationRepository.lineWrap(1);

            if (detail.getTableware() != null && !detail.getTableware().equals("")) {
                mPrintOperationRepository.printText("餐具份数：" + detail.getTableware());
            }
            // This feed is outside the if, so a missing tableware count still leaves a blank line.
            // The phone line below works the same way.
            mPrintOperationRepository.lineWrap(1);
            if (detail.getGood_receiver_mobile() != null && !detail.getGood_receiver_mobile().equals("")) {
                //电话
                mPrintOperationRepository.printText("电话：" + toConceal(detail.getGood_receiver_mobile()));
            }
            mPrintOperationRepository.lineWrap(1);
            //地址
            String receiverAddress = "";
            if (detail.getGoodReceiverProvince() != null && !detail.getGoodReceiverProvince().equals("") && !detail.getGoodReceiverProvince().equals("null")) {
                receiverAddress += detail.getGoodReceiverProvince();
            }
            if (detail.getGoodReceiverCity() != null && !detail.getGoodReceiverCity().equals("") && !detail.getGoodReceiverCity().equals("null")) {
                receiverAddress += detail.getGoodReceiverCity();
            }
            if (detail.getGoodReceiverArea() != null && !detail.getGoodReceiverArea().equals("") && !detail.getGoodReceiverArea().equals("null")) {
                receiverAddress += detail.getGoodReceiverArea();
            }
            //长地址
            if (detail.getExactAddress() != null && !detail.getExactAddress().equals("") && !detail.getExactAddress().equals("null")) {
                receiverAddress += detail.getExactAddress();
                if (detail.getGoodReceiverAddress() != null && !detail.getGoodReceiverAddress().equals("") && !detail.getGoodReceiverAddress().equals("null")) {
                    if (!detail.getGoodReceiverAddress().equals(detail.getExactAddress())) {
                        receiverAddress += detail.getGoodReceiverAddress();
                    }
                }
            }
            mPrintOperationRepository.printText("收货地址：" + receiverAddress);
            mPrintOperationRepository.lineWrap(1);

            //订单备注
            if (detail.getOrderRemark() != null && !detail.getOrderRemark().equals("")) {
                mPrintOperationRepository.lineWrap(1);
                mPrintOperationRepository.printText("订单备注：" + detail.getOrderRemark());
                mPrintOperationRepository.lineWrap(1);

            }


            print2PxLine();

            //商品列表
            List<OrderProduct> dataList = detail.getOrderProductList();


            TableItem item = TableItem.newDefaultInstance("项目列表", "合计");
            mPrintOperationRepository.printTableItem(item);
            // isQueHuo is reset before the product list, so a shortage flag from an earlier order
            // does not appear on this receipt. printProduct sets it again for any short product.
            isQueHuo = false;
            // An item whose relationMpId is not null, not empty and not the text null counts as a
            // child. Every other item counts as a parent.
            if (dataList != null) {
                List<OrderProduct> list = new ArrayList<>();
                List<OrderProduct> listFuZi = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getRelationMpId() != null && !dataList.get(i).getRelationMpId().equals("") && !dataList.get(i).getRelationMpId().equals("null")) {//是子商品
                        listFuZi.add(dataList.get(i));
                    } else {//父商品
                        list.add(dataList.get(i));
                    }
                }
                // Each child is added to the comboProducts of every parent whose merchantProductId
                // equals the child's relationMpId. This changes the OrderProduct objects inside
                // detail. getComboProducts must return a list, or the NullPointerException ends
                // the job. A child that matches no parent is never printed.
                if (list.size() > 0 && listFuZi.size() > 0) {
                    //整理子商品给组合商品
                    for (int i = 0; i < listFuZi.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (listFuZi.get(i).getRelationMpId() != null && listFuZi.get(i).getRelationMpId().equals(list.get(j).getMerchantProductId())) {
                                list.get(j).getComboProducts().add(listFuZi.get(i));
                            }
                        }
                    }
                }
                // Parents print in list order with index i, so only the parent at index 0 gets the
                // dashed line. Each parent's children follow it with their own index j and are
                // numbered from 子商品1.
                for (int i = 0; i < list.size(); i++) {
                    OrderProduct data = list.get(i);
                    printProduct(data, true, i);
                    if (data.getComboProducts() != null && data.getComboProducts().size() > 0) {
                        for (int j = 0; j < data.getComboProducts().size(); j++) {
                            printProduct(data.getComboProducts().get(j), false, j);
                        }
                    }
                }
            }
            // The promotion amount gets a leading minus sign. If getDecimals returns 5.00, the
            // cell reads -5.00.
            item = TableItem.newDefaultInstance("商品促销", "-" + NumberUtils.getDecimals(detail.getPromotionAmount()));
            mPrintOperationRepository.printTableItem(item);
            print2PxLine();
            //运费

            mPrintOperationRepository.setAlignment(0);
            String deliveryAmount = NumberUtils.getDecimals(detail.getDeliveryAmount());
            mPrintOperationRepository.printText("运费：" + deliveryAmount);
            mPrintOperationRepository.lineWrap(1);

            // A null or empty packing expense prints 0.00 without calling getDecimals.
            String packingExpense = (detail.getPackingExpense() != null && !detail.getPackingExpense().equals("")) ? NumberUtils.getDecimals(detail.getPackingExpense()) : "0.00";
            mPrintOperationRepository.setAlignment(0);
            mPrintOperationRepository.printText("包装费：" + packingExpense);
            mPrintOperationRepository.lineWrap(1);

            //订单金额
            mPrintOperationRepository.setAlignment(0);
            String orderAmountTimeStamp = NumberUtils.getDecimals(detail.getProductAmount());
            mPrintOperationRepository.printText("订单金额：" + orderAmountTimeStamp);
            mPrintOperationRepository.lineWrap(1);

            //应收金额
            mPrintOperationRepository.setAlignment(0);
            String payAmountTimeStamp = NumberUtils.getDecimals(detail.getOrderAmount());
            mPrintOperationRepository.printText("应收金额：" + payAmountTimeStamp);
            mPrintOperationRepository.lineWrap(1);

            //支付金额
            mPrintOperationRepository.setAlignment(0);
            String sunPayAmountTimeStamp = NumberUtils.getDecimals(detail.getPayAmount());
            mPrintOperationRepository.printText("支付金额：" + sunPayAmountTimeStamp);
            mPrintOperationRepository.lineWrap(1);


            //支付方式
            String payType = detail.getPayWay();
            mPrintOperationRepository.printText("支付方式：" + (TextUtils.isEmpty(payType) ? EMPTY_TEXT : payType));
            mPrintOperationRepository.lineWrap(1);

            //支付时间
            mPrintOperationRepository.setAlignment(0);
            long payTime = detail.getPayTime();
            String payTimeStamp = (payTime > 0) ? DateUtils.format(payTime, "yyyy-MM-dd HH:mm:ss") : EMPTY_TEXT;
            mPrintOperationRepository.printText("支付时间：" + payTimeStamp);
            mPrintOperationRepository.lineWrap(1);
            // The note is printed only if printProduct found a shortage on at least one product in
            // this order.
            if (isQueHuo) {
                mPrintOperationRepository.setAlignment(0);
                mPrintOperationRepository.printText("缺货备注：缺货数量自动退款");
                mPrintOperationRepository.lineWrap(1);
            }
            //流水号
            mPrintOperationRepository.setAlignment(1);
            fontConfig = new FontConfig();
            fontConfig.setFontSize(48);
            fontConfig.setBold(true);
            fontConfig.setUnderLine(false);
            // The serial is printed again at the bottom. It has the same six-character requirement
            // on the order code as the top line.
            mPrintOperationRepository.printConfigText("#" + getLiushuiNum(detail.getOrderCode()), fontConfig);

            // Six feeds move the paper past the end before onComplete.
            mPrintOperationRepository.lineWrap(6);

            if (callback != null) {
                callback.onComplete();
            }
        } catch (PrintException | RuntimeException e) {
            if (callback != null) {
                callback.onFailure(0, e.getMessage());
            }
        }

    }

    /**
     * Prints the customer receipt from a PrintOrder. Defaults for pickUpTime and orderRemarkUser
     * are written back into data, so the caller's object changes. A PrintException, or data it
     * cannot print (an order code under six characters, a non-numeric discount), is reported
     * with code 0.
     */
    @Override
    public void printOrderInfo(PrintOrder data, Callback callback) {
        try {
            // footConfig (size 28, bold) is reused for the delivery method, the remark, each
            // product code line and the footer heading.
            FontConfig footConfig = new FontConfig();
            footConfig.setFontSize(28);
            footConfig.setBold(true);
            footConfig.setUnderLine(false);

            mPrintOperationRepository.printerInit();
            mPrintOperationRepository.setFontSize(24);
            //订单渠道来源
            mPrintOperationRepository.setAlignment(1);
            FontConfig fontConfig = new FontConfig();
            fontConfig.setFontSize(48);
            fontConfig.setBold(true);
            fontConfig.setUnderLine(false);
            // The header joins the channel text with the six-character serial. A null
            // orderChannelStr prints as the text null, because Java string concatenation turns
            // null into "null".
            mPrintOperationRepository.printConfigText(data.orderChannelStr + "#" + getLiushuiNum(data.orderCode), fontConfig);
            mPrintOperationRepository.lineWrap(1);
            //门店名称
            mPrintOperationRepository.setAlignment(1);
            mPrintOperationRepository.printText("欢迎光临  " + data.storeName);
            mPrintOperationRepository.lineWrap(2);

            //订单号条形码
            mPrintOperationRepository.setAlignment(1);
            // Builds a bitmap from the order code with BitmapUtil and prints it. The code is then
            // printed as text under it.
            Bitmap qrCode = BitmapUtil.generateBitmap(data.orderCode, 8, 384, 162);
            mPrintOperationRepository.printBitmap(qrCode);
            // The code text is printed at size 18. Size 24 is then restored for the rest of the
            // receipt.
            mPrintOperationRepository.setFontSize(18);
            mPrintOperationRepository.printText(data.orderCode);
            mPrintOperationRepository.setFontSize(24);
            mPrintOperationRepository.lineWrap(1);
            mPrintOperationRepository.lineWrap(1);
            //订单配送信息
            mPrintOperationRepository.printConfigText("配送方式：         " + data.distributionMethod, footConfig);
            mPrintOperationRepository.lineWrap(1);

            if (data.pickUpTime == null) {//期望送达时间
                data.pickUpTime = "无";
            }
            TableItem item = TableItem.newDefaultInstance2_3("期望送达时间", data.pickUpTime + "");
            mPrintOperationRepository.printTableItem(item);

            // Unlike the other receipts, the order time is printed as the stored value, without
            // DateUtils formatting.
            item = TableItem.newDefaultInstance2_3("下单时间", data.createTime);
            mPrintOperationRepository.printTableItem(item);
            mPrintOperationRepository.lineWrap(1);
            //分割线
            print2PxLine();
            mPrintOperationRepository.lineWrap(1);

            mPrintOperationRepository.setAlignment(0);

            // The receiver fields are printed as they are stored. A null field prints as the text
            // null.
            mPrintOperationRepository.printText("收件人：" + data.goodReceiverName);
            mPrintOperationRepository.lineWrap(1);

            mPrintOperationRepository.printText("电话：" + data.goodReceiverMobile);
            mPrintOperationRepository.lineWrap(1);

            mPrintOperationRepository.printText("地址：" + data.goodReceiverAddress);
            mPrintOperationRepository.lineWrap(1);


            //订单备注
            if (data.orderRemarkUser == null) {
                data.orderRemarkUser = "无";
            }

            mPrintOperationRepository.printConfigText("备注：" + data.orderRemarkUser, footConfig);
            mPrintOperationRepository.lineWrap(1);


            mPrintOperationRepository.lineWrap(1);
            print2PxLine();
            mPrintOperationRepository.lineWrap(1);
            //商品列表
            item = TableItem.newDefaultInstance3_1_1_1("商品", "数量", "金额");
            mPrintOperationRepository.printTableItem(item);
            List<PrintOrder.RedevSoItemVOListBean> redevSoItemVOList = data.redevSoItemVOList;
            if (redevSoItemVOList != null) {
                for (PrintOrder.RedevSoItemVOListBean redevSoItemVOListBean : redevSoItemVOList) {
                    mPrintOperationRepository.printText(redevSoItemVOListBean.productCname);
                    mPrintOperationRepository.lineWrap(1);
                    // The code line is the product code plus "-" and the barcode when a barcode
                    // exists. For example, code A1 and barcode B2 give A1-B2; with no barcode the
                    // line is just A1.
                    String productCode = redevSoItemVOListBean.code;
                    String barCode = redevSoItemVOListBean.barCode;
                    if (!TextUtils.isEmpty(barCode)) {
                        productCode += "-" + barCode;
                    }

                    mPrintOperationRepository.printConfigText(productCode, footConfig);
                    mPrintOperationRepository.lineWrap(1);

                    // The name cell is empty because the name was already printed on its own line.
                    // Quantities get an x prefix, so 2 prints as x2.
                    item = TableItem.newDefaultInstance3_1_1_1("", "x" + redevSoItemVOListBean.productItemNum, UiUtils.getDoubleForDouble(redevSoItemVOListBean.productItemAmount));
                    mPrintOperationRepository.printTableItem(item);
                    mPrintOperationRepository.lineWrap(1);

                }
            }
            mPrintOperationRepository.lineWrap(1);
            print2PxLine();
            mPrintOperationRepository.lineWrap(1);

            // The totals come from data.totalNum and productTotalAmount as given. They are not
            // summed from the rows above.
            item = TableItem.newDefaultInstance3_1_1_1("商品合计", "" + data.totalNum, UiUtils.getDoubleForDouble(data.productTotalAmount));
            mPrintOperationRepository.printTableItem(item);

            item = TableItem.newDefaultInstance("配送费",
                    UiUtils.getDoubleForDouble(data.orderDeliveryFee));
            mPrintOperationRepository.printTableItem(item);
            //优惠金额
            item = TableItem.newDefaultInstance("优惠金额", UiUtils.getDoubleForDouble(data.getDiscountsAmount()));
            mPrintOperationRepository.printTableItem(item);
            //积分抵扣
            item = TableItem.newDefaultInstance("积分抵扣", UiUtils.getDoubleForDouble(data.pointAmount));
            mPrintOperationRepository.printTableItem(item);

            // 礼品卡支付
            item = TableItem.newDefaultInstance("礼品卡支付", UiUtils.getDoubleForDouble(data.giftCardAmount));
            mPrintOperationRepository.printTableItem(item);
            print2PxLine();
            mPrintOperationRepository.lineWrap(1);

            //实付金额
            item = TableItem.newDefaultInstance("实付金额", UiUtils.getDoubleForDouble(data.paymentAmount));
            mPrintOperationRepository.printTableItem(item);

            mPrintOperationRepository.lineWrap(1);

            List<PrintOrder.RedevSoReturnItemVOListBean> redevSoReturnItemVOList = data.redevSoReturnItemVOList;
            // The after-sale section prints only when the return list has at least one item.
            if (redevSoReturnItemVOList != null && !redevSoReturnItemVOList.isEmpty()) {
                //售后分割线
                mPrintOperationRepository.lineWrap(1);
                FontConfig footConfig2 = new FontConfig();
                footConfig2.setFontSize(32);
                footConfig2.setBold(true);
                footConfig2.setUnderLine(false);
                //售后信息标题
                mPrintOperationRepository.printConfigText("售后信息", footConfig2);
                mPrintOperationRepository.lineWrap(1);
                print2PxLine();

                //商品列表
                item = TableItem.newDefaultInstance3_1_1_1("商品", "数量", "金额");
                mPrintOperationRepository.printTableItem(item);

                //售后商品数量
                int returnProducNum = 0;

                for (PrintOrder.RedevSoReturnItemVOListBean redevSoReturnItemVOListBean : redevSoReturnItemVOList) {

                    //售后商品名称
                    mPrintOperationRepository.printText(redevSoReturnItemVOListBean.productCname);
                    mPrintOperationRepository.lineWrap(1);
                    String productCode = redevSoReturnItemVOListBean.code;
                    String barCode = redevSoReturnItemVOListBean.barCode;

                    if (!TextUtils.isEmpty(barCode)) {
                        productCode += "-" + barCode;
                    }

                    //售后商品编码，条形码
                    mPrintOperationRepository.printConfigText(productCode, footConfig);
                    mPrintOperationRepository.lineWrap(1);

                    //售后商品总数
                    returnProducNum += redevSoReturnItemVOListBean.returnProductItemNum;

                    //售后商品数量，金额

                    item = TableItem.newDefaultInstance3_1_1_1("", "x" + redevSoReturnItemVOListBean.returnProductItemNum, UiUtils.getDoubleForDouble(redevSoReturnItemVOListBean.productItemReturnAmount));

                    mPrintOperationRepository.printTableItem(item);
                }

                print2PxLine();

                //售后商品合计
                item = TableItem.newDefaultInstance3_1_1_1("商品合计", "" + returnProducNum, UiUtils.getDoubleForDouble(data.productReturnTotalAmount));
                mPrintOperationRepository.printTableItem(item);

                //运费退款
                item = TableItem.newDefaultInstance("运费退款",
                        UiUtils.getDoubleForDouble(data.totalReturnFreight));
                mPrintOperationRepository.printTableItem(item);

                //积分退款金额
                item = TableItem.newDefaultInstance("积分退款", UiUtils.getDoubleForDouble(data.pointReturnAmount));
                mPrintOperationRepository.printTableItem(item);

                // 礼品卡退款
                item = TableItem.newDefaultInstance("礼品卡退款", UiUtils.getDoubleForDouble(data.giftCardReturnAmount));
                mPrintOperationRepository.printTableItem(item);

                print2PxLine();

                //实际退款
                item = TableItem.newDefaultInstance("实际退款", UiUtils.getDoubleForDouble(data.returnAmount));
                mPrintOperationRepository.printTableItem(item);
                mPrintOperationRepository.lineWrap(1);
            }


            //如有问题请联系我们
            mPrintOperationRepository.setAlignment(1);
            // The footer heading is printed at alignment 1. Alignment 0 is then set for the
            // numbered notes.
            mPrintOperationRepository.printConfigText("▲如有问题请联系我们▲", footConfig);
            mPrintOperationRepository.lineWrap(1);

            //内容
            mPrintOperationRepository.setAlignment(0);
            mPrintOperationRepository.printText("1、收货时，请当即核对商品数量与品质，如有问题，请及时联系客服处理。");
            mPrintOperationRepository.lineWrap(1);

            mPrintOperationRepository.printText("2、无论什么原因让您需要售后，我们都感到万分的遗憾与歉意。也请您放松心情，无论什么问题，请先与我们沟通，我们一定会尽最大努力解决，以实际行动表达歉意！");
            mPrintOperationRepository.lineWrap(2);

            // getUser_2 must return a user. A null result throws NullPointerException, and the
            // catch below turns it into onFailure.
            User user = OdyApplication.getUser_2();
            //客服电话
            mPrintOperationRepository.printText("【客服电话】+" + user.getStoreMobile() + "，添加客服微信，获取专属福利优惠~");
            // Eight feeds move the paper past the footer text before onComplete.
            mPrintOperationRepository.lineWrap(8);


            if (callback != null) {
                callback.onComplete();
            }
        } catch (PrintException | RuntimeException e) {
            // The stack trace is logged, and the same message is then passed to onFailure with
            // code 0.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(0, e.getMessage());
            }
        }


    }

    /**
     * Shared between printOrder and printProduct during one printOrder job: printOrder clears it
     * before the products, printProduct sets it on a shortage, and printOrder reads it after the
     * payment time.
     */
    boolean isQueHuo = false;

    /**
     * 添加商品
     *
     * @param data
     * @param First
     * @param index
     */
    private void printProduct(OrderProduct data, boolean First, int index) {
        try {
            //缺货展示
            if (data.getProductDelNum() != null && !data.getProductDelNum().equals("") && Integer.valueOf(data.getProductDelNum()) != 0) {//商品有缺货
                String productName = data.getName();//商品名称
                int count = Integer.valueOf(data.getProductDelNum());//缺货的数量
                // The picked quantity is the total minus the shortage. With a total of 5 and a
                // shortage of 2, the first row shows price x 3 and the shortage row shows price x
                // 2.
                String unitPrice = data.getUnitPrice() + " x " + (data.getTotalNumber() - count);//拣货的数量（总数量减去缺货）
                String unitPrice1 = data.getUnitPrice() + " x " + count;//缺货的数量
                String barCodeText = "";
                if (!StringUtils.isEmpty(data.getBarCode())) {
                    barCodeText = data.getBarCode();
                }
                TableItem item;
                if (First) {//是一级商品
                    item = TableItem.newDefaultInstance(productName, unitPrice);//拣货的商品
                } else {
                    // productName is rewritten with the child prefix here, so the shortage row
                    // below shows the prefix too. Index 0 gives 子商品1.
                    productName = "子商品" + (index + 1) + ":" + productName;
                    item = TableItem.newDefaultInstance3("", productName, unitPrice);//子拣货的商品
                }
                TableItem item1;
                if (First) {//是一级商品
                    item1 = TableItem.newDefaultInstance2("条码：", barCodeText);//拣货的商品条码
                } else {
                    item1 = TableItem.newDefaultInstance3("", "条码：", barCodeText);//子拣货的商品条码
                }
                // The dashed line goes only before the first parent, which separates it from the
                // table header.
                if (First) {
                    if (index == 0) {
                        printImaginaryLine();
                    }
                }
                // Bold is sent as raw bytes before the name row, and printerInit and size 24 are
                // set before the barcode row. The shortage row below repeats this order.
                printBold();
                mPrintOperationRepository.printTableItem(item);
                mPrintOperationRepository.printerInit();
                mPrintOperationRepository.setFontSize(24);
                mPrintOperationRepository.printTableItem(item1);
                printBold();
                TableItem item2;
                if (First) {//是一级商品
                    item2 = TableItem.newDefaultInstance(productName, unitPrice1);//缺货的商品
                } else {
                    item2 = TableItem.newDefaultInstance3("", productName, unitPrice1);//子缺货的商品
                }
                mPrintOperationRepository.printTableItem(item2);
                mPrintOperationRepository.printerInit();
                mPrintOperationRepository.setFontSize(24);
                // The barcode row is printed a second time, under the shortage row.
                mPrintOperationRepository.printTableItem(item1);
                // A bold 缺 marker at alignment 2 ends the short product. This is the only place
                // alignment 2 is used.
                mPrintOperationRepository.setAlignment(2);
                FontConfig fontConfig = new FontConfig();
                fontConfig.setFontSize(24);
                fontConfig.setBold(true);
                fontConfig.setUnderLine(false);
                mPrintOperationRepository.printConfigText("缺", fontConfig);
                mPrintOperationRepository.lineWrap(1);
                isQueHuo = true;
            } else {//商品没有缺货
                // A product with no shortage prints one name row with its full quantity, followed
                // by its barcode row.
                String productName = data.getName();//商品名称
                String unitPrice = data.getUnitPrice() + " x " + data.getTotalNumber();//商品数量
                String barCodeText = "";
                if (!StringUtils.isEmpty(data.getBarCode())) {
                    barCodeText = data.getBarCode();
                }
                TableItem item;
                if (First) {//是一级商品
                    item = TableItem.newDefaultInstance(productName, unitPrice);//商品名称和数量
                } else {//子商品
                    // Children get an empty first column and the 子商品 prefix numbered from index +
                    // 1, as in the shortage branch.
                    item = TableItem.newDefaultInstance3("", "子商品" + (index + 1) + ":" + productName, unitPrice);//子商品名称和数量
                }
                TableItem item1;
                if (First) {//是一级商品
                    item1 = TableItem.newDefaultInstance2("条码：", barCodeText);//商品条码
                } else {//子商品
                    item1 = TableItem.newDefaultInstance3("", "条码：", barCodeText);//子商品条码
                }
                if (First) {
                    if (index == 0) {
                        printImaginaryLine();
                    }
                }
                printBold();
                mPrintOperationRepository.printTableItem(item);//打印商品名称和数量
                mPrintOperationRepository.printerInit();
                mPrintOperationRepository.setFontSize(24);
                mPrintOperationRepository.printTableItem(item1);//打印商品条码
            }
            // Every product ends with printerInit and size 24, so the next product or section
            // starts from these settings.
            mPrintOperationRepository.printerInit();
            mPrintOperationRepository.setFontSize(24);
        } catch (PrintException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isPrinter() {
        // Reports whether the repository's printer service is connected. None of the print methods
        // check this first.
        return mPrintOperationRepository.isServiceConnected();
    }

    //流水号
    private String getLiushuiNum(String orderCode) {
        // Returns the last six characters: AB12345678 gives 345678. A code shorter than six
        // characters throws StringIndexOutOfBoundsException, and a null code throws
        // NullPointerException. The callers catch both and report onFailure.
        String orderCodeNum = orderCode.substring(orderCode.length() - 6, orderCode.length());
        return orderCodeNum;
    }

    //手机号加*
    public static String toConceal(String phone) {
        // A null or empty value is returned unchanged.
        if (phone == null || "".equals(phone)) {
            return phone;
        }
        int length = phone.length();
        int halfLength = length / 2 - 1;
        int mod = length % 2;
        StringBuilder sb = new StringBuilder();
        // Length 1 gives a single *. Length 2 gives * and the last character, so ab becomes *b.
        if (length <= 2) {
            if (mod == 1) {
                sb.append(SYMBOL);
            } else {
                sb.append(SYMBOL);
                sb.append(phone.charAt(length - 1));
            }
        } else if (halfLength <= 0) {
            sb.append(phone.substring(0, 1));
            sb.append(SYMBOL);
            sb.append(phone.substring(length - 1, length));

        } else if (halfLength < 2 || 5 == length) {
            sb.append(phone.substring(0, 1));
            for (int i = 0; i < length - 2; i++) {
                sb.append(SYMBOL);
            }
            sb.append(phone.substring(length - 1, length));
        } else {
            // For six or more characters, the result keeps the first (length - 4) / 2 characters,
            // then four stars, then the last (length - 4) / 2 + 1 characters. With 11 characters,
            // subLength is 3, so abcdefghijk becomes abc****hijk.
            int subLength = (length - 4) / 2;
            String start = phone.substring(0, subLength);
            sb.append(start);
            for (int i = 0; i < SIZE; i++) {
                sb.append(SYMBOL);
            }
            String end = phone.substring(length - (subLength + 1), length);
            sb.append(end);
        }
        return sb.toString();
    }
}
