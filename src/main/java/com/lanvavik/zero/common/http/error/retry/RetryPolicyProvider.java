/*
 * Supplies the RetryPolicy that a retry handler consults for each error.
 */
package com.lanvavik.zero.common.http.error.retry;

public interface RetryPolicyProvider {
	RetryPolicy getRetryPolicy();
}
