// Stand-in for Huawei Scan Kit's com.huawei.hms.ml.scan.HmsScanBase (not served): the scan type flags
// the app passes to HmsScanAnalyzerOptions.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 2;
}
