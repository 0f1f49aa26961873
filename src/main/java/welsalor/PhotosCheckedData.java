package welsalor;

/**
 * A picture of the multi-picture share and whether it is picked.
 */
public class PhotosCheckedData {

    private final String pic;
    private boolean checked;

    public PhotosCheckedData(String pic, boolean checked) {
        this.pic = pic;
        this.checked = checked;
    }

    public String getPic() {
        return pic;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
