// Stand-in for Google Play Billing's SkuDetails: a product's id, type, title and price text.
package com.android.billingclient.api;

public class SkuDetails {
	private final String sku, type, title, price;
	public SkuDetails(String sku, String type, String title, String price) { this.sku = sku; this.type = type; this.title = title; this.price = price; }
	public String getSku() { return sku; }
	public String getType() { return type; }
	public String getTitle() { return title; }
	public String getPrice() { return price; }
}
