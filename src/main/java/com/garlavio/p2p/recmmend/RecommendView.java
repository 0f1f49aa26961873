/*
 * Splits a flat list of recommendation items into pages of rowNum items and wraps each page in its
 * own RecommendAdapter. Every adapter gets the same jump type and callback. Full pages are built
 * first, in list order. When the list size is not a multiple of rowNum, a final shorter page holds
 * the leftover items.
 */
package com.garlavio.p2p.recmmend;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RecommendView {

    /**
     * Convenience overload that uses RecommendAdapter.STANDARD as the jump type.
     */
    public static List<RecommendAdapter> setRecommendData(Context context, List<Recommedbean.DataList> dataLists,
                                                          int rowNum, RecommendAdapter.RecommendCallBack callBack) {
        return setRecommendData(context, dataLists, rowNum, RecommendAdapter.STANDARD, callBack);
    }

    public static List<RecommendAdapter> setRecommendData(Context context, List<Recommedbean.DataList> dataLists,
                                                          int rowNum, int type,
                                                          RecommendAdapter.RecommendCallBack callBack) {
        List<RecommendAdapter> recommendAdapters;
        // rowNum must be positive, because zero throws ArithmeticException here. An empty list
        // takes this branch and yields an empty adapter list.
        if (dataLists.size()%rowNum==0) {
            int pageCount = dataLists.size()/rowNum;
            recommendAdapters = new ArrayList<RecommendAdapter>();
            for (int i=0; i<pageCount; i++) {
                List<Recommedbean.DataList> dataListx = new ArrayList<Recommedbean.DataList>();
                for (int j=0; j<rowNum; j++) {
                    // Item j of page i sits at index i*rowNum+j, so with rowNum 3, page 1 takes
                    // indexes 3, 4 and 5.
                    dataListx.add(dataLists.get(i*rowNum+j));
                }
                RecommendAdapter recommendAdapter = new RecommendAdapter(context, dataListx);
                recommendAdapter.setJumpType(type);
                recommendAdapter.setRecommendCallBack(callBack);
                recommendAdapters.add(recommendAdapter);
            }

        } else {
            recommendAdapters = new ArrayList<RecommendAdapter>();
            // Integer division drops the partial page, so 7 items with rowNum 3 give 2 full pages.
            int pageCount = dataLists.size()/rowNum;
            for (int i=0; i<pageCount; i++) {
                List<Recommedbean.DataList> dataListx = new ArrayList<Recommedbean.DataList>();
                for (int j=0; j<rowNum; j++) {
                    dataListx.add(dataLists.get(i*rowNum+j));
                }
                RecommendAdapter recommendAdapter = new RecommendAdapter(context, dataListx);
                recommendAdapter.setJumpType(type);
                recommendAdapter.setRecommendCallBack(callBack);
                recommendAdapters.add(recommendAdapter);
            }
            // remaining items that do not fill a whole page
            int index = pageCount*rowNum;
            // Continuing the example, index is 6, so the last page holds only item 6, giving 3
            // adapters in all.
            if (index<dataLists.size()) {
                List<Recommedbean.DataList> dataListx = new ArrayList<Recommedbean.DataList>();
                for (;index<dataLists.size(); index++) {
                    dataListx.add(dataLists.get(index));
                }
                RecommendAdapter recommendAdapter = new RecommendAdapter(context, dataListx);
                recommendAdapter.setJumpType(type);
                recommendAdapter.setRecommendCallBack(callBack);
                recommendAdapters.add(recommendAdapter);
            }
        }
        return recommendAdapters;
    }
}
