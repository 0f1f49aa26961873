/*
 * Response holding a list of delivery companies, each with an id, a name and codeX filled from the
 * JSON key code.
 */
package com.garlavio.picking.bean;

import com.google.gson.annotations.SerializedName;
import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class DeliveryListResult extends BaseRequestBean {

    public List<DataBean> data ;

    public static class DataBean {
        @SerializedName("code")
        public String codeX ;
        public String deliveryCompanyId ;
        public String deliveryCompanyName ;
    }
}
