/*
 * Read-only holder of the upgrade reply's payload: its fields have getters and no setters, and the
 * envelope's code and message come from BaseRequestBean.
 */
package com.calvatro;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * The upgrade check's reply: updateFlag 1 with an obtainUrl means a newer version can be had.
 */
public class UpGradeBean extends BaseRequestBean {
    /**
     * Stays null when the reply has no data object, so callers must check it before reading any
     * upgrade field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int updateFlag;
        private String obtainUrl;
        private String appName;
        private String describe;
        private String versionName;
        /**
         * versionCode and packageSize are kept as text, so any numeric comparison or size display
         * needs the caller to parse them.
         */
        private String versionCode;
        private String packageSize;
        private int updateType;

        public int getUpdateFlag() {
            return updateFlag;
        }

        public String getObtainUrl() {
            return obtainUrl;
        }

        public String getAppName() {
            return appName;
        }

        public String getDescribe() {
            return describe;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getPackageSize() {
            return packageSize;
        }

        public int getUpdateType() {
            return updateType;
        }
    }
}
