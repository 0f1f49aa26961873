/*
 * Carries an after-sale audit decision as public fields with no accessors. The int and double
 * fields start at 0 and the String fields start at null.
 */
package com.garlavio.picking.data.picking.request;

import com.garlavio.picking.data.BaseRequestParam;

public class VerifyAfterSaleOrderRequestParam extends BaseRequestParam {

    public String compensatoryAmount;

    public int goodsReturnType;

    public int isReturnFreight;

    public double actualReturnAmount;

    public String returnId;

    public String returnReasonId;

    public String auditReason;

    public int isPickUp;
}
