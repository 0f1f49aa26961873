/*
 * Swaps the goods on one order line for other goods. It names the order, the line id, the old and
 * new goods ids, how many to replace, and a NewGoodsVO with the new goods' data. All ids and the
 * count are boxed, so any of them may be left null. Nothing here checks that the old and new ids
 * differ or that the count is positive.
 */
package com.garlavio.picking.data.picking.request;

import com.garlavio.picking.data.BaseRequestParam;
import com.garlavio.picking.data.picking.bean.NewGoodsVO;

public class ReplaceGoodsRequestParam extends BaseRequestParam {

    private Long odlMpId;

    private Long newMpId;

    private Long soItemId;

    private String orderCode;

    /**
     * Stored by reference; no copy is taken.
     */
    private NewGoodsVO newGoodsVO;

    private Integer replaceNum;

    public Long getOdlMpId() {
        return odlMpId;
    }

    public void setOdlMpId(Long odlMpId) {
        this.odlMpId = odlMpId;
    }

    public Long getNewMpId() {
        return newMpId;
    }

    public void setNewMpId(Long newMpId) {
        this.newMpId = newMpId;
    }

    public Long getSoItemId() {
        return soItemId;
    }

    public void setSoItemId(Long soItemId) {
        this.soItemId = soItemId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public NewGoodsVO getNewGoodsVO() {
        return newGoodsVO;
    }

    public void setNewGoodsVO(NewGoodsVO newGoodsVO) {
        this.newGoodsVO = newGoodsVO;
    }

    public Integer getReplaceNum() {
        return replaceNum;
    }

    public void setReplaceNum(Integer replaceNum) {
        this.replaceNum = replaceNum;
    }
}
