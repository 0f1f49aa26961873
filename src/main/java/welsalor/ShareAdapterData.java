package welsalor;

/**
 * A share target of the share popup: its name, icon (drawable resource) and target code.
 */
public class ShareAdapterData {

    private final String name;
    private final int pic;
    private final int shareType;

    public ShareAdapterData(String name, int pic, int shareType) {
        this.name = name;
        this.pic = pic;
        this.shareType = shareType;
    }

    public String getName() {
        return name;
    }

    public int getPic() {
        return pic;
    }

    public int getShareType() {
        return shareType;
    }
}
