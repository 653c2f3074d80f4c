// Stand-in for B4A's Google Play billing client: connects, lists the products asked for, and answers every purchase as unpaid.
// ownedPurchases is empty and nothing in the app fills it; only tests may fill it.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import java.util.ArrayList;

public class BillingClientWrapper {
	public static final java.util.List<Purchase> ownedPurchases = new ArrayList<>();
	private BA ba;
	private String eventName;
	/** The Play client, reached by the app through JavaObject for replacement flows. */
	public BillingClient client = new BillingClient(() -> raise(this.ba, "_purchasesupdated", result(BillingResult.USER_CANCELED, "no purchase in this build"), list(new ArrayList<>())));

	public void Initialize(BA ba, String EventName) { this.ba = ba; eventName = EventName.toLowerCase(); }

	private static BillingResultWrapper result(int code, String msg) {
		BillingResultWrapper r = new BillingResultWrapper(); r.setObject(new BillingResult(code, msg)); return r;
	}
	// raises eventname_<event> on ba from the main Looper, with sender as the Wait For filter; returns sender
	private Object raise(BA on, String event, Object... params) {
		Object sender = new Object();
		BA to = on != null ? on : ba;
		if (to != null) new Handler(Looper.getMainLooper()).post(() -> to.raiseEvent(sender, eventName + event, params));
		return sender;
	}
	private static List list(java.util.Collection<?> items) {
		List l = new List(); l.Initialize();
		for (Object o : items) l.Add(o);
		return l;
	}
	/**
	 * Raises Connected with OK without contacting Google Play, so in this stub it never fails,
	 * unlike the real client, whose connection can fail.
	 */
	public Object ConnectIfNeeded(BA ba) { return raise(ba, "_connected", result(BillingResult.OK, "")); }
	/**
	 * Makes a SkuDetails for every id asked for without asking Google Play, so ids the store does
	 * not know come back too; the real client returns only the products the store knows, with
	 * their store data.
	 */
	public Object QuerySkuDetails(BA ba, String SkuType, List Skus) {
		ArrayList<SkuDetails> r = new ArrayList<>();
		for (int i = 0; i < Skus.getSize(); i++) { String id = String.valueOf(Skus.Get(i)); r.add(new SkuDetails(id, SkuType, id, "n/a")); }
		return raise(ba, "_skuquerycompleted", result(BillingResult.OK, ""), list(r));
	}
	public Object QueryPurchases(BA ba, String SkuType) {
		return raise(ba, "_purchasesquerycompleted", result(BillingResult.OK, ""), list(ownedPurchases));
	}
	/** No purchase can be made: answers user-cancelled and raises PurchasesUpdated with an empty list. */
	public BillingResultWrapper LaunchBillingFlow(BA ba, SkuDetailsWrapper Sku) {
		BillingResultWrapper r = new BillingResultWrapper();
		r.setObject(client.launchBillingFlow(null, BillingFlowParams.newBuilder().setSkuDetails(Sku.getObject()).build()));
		return r;
	}
	/**
	 * Answers OK only for a token found in ownedPurchases and sends nothing to Google Play, unlike
	 * the real client, which acknowledges the purchase with the store.
	 */
	public Object AcknowledgePurchase(BA ba, String PurchaseToken, String DeveloperPayload) {
		boolean owned = false;
		for (Purchase p : ownedPurchases) owned |= p.getPurchaseToken().equals(PurchaseToken);
		return raise(ba, "_acknowledgecompleted", owned ? result(BillingResult.OK, "") : result(BillingResult.ITEM_NOT_OWNED, "not owned"));
	}
	/** Checks the purchase's SHA1withRSA signature against the base64 X.509 public key. */
	public boolean VerifyPurchase(PurchaseWrapper p, String Base64PublicKey) {
		try {
			java.security.PublicKey k = java.security.KeyFactory.getInstance("RSA").generatePublic(
					new java.security.spec.X509EncodedKeySpec(java.util.Base64.getDecoder().decode(Base64PublicKey)));
			java.security.Signature s = java.security.Signature.getInstance("SHA1withRSA");
			s.initVerify(k);
			s.update(p.getObject().getOriginalJson().getBytes(java.nio.charset.StandardCharsets.UTF_8));
			return s.verify(java.util.Base64.getDecoder().decode(p.getObject().getSignature()));
		} catch (Exception e) {
			return false;
		}
	}

	public static class BillingResultWrapper extends AbsObjectWrapper<BillingResult> {
		public boolean getIsSuccess() { return getObject().getResponseCode() == BillingResult.OK; }
		public int getResponseCode() { return getObject().getResponseCode(); }
		public String getDebugMessage() { return getObject().getDebugMessage(); }
	}
	public static class SkuDetailsWrapper extends AbsObjectWrapper<SkuDetails> {
		public String getSku() { return getObject().getSku(); }
		public String getTitle() { return getObject().getTitle(); }
		public String getPrice() { return getObject().getPrice(); }
	}
	public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
		public String getSku() { return getObject().getSku(); }
		public String getOrderId() { return getObject().getOrderId(); }
		public String getPurchaseToken() { return getObject().getPurchaseToken(); }
		public int getPurchaseState() { return getObject().getPurchaseState(); }
		public long getPurchaseTime() { return getObject().getPurchaseTime(); }
		public boolean getIsAcknowledged() { return getObject().isAcknowledged(); }
		public boolean getIsAutoRenewing() { return getObject().isAutoRenewing(); }
		public String getDeveloperPayload() { return getObject().getDeveloperPayload(); }
	}
}
