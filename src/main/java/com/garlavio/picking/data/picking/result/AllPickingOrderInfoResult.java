/*
 * Builds a PickingOrder list from every element of the inherited data collection, converting each
 * with the inherited getOrderByDataBean in iteration order; a null data gives an empty list.
 */
package com.garlavio.picking.data.picking.result;

import com.garlavio.picking.bean.PickingOrder;

import java.util.ArrayList;
import java.util.List;

public class AllPickingOrderInfoResult extends PickingOrderInfoResult {

   /**
    * Returns a new list on each call, so changes to it do not affect data.
    */
   public List<PickingOrder> getOrderList() {
      List<PickingOrder> orderList = new ArrayList<>();
      if (data != null) {
         for (DataBean dataBean : data) {
            PickingOrder pickingOrder = getOrderByDataBean(dataBean);
            orderList.add(pickingOrder);
         }
      }
      return orderList;
   }
}
