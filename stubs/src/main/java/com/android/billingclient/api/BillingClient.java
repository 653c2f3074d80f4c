// Stand-in for Google Play Billing's BillingClient: no purchase can be made; every billing flow answers user-cancelled.
package com.android.billingclient.api;

import android.app.Activity;

public class BillingClient {
	private final Runnable onCancelled;
	/** onCancelled: told after each flow (the purchases-updated listener). */
	public BillingClient(Runnable onCancelled) { this.onCancelled = onCancelled; }
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		if (onCancelled != null) onCancelled.run();
		return new BillingResult(BillingResult.USER_CANCELED, "no purchase in this build");
	}
}
