// Stand-in for Huawei Scan Kit's com.huawei.hms.ml.scan.HmsScan (not served): one decoded code, its
// text and the zoom the decoder suggests (1.0: none).
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {
    private final String originalValue;
    private final double zoomValue;

    public HmsScan(String originalValue, double zoomValue) {
        this.originalValue = originalValue;
        this.zoomValue = zoomValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public double getZoomValue() {
        return zoomValue;
    }
}
