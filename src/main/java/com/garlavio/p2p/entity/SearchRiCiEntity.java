/*
 * Mutable record pairing a Long _id with a riCiName string; one constructor sets both, the empty
 * one leaves both null, and a getter and setter expose each.
 */
package com.garlavio.p2p.entity;

public class SearchRiCiEntity {


    private Long _id;

    private String riCiName;

    public SearchRiCiEntity(Long _id, String riCiName) {
        this._id = _id;
        this.riCiName = riCiName;
    }

    public SearchRiCiEntity() {
    }


    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getRiCiName() {
        return riCiName;
    }

    public void setRiCiName(String riCiName) {
        this.riCiName = riCiName;
    }
}
