/*
 * Two-way result callback; afterFailed may carry an exception or null.
 */
package com.hy.gametools.start;

public interface CheckAfter<T> {
	void afterSuccess(T result);

	void afterFailed(String error, Exception e);
}
