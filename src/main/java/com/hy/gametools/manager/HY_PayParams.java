/*
 * Mutable holder for the payment request the game fills in before startPay. Some fields have only
 * setters here, and orderId is held apart from the game's own gameOrderId.
 */
package com.hy.gametools.manager;

/**
 * 游戏传入的支付参数，金额单位为分
 */
public class HY_PayParams {
	/**
	 * Amount in fen, so a 6.5 payment is stored as 650.
	 */
	private int amount;
	private int exchange;
	private String productId;
	private String productName;
	private String body;
	private String callBackUrl;
	private String gameOrderId;
	private String appExtInfo;
	private String orderId;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setExchange(int exchange) {
		this.exchange = exchange;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public String getGameOrderId() {
		return gameOrderId;
	}

	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}

	public String getAppExtInfo() {
		return appExtInfo;
	}

	public void setAppExtInfo(String appExtInfo) {
		this.appExtInfo = appExtInfo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
