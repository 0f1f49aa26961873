/*
 * Response bean for the sign-in list request. Its Data holds the consecutive and total sign
 * counts, an int isSigned flag and a list of day strings, and HomePageImrp passes it to the view.
 */
package com.garlavio.p2p;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class SigninListBean extends BaseRequestBean {

    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data is a non-static inner class, so each instance belongs to an enclosing SigninListBean.
     */
    public class Data {

        private int continueSignNum;

        /**
         * Kept as an int, not a boolean.
         */
        private int isSigned;

        /**
         * Stays null until it is set.
         */
        private List<String> signDayList;

        private int totalSignNum;

        public void setTotalSignNum(int totalSignNum) {
            this.totalSignNum = totalSignNum;
        }

        public int getTotalSignNum() {
            return totalSignNum;
        }

        public void setContinueSignNum(int continueSignNum) {
            this.continueSignNum = continueSignNum;
        }

        public int getContinueSignNum() {
            return continueSignNum;
        }

        public void setIsSigned(int isSigned) {
            this.isSigned = isSigned;
        }

        public int getIsSigned() {
            return isSigned;
        }

        public void setSignDayList(List<String> signDayList) {
            this.signDayList = signDayList;
        }

        public List<String> getSignDayList() {
            return signDayList;
        }
    }
}
