/*
 * Stand-in for Logan's SendLogCallback (com.dianping.logan, not served by any registry): the answer to Logan.s, the
 * HTTP status (-1 when no answer came) and the response body.
 */
package com.dianping.logan;

public interface SendLogCallback {

    void onLogUpload(int statusCode, byte[] data);
}
