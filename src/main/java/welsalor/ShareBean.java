/*
 * Models what a share sends as a reply type: the outer object carries the share type, the
 * multi-picture flag, the group-buy id and a group link, while the nested data holds title, text,
 * link and picture URLs. Data and several of its text fields are public, so they can be written
 * directly as well as through setData, while type, the group-buy id and both group links can only
 * be read through getters.
 */
package welsalor;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * What a share sends: title, text, link and pictures. Group-buy shares also carry the group-buy,
 * its link base and whether multi-picture sharing is offered (virtualGroup 1).
 */
public class ShareBean extends BaseRequestBean {

    public Data data;
    private int type;
    private int virtualGroup;
    private String patchGrouponId;
    /**
     * The outer object and the nested data each keep their own groupUrl, read through separate
     * getters and not linked to each other.
     */
    private String groupUrl;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getVirtualGroup() {
        return virtualGroup;
    }

    public void setVirtualGroup(int virtualGroup) {
        this.virtualGroup = virtualGroup;
    }

    public String getPatchGrouponId() {
        return patchGrouponId;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public static class Data {
        public String title;
        public String content;
        public String linkUrl;
        public String sharePicUrl;
        public String shareImgUrl;
        private String mpId;
        private String groupUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSharePicUrl() {
            return sharePicUrl;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public String getMpId() {
            return mpId;
        }

        public String getGroupUrl() {
            return groupUrl;
        }
    }
}
