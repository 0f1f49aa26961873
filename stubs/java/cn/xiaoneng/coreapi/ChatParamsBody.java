// Stand-in for the Xiaoneng chat SDK's chat parameters (outside code, not served by any registry):
// the fields the app fills in before starting a chat.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    /** Extension field passed through to the service. */
    public String erpParam;
    /** Goods shown on the chat's card; never null. */
    public ItemParamsBody itemparams = new ItemParamsBody();
}
