package com.ld.pay.api;

/**
 * 支付结果监听
 */
public interface PayEventListener {

	/**
	 * 支付准备就绪
	 */
	void onReady();

	/**
	 * 支付成功
	 */
	void onSuccess(String data);

	/**
	 * 支付出现错误
	 */
	void onFailure(String errMsg);

	/**
	 * 用户取消支付
	 */
	void onCancel();

	/**
	 * 支付完成
	 */
	void onComplete();

	/**
	 * 支付关闭
	 */
	void onClose();

	/**
	 * 支付结果
	 */
	void onResult(String resultStatus, String memo);

	/**
	 * 支付消息
	 */
	void onMessage(String msg);
}
