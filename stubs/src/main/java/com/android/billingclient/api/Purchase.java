// Stand-in for Google Play Billing's Purchase: a purchase read from its JSON record and signature.
package com.android.billingclient.api;

import org.json.JSONObject;

/**
 * Each getter reads the purchase JSON directly, and getPurchaseState returns purchaseState as
 * stored, while Play Billing maps a stored 4 to PENDING.
 */
public class Purchase {
	public static final class PurchaseState { public static final int UNSPECIFIED_STATE = 0, PURCHASED = 1, PENDING = 2; }
	private final String json, signature;
	private final JSONObject o;
	public Purchase(String jsonPurchaseInfo, String signature) throws org.json.JSONException {
		json = jsonPurchaseInfo; this.signature = signature; o = new JSONObject(json);
	}
	public String getOriginalJson() { return json; }
	public String getSignature() { return signature; }
	public String getOrderId() { return o.optString("orderId"); }
	public String getSku() { return o.optString("productId", null); }
	public String getPurchaseToken() { return o.optString("purchaseToken"); }
	public int getPurchaseState() { return o.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE); }
	public long getPurchaseTime() { return o.optLong("purchaseTime"); }
	public boolean isAcknowledged() { return o.optBoolean("acknowledged"); }
	public boolean isAutoRenewing() { return o.optBoolean("autoRenewing"); }
	public String getDeveloperPayload() { return o.optString("developerPayload"); }
}
