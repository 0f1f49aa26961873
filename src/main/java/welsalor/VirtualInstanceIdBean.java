/*
 * Models the reply that returns an instance id: a data block nested in the base reply type,
 * readable only through getters.
 */
package welsalor;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * GET_VIRTUAL_INSTANCE_ID reply: the distributor's instance of the group-buy.
 */
public class VirtualInstanceIdBean extends BaseRequestBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String instanceId;

        public String getInstanceId() {
            return instanceId;
        }
    }
}
