/*
 * Drives the app's pages under Robolectric as a user would: each test calls start(), which boots
 * the app through AppHarness, empties the harness mail server and closes the help page that
 * appears when no site is set up. Tests then click views or call page handlers directly and give
 * the main looper time with AppHarness.runFor before checking views, web view addresses, received
 * mails, toasts and starter's billing state. tap and find locate a visible label or button by its
 * text. The static ownedPurchases list of BillingClientWrapper is shared by all tests and is
 * cleared after each one.
 */
package com.elsaren.android;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.icegreen.greenmail.util.GreenMailUtil;
import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The help, zoom, other (Contact Us, Subscription Options), billing and surplus pages. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Set by start(); every test must call start() before using m or ba.
     */
    private main m;
    private BA ba;

    private void start() throws Exception {
        m = AppHarness.startApp();
        ba = main.processBA;
        // Empties every mailbox so the mail counts the Contact Us test waits for start at zero.
        AppHarness.mail.purgeEmailFromAllMailboxes();
        // without a site the start ends on the help page for an invalid key: the user closes it
        if (AppHarness.until(() -> AppHarness.topPage().equals("help"))) {
            ((View) ((b4xhelp) b4xpages._getpage(ba, "help"))._helpclose.getObject()).performClick();
            // Gives the close click time to switch pages before the test goes on.
            AppHarness.runFor(500);
        }
    }

    /**
     * ownedPurchases is static, so a purchase added by one test would otherwise make the next
     * test's billing pages report a subscription.
     */
    @After
    public void noPurchases() {
        BillingClientWrapper.ownedPurchases.clear();
    }

    /**
     * Every text on screen, used mainly in assertion messages to show what was there instead.
     */
    private List<String> shown() {
        return AppHarness.texts(m.getWindow().getDecorView());
    }

    /** Clicks the visible view with the given text (a label, link or button), as a user taps it. */
    private void tap(String text) throws Exception {
        // Searches from the window's decor view, so any visible page or dialog can match.
        View v = find(m.getWindow().getDecorView(), text);
        assertNotNull("no view " + text + " in " + shown(), v);
        v.performClick();
        // Allows 1500 ms of looper time so the click's page changes and sends finish before the
        // test checks results.
        AppHarness.runFor(1500);
    }

    /**
     * Depth-first search that visits children from last to first, so when two views share a text
     * the later child wins; with two BUY buttons, tap("BUY") clicks the second, which the
     * subscription test sees as the proactive product.
     */
    private static View find(View v, String text) {
        // isShown is false if this view or any ancestor is hidden, so the whole subtree of a
        // hidden page is skipped.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Collects the file names of body parts that have one, across all given messages; each
     * message's content must be a Multipart or the cast throws.
     */
    private static List<String> attachments(MimeMessage... ms) throws Exception {
        List<String> out = new ArrayList<>();
        for (MimeMessage mm : ms) {
            jakarta.mail.Multipart mp = (jakarta.mail.Multipart) mm.getContent();
            for (int i = 0; i < mp.getCount(); i++) if (mp.getBodyPart(i).getFileName() != null) out.add(mp.getBodyPart(i).getFileName());
        }
        return out;
    }

    /**
     * The view must be a TextView; callers pass the wrapped view from getObject().
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Help page: opens the help address, applies the expected web view settings, and Back either
     * steps back in the web view's history or closes the page.
     */
    @Test
    public void helpPageOpensTheAddressWithItsTitleAndSettingsAndGoesBackAndCloses() throws Exception {
        start();
        b4xmainpage mp = b4xpages._mainpage(ba);
        ((View) mp._svhelplbl.getObject()).performClick();
        AppHarness.runFor(1000);
        b4xhelp h = (b4xhelp) b4xpages._getpage(ba, "help");
        WebView wv = (WebView) h._webview1.getObject();
        assertTrue(wv.isShown());
        assertEquals(global._htmlroot + "b4x-apphelp.htm", wv.getUrl());
        assertEquals("Help", String.valueOf(m.getTitle()));
        assertTrue(wv.getSettings().getAllowFileAccess());
        assertTrue(wv.getSettings().getDomStorageEnabled());
        assertFalse(wv.getSettings().getDisplayZoomControls());
        assertEquals(android.webkit.WebSettings.LOAD_NORMAL, wv.getSettings().getCacheMode());
        // a link followed inside the page: Back returns to the start address, then closes the page
        org.robolectric.Shadows.shadowOf(wv).pushEntryToHistory(global._htmlroot + "b4x-apphelp.htm");
        org.robolectric.Shadows.shadowOf(wv).pushEntryToHistory(global._htmlroot + "b4x-powerflow.htm");
        ((View) h._infobutton.getObject()).performClick();
        AppHarness.runFor(500);
        assertEquals(global._htmlroot + "b4x-apphelp.htm", wv.getUrl());
        assertTrue(wv.isShown());
        ((View) h._infobutton.getObject()).performClick();
        AppHarness.runFor(500);
        assertFalse(wv.isShown());
        assertTrue(((View) mp._svhelplbl.getObject()).isShown());
    }

    @Test
    public void contactUsMailsTheMessageToSupportWithTheUserInCopyOnlyWhenGiven() throws Exception {
        start();
        b4xmainpage mp = b4xpages._mainpage(ba);
        mp._mcontactus_click();
        AppHarness.runFor(1000);
        b4xotherpage op = (b4xotherpage) b4xpages._getpage(ba, "otherpage");
        assertEquals("Send", text(op._functionbutton.getObject()));
        // no site loaded yet: the name and address fields start empty
        assertEquals("", text(op._contactname.getObject()) + text(op._contactemail.getObject()));
        ((EditText) op._contactname.getObject()).setText("Ann Weber");
        ((EditText) op._contactemail.getObject()).setText("");
        ((EditText) op._contactmessage.getObject()).setText("The chart stays empty.");
        // Named from today's date stamp, as the app expects for today's log, so it gets attached.
        String log = "log-" + utils._getdatestamp(ba) + ".txt";
        // WriteString needs the logs folder to exist.
        new java.io.File(global._datalogsfolder).mkdirs();
        anywheresoftware.b4a.objects.streams.File.WriteString(global._datalogsfolder, log, "today");
        tap("Send");
        // Waits until both mails of this send have reached the test server.
        assertTrue(AppHarness.until(() -> AppHarness.mail.getReceivedMessages().length >= 2));
        // no address given: both mails go to support alone, the message first, then the log note
        MimeMessage[] got = AppHarness.mail.getReceivedMessages();
        // Exactly two: the message and the log note, nothing else.
        assertEquals(2, got.length);
        for (MimeMessage mm : got) {
            assertEquals("support@helpdesk.example", mm.getRecipients(Message.RecipientType.TO)[0].toString());
            assertNull(mm.getRecipients(Message.RecipientType.CC));
            assertEquals("Request from: Ann Weber", mm.getSubject());
        }
        // The bodies are joined because the test does not rely on which mail arrived first.
        String bodies = GreenMailUtil.getBody(got[0]) + GreenMailUtil.getBody(got[1]);
        assertTrue(bodies, bodies.contains("The chart stays empty.") && bodies.contains("Today's log file attached."));
        // the log note carries today's log file from the logs folder
        assertEquals(List.of(log), attachments(got));
        // The Send button is hidden once the message has been sent.
        assertFalse(((View) op._functionbutton.getObject()).isShown());
        // with an address the user gets the message in copy
        mp._mcontactus_click();
        AppHarness.runFor(1000);
        ((EditText) op._contactname.getObject()).setText("Ann Weber");
        ((EditText) op._contactemail.getObject()).setText("ann@home.example");
        ((EditText) op._contactmessage.getObject()).setText("Second question.");
        tap("Send");
        // Waits for the total over both sends to reach five, the two from the first send plus at
        // least three more; only the two carrying a CC are checked, each with the second message's
        // text.
        assertTrue(AppHarness.until(() -> AppHarness.mail.getReceivedMessages().length >= 5));
        List<String> cc = new ArrayList<>();
        for (MimeMessage mm : AppHarness.mail.getReceivedMessages())
            if (mm.getRecipients(Message.RecipientType.CC) != null) cc.add(mm.getRecipients(Message.RecipientType.CC)[0] + " " + GreenMailUtil.getBody(mm).contains("Second question."));
        assertEquals(List.of("ann@home.example true", "ann@home.example true"), cc);
        assertEquals("Message sent with CC to ann@home.example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscriptionOptionsShowTheLicenceLinkToHelpAndLeadToBillingWhichStaysUnpaid() throws Exception {
        start();
        b4xmainpage mp = b4xpages._mainpage(ba);
        mp._msubscriptionoptions_click();
        AppHarness.runFor(1000);
        b4xotherpage op = (b4xotherpage) b4xpages._getpage(ba, "otherpage");
        // No purchase is owned, so the page reports the free licence.
        assertEquals("Current license is: Free w/ads", text(op._currentlic.getObject()));
        // the page's layout is loaded once, however often the page appears
        mp._msubscriptionoptions_click();
        // The page appears a second and third time; finding one child under the ScrollView's panel
        // shows the layout was not loaded again.
        op._b4xpage_appear();
        ViewGroup panel = (ViewGroup) ((View) op._pane1.getObject()).getParent();
        while (!(panel.getParent() instanceof android.widget.ScrollView)) panel = (ViewGroup) panel.getParent();
        assertEquals(1, panel.getChildCount());
        tap("Ads removed");
        WebView wv = (WebView) op._webview1.getObject();
        assertTrue(wv.isShown());
        assertEquals(global._htmlroot + "adsremoved.htm", wv.getUrl());
        // A size above zero shows the web view was actually laid out, not just made visible.
        assertTrue(wv.getWidth() + "x" + wv.getHeight(), wv.getWidth() > 0 && wv.getHeight() > 0);
        // shown whole: the CHANGE button, drawn above the web view's panel, is hidden until it closes
        assertFalse(((View) op._functionbutton.getObject()).isShown());
        ((View) op._helpclose.getObject()).performClick();
        // Closing the help view hides the web view again.
        assertFalse(wv.isShown());

        // Change opens the svbilling page, whose rows are checked next.
        tap("Change");
        b4xsvbilling bp = (b4xsvbilling) b4xpages._getpage(ba, "svbilling");
        List<String> t = shown();
        for (String s : new String[] {"Free (Limited, with Ads)", "Basic Subscription", "$1 / 1€", "Proactive Subscription", "$3 / 3€", "Activated", "Show my Subscription"})
            assertTrue(s + " in " + t, t.contains(s));
        assertTrue(t.contains("Provides access to all data, settings, reports, and functions except proactive monitoring and reporting features. Subscription is monthly and may be canceled at any time."));
        // One BUY button for each paid product.
        assertEquals(2, t.stream().filter("BUY"::equals).count());
        // buying answers unpaid: the licence stays free
        tap("BUY");
        // The default billing client does not report a paid purchase, so the page shows the
        // failure for the product it tried.
        assertEquals("Failed to buy product \"svproactive\" ", text(bp._labelaskproducts.getObject()));
        // The licence cookie stays at the empty SKU, which means free.
        assertEquals(starter._emptysku, starter._cookie);
        assertEquals("Error starting billing process", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Stores the parameters of each launchBillingFlow call before passing it to the base class, so
     * the test can read what the app asked billing to do.
     */
    public static class SeenClient extends BillingClient {
        BillingFlowParams seen;
        public SeenClient() { super(null); }
        @Override public BillingResult launchBillingFlow(android.app.Activity a, BillingFlowParams p) { seen = p; return super.launchBillingFlow(a, p); }
    }

    @Test
    public void upgradeAndDowngradePassTheCurrentPurchaseToken() throws Exception {
        start();
        // a current Basic subscription, as Play would report it
        BillingClientWrapper.ownedPurchases.add(new Purchase("{\"productId\":\"svbasic\",\"purchaseToken\":\"tok-basic-1\",\"purchaseState\":1}", ""));
        SeenClient client = new SeenClient();
        // Swapping the starter's client lets the test capture the flow the Upgrade tap starts.
        starter._billingclient.client = client;
        b4xpages._mainpage(ba)._msubscriptionoptions_click();
        AppHarness.runFor(1000);
        tap("Change");
        // The billing page found the owned Basic purchase and set the cookie to the Basic page.
        assertEquals(starter._basicpage, starter._cookie);
        List<String> t = shown();
        assertTrue(t.toString(), t.contains("Cancel Subscription") && t.contains("Upgrade") && t.contains("Activated"));
        tap("Upgrade");
        // An upgrade must name the new product and pass the old product with its purchase token.
        assertEquals("svproactive", client.seen.getSkuDetails().getSku());
        assertEquals("svbasic", client.seen.getOldSku());
        assertEquals("tok-basic-1", client.seen.getOldSkuPurchaseToken());
        // Starting the upgrade flow does not change the licence until billing reports a new
        // purchase.
        assertEquals(starter._basicpage, starter._cookie);
        // back on Subscription Options the licence shown is the one billing found
        b4xpages._closepage(ba, b4xpages._getpage(ba, "svbilling"));
        AppHarness.runFor(500);
        assertEquals("Current license is: Basic", text(((b4xotherpage) b4xpages._getpage(ba, "otherpage"))._currentlic.getObject()));
    }

    @Test
    public void surplusPageIsCreatedAndShown() throws Exception {
        start();
        // Opened by page name, skipping any menu.
        b4xpages._showpage(ba, "surplus");
        AppHarness.runFor(300);
        b4xsurplus sp = (b4xsurplus) b4xpages._getpage(ba, "surplus");
        // The page's main panel is on screen, so the page was created and its layout loaded.
        assertTrue(((View) sp._p.getObject()).isShown());
    }

}
