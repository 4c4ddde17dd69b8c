/*
 * Parameters of one web payment, filled by the caller and carried through order creation, the pay
 * page and the result check. payUrl is the endpoint payWeb posts to, and orderId is set from the
 * server's reply.
 */
package com.mironia.manager;

/**
 * 网页支付参数
 */
public class HYGame_PayParams {
	private String gameOrderId;
	private String orderId;
	private int amount;
	private String u9Uid;
	private String productName;
	private String payUrl;
	/**
	 * body and appExtInfo have no setters, so they always stay empty strings.
	 */
	private String body = "";
	private String appExtInfo = "";

	public String getGameOrderId() {
		return gameOrderId;
	}

	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getU9Uid() {
		return u9Uid;
	}

	public void setU9Uid(String u9Uid) {
		this.u9Uid = u9Uid;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getBody() {
		return body;
	}

	public String getAppExtInfo() {
		return appExtInfo;
	}
}
