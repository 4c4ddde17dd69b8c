/*
 * Transaction kinds; CREATE_ORDER is the only constant.
 */
package com.hy.gametools.utils;

public enum TransType {
	CREATE_ORDER
}
