// Stand-in for Google Play Billing's BillingFlowParams: the product to buy and, on a replacement, the old product and its purchase token.
package com.android.billingclient.api;

public class BillingFlowParams {
	private SkuDetails sku;
	private String oldSku = "", oldToken = "";
	public static Builder newBuilder() { return new Builder(); }
	public SkuDetails getSkuDetails() { return sku; }
	public String getOldSku() { return oldSku; }
	public String getOldSkuPurchaseToken() { return oldToken; }

	public static class Builder {
		private final BillingFlowParams p = new BillingFlowParams();
		public Builder setSkuDetails(SkuDetails s) { p.sku = s; return this; }
		public Builder setOldSku(String sku, String purchaseToken) { p.oldSku = sku; p.oldToken = purchaseToken; return this; }
		public BillingFlowParams build() { return p; }
	}
}
