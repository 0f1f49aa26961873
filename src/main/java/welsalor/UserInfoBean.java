package welsalor;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * USER_INFO as the photo share reads it: whether the user is a distributor ("1").
 */
public class UserInfoBean extends BaseRequestBean {

    public Data data;

    public static class Data {
        private String isDistributor;

        public String getIsDistributor() {
            return isDistributor;
        }
    }
}
