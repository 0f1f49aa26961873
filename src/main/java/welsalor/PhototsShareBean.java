/*
 * Models the reply for the group-buy picture share: the base reply type gains a data block with
 * product entries, the group-buy price and a list of small picture URLs. Every field has only a
 * getter and no setter, and product entries expose just a name.
 */
package welsalor;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * PATCH_GROUPON_INFO reply: the group-buy's product, price and pictures.
 */
public class PhototsShareBean extends BaseRequestBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ProductInfo> productInfo;
        private double patchGrouponPrice;
        private List<String> smallPatchGrouponPicsUrl;

        public List<ProductInfo> getProductInfo() {
            return productInfo;
        }

        public double getPatchGrouponPrice() {
            return patchGrouponPrice;
        }

        public List<String> getSmallPatchGrouponPicsUrl() {
            return smallPatchGrouponPicsUrl;
        }
    }

    public static class ProductInfo {
        private String name;

        public String getName() {
            return name;
        }
    }
}
