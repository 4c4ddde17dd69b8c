/*
 * Turns reply text into a ResponseResultVO; HY_UserInfoParser returns null for input that is not a
 * JSON object.
 */
package com.mironia.net;

public interface ResultJsonParse {
	ResponseResultVO parseJesonByUrl(String json);
}
