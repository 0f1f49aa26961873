package com.garlavio.p2p.check.myorder;

import com.garlavio.p2p.base.BaseRequestBean;

import java.io.Serializable;
import java.util.List;

/**
 * Checkout data: for each merchant of the order, the delivery modes it offers. A merchant's entry
 * travels to the delivery-mode screen as the "dispatchMode" extra.
 */
public class ConfirmOrderBean extends BaseRequestBean {

    public DataEntity data;

    public static class DataEntity implements Serializable {
        public List<MerchantDeliveryModeListEntity> merchantDeliveryModeList;

        public static class MerchantDeliveryModeListEntity implements Serializable {
            public String merchantId;
            public List<DeliveryModeListEntity> deliveryModeList;

            public static class DeliveryModeListEntity implements Serializable {
                public String code;
                public String name;
                /** 1: picked up at a store, 0: sent by express. */
                public int isTakeTheir;
                private boolean selected;

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
