// Stand-in for the Xiaoneng chat SDK's goods parameters (outside code, not served by any
// registry): the goods card fields the app fills in.
package cn.xiaoneng.coreapi;

public class ItemParamsBody {
    public int appgoodsinfo_type;
    public int clientgoodsinfo_type;
    public String goods_id;
    public String goods_name;
    public String goods_price;
    public String goods_image;
    public String goods_url;
    public String itemparam;
}
