/*
 * Extends BaseRequestBean with a DeliveryBeans holder whose list of DeliveryBean objects starts
 * empty but may be replaced with null.
 */
package com.garlavio.picking.data.picking.result;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.picking.data.picking.bean.DeliveryBean;

import java.util.ArrayList;
import java.util.List;

public class ListDeliveryResult extends BaseRequestBean {

    private DeliveryBeans data;


    public DeliveryBeans getData() {
        return data;
    }

    public void setData(DeliveryBeans data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * ListDeliveryResult.
     */
    public class DeliveryBeans {
        private List<DeliveryBean> list = new ArrayList<>();

        public List<DeliveryBean> getDList() {
            return list;
        }

        public void setDList(List<DeliveryBean> list) {
            this.list = list;
        }
    }
}
