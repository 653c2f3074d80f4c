// Stand-in for Google Play Billing's BillingResult: a response code and a debug message.
package com.android.billingclient.api;

public class BillingResult {
	public static final int OK = 0, USER_CANCELED = 1, ITEM_UNAVAILABLE = 4, ITEM_NOT_OWNED = 8;
	private final int code;
	private final String message;
	public BillingResult(int responseCode, String debugMessage) { code = responseCode; message = debugMessage; }
	public int getResponseCode() { return code; }
	public String getDebugMessage() { return message; }
}
