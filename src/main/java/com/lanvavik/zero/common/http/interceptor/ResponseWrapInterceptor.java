/*
 * Proceeds with the request first, then for matching URLs reads the whole body and builds a new
 * response. A success becomes code 200 with the parsed body as data, while a failure keeps its
 * original status code and uses the raw body text as the message.
 */
package com.lanvavik.zero.common.http.interceptor;

import java.io.IOException;

import com.lanvavik.zero.common.http.api.ApiVersions;
import com.lanvavik.zero.common.http.entity.BaseResponse;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Response Wrap Interceptor
 *
 * Wraps the responses of requests whose URL matches the version pattern into a JSON
 * {@link BaseResponse}; other responses are returned unchanged.
 */
@Deprecated
public class ResponseWrapInterceptor implements Interceptor {
	private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		// just handle for version api.
		if (ApiVersions.VERSION_PATTERN.matcher(request.url().toString()).find()) {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			BaseResponse wResponse = new BaseResponse<>();
			// These defaults apply to a successful response. For example, a 200 with body {"a":1}
			// yields code 200, message "success" and data holding the parsed object.
			int statCode = 200;
			String statMsg = "success";
			ResponseBody body = response.body();
			if (response.isSuccessful()) {
				if (body != null) {
					// body.string() consumes the original body, so the original response can no
					// longer be returned and a replacement is always built below. A body that is
					// not JSON makes fromJson throw.
					wResponse.data = gson.fromJson(body.string(), Object.class);
				}
			} else {
				if (body != null) {
					statMsg = body.string();
					wResponse.message = statMsg;
				}
				// For example, a 404 with body "not found" becomes code 404 with message "not
				// found"; with a null body the message stays "success".
				statCode = response.code();
			}
			wResponse.message = statMsg;
			wResponse.code = statCode;
			// The rebuilt response keeps the original headers but forces HTTP/1.1, and it takes
			// its status line from the wrapped code and message.
			response = new Response.Builder()
					.headers(response.headers())
					.code(statCode)
					.protocol(Protocol.HTTP_1_1)
					.message(statMsg)
					.request(request)
					.body(ResponseBody.create(JSON_MEDIA_TYPE, gson.toJson(wResponse)))
					.build();
		}
		return response;
	}
}
