/*
 * Response whose data wraps one upgrade record: app name, description, URL, size, platform, update
 * flags and version. Both inner classes are non-static, so they are tied to an enclosing instance.
 */
package com.garlavio.picking.bean;

import com.garlavio.p2p.base.BaseRequestBean;

public class InitDataBean extends BaseRequestBean {

    public Data data ;

    public class Data {
        public UpGrade upGrade ;

    }

    public class UpGrade {

        public String appName ;

        public String describe ;

        public String obtainUrl ;

        public String packageSize ;

        public int platformType ;

        public boolean updateFlag ;

        public int updateType ;

        public int versionCode ;

        public String versionName ;
    }
}
