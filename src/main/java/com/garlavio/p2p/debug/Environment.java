/*
 * Plain holder for one backend environment: its name, base URL, H5 URL, company id and a selected
 * flag. Every field starts null or false and changes only through its setter.
 */
package com.garlavio.p2p.debug;

/**
 * A backend the app can talk to: its name, base URL, H5 URL and company id.
 */
public class Environment {
    private String name;
    private String baseUrl;
    private String h5Url;
    private String companyId;
    /**
     * Display state read by EnvironmentListAdapter to mark a row. Nothing in this class keeps just
     * one environment selected.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
