/*
 * Holds one order's timeliness level, status and timing values.
 */
package com.garlavio.picking.data.picking.result;

public class OrderTimelinessResultVO {
    /**
     * 时效等级：1超时，2预警，3正常
     */
    public int level;

    /**
     * 订单code
     */
    public String orderCode;

    /**
     * 订单状态
     */
    public int status;

    /**
     * 时效百分比
     */
    public long time;

    /**
     * 时间戳(正常时为距离超时的毫秒数)
     */
    public long timeStamp;

    /**
     * Any level other than 3 counts as overtime, warning included.
     */
    public boolean isOverTime() {
        return level != 3;
    }
}
