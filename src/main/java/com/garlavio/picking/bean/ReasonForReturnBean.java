/*
 * Moves a reason's id and text through a Parcel. writeToParcel writes id then value, and the
 * Parcel constructor reads them back in that same order, so the two must be changed together.
 */
package com.garlavio.picking.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An after-sale reason: its id (the index in R.array.after_sale_reason) and its text. Parcelable so
 * that a list of them travels in the picker dialog's arguments.
 */
public class ReasonForReturnBean implements Parcelable {
    private String id;
    private String value;

    public ReasonForReturnBean() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; swapping them would put the text
     * into id.
     */
    protected ReasonForReturnBean(Parcel in) {
        id = in.readString();
        value = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(value);
    }

    /**
     * Android rebuilds instances and arrays of this type through this field, so it must keep this
     * name and stay public static.
     */
    public static final Creator<ReasonForReturnBean> CREATOR = new Creator<ReasonForReturnBean>() {
        @Override
        public ReasonForReturnBean createFromParcel(Parcel in) {
            return new ReasonForReturnBean(in);
        }

        @Override
        public ReasonForReturnBean[] newArray(int size) {
            return new ReasonForReturnBean[size];
        }
    };
}
