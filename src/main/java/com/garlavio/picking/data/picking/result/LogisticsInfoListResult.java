/*
 * Extends BaseRequestBean with a public, assignable list of PackageData.LogisticsStatus entries
 * that is null until assigned.
 */
package com.garlavio.picking.data.picking.result;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.picking.bean.PackageData;

import java.util.List;

public class LogisticsInfoListResult extends BaseRequestBean {
    public List<PackageData.LogisticsStatus> data;
}
