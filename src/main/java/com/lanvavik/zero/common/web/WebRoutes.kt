/*
 * Factory for the app's web requests. All but forPdf start from a fresh buildCommonParams
 * snapshot, so each request holds the account state of its creation time.
 */
package com.lanvavik.zero.common.web

import org.json.JSONObject

object WebRoutes : CommonParams() {

    @JvmStatic
    fun forUrl(url: String) = PlainWebRequest(url, buildCommonParams())

    @JvmStatic
    fun forPath(path: String) = NewH5WebRequest(path, buildCommonParams())

    @JvmStatic
    fun forOrder(orderNumber: String, doctorVideoOrderJump: Int): NewH5WebRequest {
        val params = buildCommonParams()
        params.put("orderNumber", orderNumber)
        // Zero means no flag, so the key is left out entirely.
        if (doctorVideoOrderJump != 0)
            params.put("doctorVideoOrderJump", doctorVideoOrderJump)
        return NewH5WebRequest(inquiryInfoPath, params)
    }

    @JvmStatic
    fun forPdf(file: String, title: String): NewH5QueryRequest {
        val params = JSONObject()
        params.put("file", file)
        params.put("title", title)
        return NewH5QueryRequest(loadPdfPath, params)
    }

    const val inquiryInfoPath = "views/APP/diagnosis/inquiryInfo.html"
    const val loadPdfPath = "views/APP/common/loadPdf.html"
}
