package com.garlavio.printer;

/**
 * moduleSize starts at 1 and errorLevel at 0. The setters store any int with no range check.
 */
public class QRCodeConfig {
    /**
     * 二维码本身的大小
     */
    private int moduleSize = 1;
    /**
     *     二维码的容错率 0紧急 1高 2中 3低
     *     数据字节编码	 0	1	0x2	3
     *     ASCII码	0x0	0x1	0x2	0x3
     */
    private int errorLevel ;

    public int getModuleSize() {
        return moduleSize;
    }

    public void setModuleSize(int moduleSize) {
        this.moduleSize = moduleSize;
    }

    public int getErrorLevel() {
        return errorLevel;
    }

    public void setErrorLevel(int errorLevel) {
        this.errorLevel = errorLevel;
    }
}
