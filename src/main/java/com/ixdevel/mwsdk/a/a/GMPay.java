package com.ixdevel.mwsdk.a.a;

import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.internal.biz.DataManager;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;

/**
 * GM pay: pays the game's own order through the channel, without an SDK server order.
 */
public class GMPay {

	/** Whether the GM pay route is on (config GMPay) */
	public static boolean isEnabled() {
		return Boolean.parseBoolean(InternalConfig.getInstance().get("GMPay"));
	}

	public static void pay(DataManager dataMgr, PayParams payParams) {
		dataMgr.pay(payParams, payParams.getOrderID());
	}
}
