/*
 * Payment outcome: BaseResult plus the game's order id (cpOrder), the game's extension text and
 * the SDK's order number, all fixed at construction.
 */
package com.ixdevel.mwsdk;

public class PayResult extends BaseResult {

	private final String cpOrder;

	private final String extension;

	private final String sdkOrder;

	public PayResult(boolean success, int errorCode, String errorMsg, String cpOrder,
			String extension, String sdkOrder) {
		super(success, errorCode, errorMsg);
		this.cpOrder = cpOrder;
		this.extension = extension;
		this.sdkOrder = sdkOrder;
	}

	public String getCpOrder() {
		return cpOrder;
	}

	public String getExtension() {
		return extension;
	}

	public String getSdkOrder() {
		return sdkOrder;
	}
}
