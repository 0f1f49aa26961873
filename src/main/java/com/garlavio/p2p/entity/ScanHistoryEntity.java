package com.garlavio.p2p.entity;

/**
 * A product the customer scanned: its picture, name and price.
 */
public class ScanHistoryEntity {

    private String url;
    private String spName;
    private double cost;

    public ScanHistoryEntity(String url, String spName, double cost) {
        this.url = url;
        this.spName = spName;
        this.cost = cost;
    }

    public String getUrl() {
        return url;
    }

    public String getSpName() {
        return spName;
    }

    public double getCost() {
        return cost;
    }
}
