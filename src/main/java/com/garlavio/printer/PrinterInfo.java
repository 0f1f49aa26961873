/*
 * Carries four text fields that describe a printer, each with a plain getter and setter and no
 * checks, so a field reads null until it is set.
 */
package com.garlavio.printer;

/**
 * What the printer reports about itself.
 */
public class PrinterInfo {
    private String serialNumber;
    private String modelNumber;
    private String version;
    /**
     * Stored as text like the other fields, so turning it into a number is left to whoever reads
     * it.
     */
    private String headLength;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getHeadLength() {
        return headLength;
    }

    public void setHeadLength(String headLength) {
        this.headLength = headLength;
    }
}
