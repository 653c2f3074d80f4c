/*
 * Drives a subscription page. It builds a fixed catalog of three tiers, asks the billing client
 * held by the starter for the user's subscription purchases, and shows each tier as an item in a
 * custom list view. Each item's button label depends on how that tier compares to the active one.
 * The fields _billingproducts, _billingactiveproductid, _billingactivepurchasetoken and
 * _billingactivecostlevel are written by the purchase query and read by the list builder and the
 * click handler. The asynchronous steps run as nested resumable subs that park on WaitFor until a
 * billing event resumes them with its results. On appearance the catalog must be built before
 * purchases are queried, and only after that query completes is the active product mapped onto the
 * starter's license setting.
 */
package com.elsaren.android;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class run by the B4X runtime: events reach it by sub name through BA, and callSub lets the
 * runtime dispatch B4XPage_Created directly.
 */
public class b4xsvbilling extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Sub-name to method table shared by every instance of this class; it is filled from the class
	 * on the first initialization and reused by later instances.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	/**
	 * Catalog keyed by product id with starter._billingsubproducttype entries; replaced by
	 * _buildproducts on each appearance and updated in place when a purchase matches an entry.
	 */
	public Map _billingproducts = null;
	/**
	 * Id of the product the user currently holds; set to "free" when the purchase query finds
	 * nothing, and left at its previous value when the connection or the query fails.
	 */
	public String _billingactiveproductid = "";
	/**
	 * Purchase token of the active subscription, passed together with the old id to setOldSku when
	 * that subscription is replaced; emptied when no purchase is found.
	 */
	public String _billingactivepurchasetoken = "";
	/**
	 * CostLevel of the active product; reset to 0 before each purchase query and compared with a
	 * list item's index to choose that item's button label.
	 */
	public int _billingactivecostlevel = 0;
	/**
	 * Status label that shows connection, query and purchase progress texts.
	 */
	public B4XViewWrapper _labelaskproducts = null;
	/**
	 * List view with one item per catalog entry; cleared and refilled by _fillclv_products.
	 */
	public customlistview _billingproductsclv = null;
	public B4XViewWrapper _clvitembackpanel = null;
	public B4XViewWrapper _clvitemlabel1 = null;
	public B4XViewWrapper _clvitemlabel3 = null;
	public B4XViewWrapper _clvitemlabel4 = null;
	public B4XViewWrapper _clvitembutton1 = null;
	/**
	 * Label whose text is switched between two icon characters, one before connecting and one
	 * after a successful connection.
	 */
	public B4XViewWrapper _stateonline = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public changelog _changelog = null;
	public charts _charts = null;
	public starter _starter = null;
	public nameblock _nameblock = null;
	public global _global = null;
	public locale _locale = null;
	public notifications _notifications = null;
	public notify _notify = null;
	public sizetofit _sizetofit = null;
	public surplusdata _surplusdata = null;
	public theme _theme = null;
	public utils _utils = null;
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * Creates the BA context once per instance and then runs the class globals; in shell mode the
	 * globals sub is invoked through reflection, otherwise it is raised as the class_globals
	 * event.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.elsaren.android.b4xsvbilling");
            // Only the first instance loads the shared sub table; later instances pass the cached
            // table to the BA constructor above.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", b4xsvbilling.class).invoke(this, new Object[] {null});
		} else {
		    ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

	// Shrinks the label's text size until the text fits its height, at most 20 steps.
	public String _shrinktexttofit(LabelWrapper _mylabel) throws Exception {
		int _i = 0;
		StringUtils _su = null;
		try {
			_i = (int) (1);
			_su = new StringUtils();
			// The size drops by 0.5 on each pass, so 20 passes lower it by at most 10; for example
			// a size of 16 ends no lower than 6, even if the text still does not fit.
			while (_i <= 20 && _su.MeasureMultilineTextHeight((TextView) (_mylabel.getObject()), BA.ObjectToCharSequence(_mylabel.getText())) > _mylabel.getHeight()) {
				_mylabel.setTextSize((float) (_mylabel.getTextSize() - 0.5));
				_i = (int) (_i + 1);
			}
		} catch (Exception e11) {
			ba.setLastException(e11);
			_global._handleerror(ba);
		}
		return "";
	}

	/**
	 * Refresh handler; it starts the purchase query without waiting for it, so the list is rebuilt
	 * when that resumable sub finishes.
	 */
	public String _askpurchstate_click() throws Exception {
		try {
			_billingaskproductsandfillclv();
		} catch (Exception e3) {
			ba.setLastException(e3);
			_global._handleerror(ba);
		}
		return "";
	}

	/**
	 * Starts the appear sequence, which returns here at its first wait; the rest runs once the
	 * purchase query completes.
	 */
	public void _b4xpage_appear() throws Exception {
		ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
		rsub.resume(ba, null);
	}

	/**
	 * Empty target named like the "complete" event awaited in the appear sequence; the awaited
	 * value arrives in the waiting sub's result array instead.
	 */
	public void _complete(Object _nix) throws Exception {
	}

	/**
	 * Keeps the page's root view and loads the billing layout into it; on an error the global
	 * handler reports it and the method still returns normally.
	 */
	public String _b4xpage_created(B4XViewWrapper _mypage) throws Exception {
		try {
			_root = _mypage;
			_root.LoadLayout("billinglayout", ba);
		} catch (Exception e3) {
			ba.setLastException(e3);
			_global._handleerror(ba);
		}
		return "";
	}

	/**
	 * Starts the purchase query and returns its wrapper at once, so a caller can await the query's
	 * completion through the complete event.
	 */
	public Common.ResumableSubWrapper _billingaskproductsandfillclv() throws Exception {
		ResumableSub_BillingAskProductsAndFillClv rsub = new ResumableSub_BillingAskProductsAndFillClv(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * Empty target named like the billing_connected event awaited in the resumable subs; the
	 * connection result reaches them through their resume arguments.
	 */
	public void _billing_connected(BillingClientWrapper.BillingResultWrapper _result) throws Exception {
	}

	/**
	 * Empty target for the awaited purchases-query event; the result and the purchase list are
	 * read from the resume arguments in the query sub.
	 */
	public void _billing_purchasesquerycompleted(BillingClientWrapper.BillingResultWrapper _result, List _purchases) throws Exception {
	}

	/**
	 * Builds one list item from a catalog entry: a panel 216 dip high and as wide as the list,
	 * with title, description, price and a button label chosen from the active product. The index
	 * is compared with _billingactivecostlevel, so it has to equal the entry's CostLevel, which
	 * holds while the catalog keeps the order free, basic, proactive.
	 */
	public B4XViewWrapper _billingproductsclv_createitem(starter._billingsubproducttype _bsp, int _index) throws Exception {
		PanelWrapper _p = null;
		try {
			int _itemheight = __c.DipToCurrent((int) (216));
			_p = new PanelWrapper();
			_p.Initialize(ba, "");
			_p.SetLayout((int) (0), (int) (0), _billingproductsclv._asview().getWidth(), _itemheight);
			_p.LoadLayout("billing_clvitem", ba);
			// The back panel is inset 8 dip on the left and right and leaves 8 dip free at the
			// bottom; on a list 360 dip wide it becomes 344 by 208 dip.
			_clvitembackpanel.SetLayoutAnimated((int) (0), __c.DipToCurrent((int) (8)), (int) (0), (int) (_billingproductsclv._asview().getWidth() - __c.DipToCurrent((int) (16))), (int) (_itemheight - __c.DipToCurrent((int) (8))));
			_clvitemlabel1.SetLayoutAnimated((int) (0), (int) (0), (int) (0), (int) (_billingproductsclv._asview().getWidth() - __c.DipToCurrent((int) (16))), __c.DipToCurrent((int) (40)));
			_clvitemlabel1.setText(BA.ObjectToCharSequence(_bsp.Title));
			_clvitemlabel3.setText(BA.ObjectToCharSequence(_bsp.Description));
			_clvitemlabel4.setText(BA.ObjectToCharSequence(_bsp.Price));
			_clvitemlabel4.SetColorAndBorder(_xui.Color_White, __c.DipToCurrent((int) (2)), _xui.Color_LightGray, __c.DipToCurrent((int) (5)));
			// the button's tag holds the product id that is looked up on click
			_clvitembutton1.setTag((Object) (_bsp.ProductID));
			// Shrinks the description only after its text is set, so the measurement uses the real
			// text.
			_shrinktexttofit((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_clvitemlabel3.getObject())));
			// Label choice traced with active id "svbasic" and cost level 1: index 1 matches the
			// id and shows Activated, index 2 is higher and shows Upgrade, and index 0 is lower
			// and is the free entry, so it shows Cancel Subscription.
			if (_billingactiveproductid.equals(_bsp.ProductID)) {
				_clvitemlabel4.setText(BA.ObjectToCharSequence(_locale._translate(ba, "Activated")));
				_clvitembutton1.setText(BA.ObjectToCharSequence(_locale._translate(ba, "Show my Subscription")));
			} else if ((_billingactiveproductid).equals("free")) {
				_clvitembutton1.setText(BA.ObjectToCharSequence(_locale._translate(ba, "BUY")));
			} else if (_index > _billingactivecostlevel) {
				_clvitembutton1.setText(BA.ObjectToCharSequence(_locale._translate(ba, "Upgrade")));
			} else if (_index < _billingactivecostlevel) {
				if (_bsp.ProductID.equals("free")) {
					_clvitembutton1.setText(BA.ObjectToCharSequence(_locale._translate(ba, "Cancel Subscription")));
				} else {
					_clvitembutton1.setText(BA.ObjectToCharSequence(_locale._translate(ba, "Downgrade")));
				}
			} else {
				_clvitembutton1.setText(BA.ObjectToCharSequence(_locale._translate(ba, "BUY")));
			}
			_bsp.ProductID.equals("free");
		} catch (Exception e32) {
			ba.setLastException(e32);
			_global._handleerror(ba);
		}
		// Wraps the panel's native view as a B4XView so the list view can add it.
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject());
	}

	/**
	 * Starts a purchase of the given entry and returns its wrapper at once; the store flow and the
	 * status texts follow asynchronously.
	 */
	public Common.ResumableSubWrapper _buyproductbysku(starter._billingsubproducttype _bsp) throws Exception {
		ResumableSub_BuyProductBySku rsub = new ResumableSub_BuyProductBySku(this, _bsp);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public void _billing_skuquerycompleted(BillingClientWrapper.BillingResultWrapper _result, List _skudetails) throws Exception {
	}

	/**
	 * Puts fresh wrappers into the view and state fields; it runs from innerInitialize before any
	 * page event, and _buildproducts replaces the Map later.
	 */
	public String _class_globals() throws Exception {
		_root = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_billingproducts = new Map();
		_billingactiveproductid = "";
		_billingactivecostlevel = (int) (0);
		_labelaskproducts = new B4XViewWrapper();
		_billingproductsclv = new customlistview();
		_clvitembackpanel = new B4XViewWrapper();
		_clvitemlabel1 = new B4XViewWrapper();
		_clvitemlabel3 = new B4XViewWrapper();
		_clvitemlabel4 = new B4XViewWrapper();
		_clvitembutton1 = new B4XViewWrapper();
		_stateonline = new B4XViewWrapper();
		return "";
	}

	/**
	 * Closes this page through the B4XPages manager.
	 */
	public String _close_click() throws Exception {
		try {
			_b4xpages._closepage(ba, this);
		} catch (Exception e4) {
			ba.setLastException(e4);
			_global._handleerror(ba);
		}
		return "";
	}

	/**
	 * Handles a click on the button of any list item; the sender's tag identifies the catalog
	 * entry.
	 */
	public Common.ResumableSubWrapper _clvitembutton1_click() throws Exception {
		ResumableSub_clvitemButton1_Click rsub = new ResumableSub_clvitemButton1_Click(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * Empty target named like the msgbox_result event awaited in the click sub; the pressed button
	 * code is read from the resume arguments.
	 */
	public void _msgbox_result(int _result) throws Exception {
	}

	/**
	 * Rebuilds the list from scratch: each catalog entry becomes one item, and the running index
	 * is both passed to the item builder and stored as the item's value. With the catalog from
	 * _buildproducts this gives free 0, svbasic 1 and svproactive 2.
	 */
	public String _fillclv_products() throws Exception {
		BA.IterableList _ssk = null;
		String _k = "";
		starter._billingsubproducttype _bsp = null;
		int _idx = 0;
		try {
			_billingproductsclv._clear();
			_ssk = _billingproducts.Keys();
			final int groupLen3 = _ssk.getSize();
			for (int index3 = 0; index3 < groupLen3; index3++) {
				_k = BA.ObjectToString(_ssk.Get(index3));
				_bsp = (starter._billingsubproducttype) (_billingproducts.Get((Object) (_k)));
				_billingproductsclv._add(_billingproductsclv_createitem(_bsp, _idx), (Object) (_idx));
				_idx++;
			}
		} catch (Exception e9) {
			ba.setLastException(e9);
			_global._handleerror(ba);
		}
		return "";
	}

	/**
	 * Builds the fixed catalog of three entries in rising CostLevel order; each description is
	 * picked by the locale's language code, with English for any code other than the six listed.
	 * On a failure the map is returned with the entries put before it.
	 */
	public Map _buildproducts() throws Exception {
		starter._billingsubproducttype _bsp = null;
		Map _bsplist = null;
		try {
			_bsplist = new Map();
			_bsplist.Initialize();
			_bsp = new starter._billingsubproducttype();
			_bsp.Initialize();
			_bsp.ProductID = "free";
			_bsp.OrderId = "";
			_bsp.Title = "Free (Limited, with Ads)";
			// switchObjectToInt returns the position of langCode among the listed codes, so "it"
			// gives 3; any other code gives -1 and reaches the default branch.
			switch (BA.switchObjectToInt(_locale.langCode, "de", "fr", "nl", "it", "es", "sv")) {
			case 0:
				_bsp.Description = "Alle Kerndaten anzeigen, die für die Selbstüberwachung erforderlich sind, einschließlich Live-Produktionsdiagramm und aktueller Produktionssummen. Begrenzte Berichterstellung, keine proaktive Überwachung und werbefinanzierte Unterstützung.";
				break;
			case 1:
				_bsp.Description = "Affichez toutes les données de base nécessaires à l'auto-surveillance, y compris le graphique de production en direct et les totaux de production actuels. Rapports limités, pas de surveillance proactive et prise en charge de la publicité.";
				break;
			case 2:
				_bsp.Description = "Bekijk alle kerngegevens die nodig zijn voor zelfcontrole, inclusief live productiegrafieken en huidige productietotalen. Beperkte rapportage, geen proactieve controle en advertentie-ondersteuning.";
				break;
			case 3:
				_bsp.Description = "Visualizza tutti i dati fondamentali necessari per il monitoraggio automatico, inclusi il grafico della produzione in tempo reale e i totali della produzione corrente. Reporting limitato, nessun monitoraggio proattivo e pubblicità supportata.";
				break;
			case 4:
				_bsp.Description = "Vea todos los datos básicos necesarios para el autocontrol, incluido el gráfico de producción en vivo y los totales de producción actuales. Informes limitados, sin monitoreo proactivo y con publicidad.";
				break;
			case 5:
				_bsp.Description = "Visa alla kärnuppgifter som behövs för självövervakning inklusive graf för levande produktion och aktuella produktionssummor. Begränsad rapportering, ingen proaktiv övervakning och annonser som stöds.";
				break;
			default:
				_bsp.Description = "View all core data needed for self monitoring including live production graph and current production totals. Limited reporting, no proactive monitoring, and ad supported.";
				break;
			}
			// Price is display text that the item builder puts into the price label as it stands.
			_bsp.Price = "0.00";
			// CostLevel 0 marks the lowest tier; the item builder compares levels with list
			// positions.
			_bsp.CostLevel = (int) (0);
			_bsp.FreeTrialPeriod = 0;
			_bsp.BillingPeriod = "free";
			_bsp.DeveloperPayload = "";
			// The id is the key, so lookups by button tag, by "free" and by purchase sku all rely
			// on this same string.
			_bsplist.Put((Object) (_bsp.ProductID), (Object) (_bsp));

			_bsp = new starter._billingsubproducttype();
			_bsp.Initialize();
			_bsp.ProductID = "svbasic";
			_bsp.OrderId = "";
			_bsp.Title = "Basic Subscription";
			switch (BA.switchObjectToInt(_locale.langCode, "de", "fr", "nl", "it", "es", "sv")) {
			case 0:
				_bsp.Description = "Bietet Zugriff auf alle Daten, Einstellungen, Berichte und Funktionen mit Ausnahme der proaktiven Überwachungs- und Berichtsfunktionen. Das Abonnement ist monatlich und kann jederzeit gekündigt werden.";
				break;
			case 1:
				_bsp.Description = "Fournit l'accès à toutes les données, paramètres, rapports et fonctions, à l'exception des fonctionnalités de surveillance proactive et de création de rapports. L'abonnement est mensuel et peut être annulé à tout moment.";
				break;
			case 2:
				_bsp.Description = "Biedt toegang tot alle gegevens, instellingen, rapporten en functies behalve proactieve monitoring- en rapportagefuncties. Het abonnement is maandelijks en kan op elk moment worden opgezegd.";
				break;
			case 3:
				_bsp.Description = "Fornisce l'accesso a tutti i dati, le impostazioni, i rapporti e le funzioni eccetto il monitoraggio proattivo e le funzioni di creazione di rapporti. L'abbonamento è mensile e può essere annullato in qualsiasi momento.";
				break;
			case 4:
				_bsp.Description = "Proporciona acceso a todos los datos, configuraciones, informes y funciones, excepto el monitoreo proactivo y las funciones de informes. La suscripción es mensual y puede cancelarse en cualquier momento.";
				break;
			case 5:
				_bsp.Description = "Ger åtkomst till all data, inställningar, rapporter och funktioner utom proaktiv övervaknings- och rapporteringsfunktioner. Prenumerationen är månadsvis och kan avbrytas när som helst.";
				break;
			default:
				_bsp.Description = "Provides access to all data, settings, reports, and functions except proactive monitoring and reporting features. Subscription is monthly and may be canceled at any time.";
				break;
			}
			_bsp.Price = "$1 / 1€";
			_bsp.CostLevel = (int) (1);
			_bsp.FreeTrialPeriod = 0;
			_bsp.BillingPeriod = "month";
			_bsp.DeveloperPayload = "";
			_bsplist.Put((Object) (_bsp.ProductID), (Object) (_bsp));

			_bsp = new starter._billingsubproducttype();
			_bsp.Initialize();
			_bsp.ProductID = "svproactive";
			_bsp.OrderId = "";
			_bsp.Title = "Proactive Subscription";
			switch (BA.switchObjectToInt(_locale.langCode, "de", "fr", "nl", "it", "es", "sv")) {
			case 0:
				_bsp.Description = "Fügt eine proaktive automatisierte 24/7-Überwachung von Fehlerzuständen und tägliche / monatliche Berichte per E-Mail oder Benachrichtigung hinzu. Verfolgt die Verschlechterung des Panels. Das Abonnement ist monatlich und kann jederzeit gekündigt werden.";
				break;
			case 1:
				_bsp.Description = "Ajoute une surveillance automatisée proactive 24h/24 et 7j/7 des conditions d'erreur et des rapports quotidiens/mensuels par e-mail ou notification. Suivi de la dégradation du panneau. L'abonnement est mensuel et peut être annulé à tout moment.";
				break;
			case 2:
				_bsp.Description = "Voegt proactieve 24/7 geautomatiseerde monitoring van foutcondities en dagelijkse / maandelijkse rapporten toe per e-mail of melding. Volgt degradatie van het paneel. Abonnement is maandelijks en kan op elk moment worden geannuleerd.";
				break;
			case 3:
				_bsp.Description = "Aggiunge il monitoraggio automatico proattivo 24 ore su 24, 7 giorni su 7, delle condizioni di errore e rapporti giornalieri/mensili via e-mail o notifica. Tiene traccia del degrado del pannello. L'abbonamento è mensile e può essere annullato in qualsiasi momento.";
				break;
			case 4:
				_bsp.Description = "Agrega un monitoreo automático proactivo 24/7 de las condiciones de error e informes diarios / mensuales por correo electrónico o notificación. Realiza un seguimiento de la degradación del panel. La suscripción es mensual y puede cancelarse en cualquier momento.";
				break;
			case 5:
				_bsp.Description = "Lägger till proaktiv 24/7 automatiserad övervakning av felförhållanden och dagliga / månadsrapporter via e-post eller anmälan. Spårpanelens försämring. Prenumerationen är månadsvis och kan avbrytas när som helst.";
				break;
			default:
				_bsp.Description = "Adds proactive 24/7 automated monitoring of error conditions and daily / monthly reports by email or notification.  Tracks panel degradation. Subscription is monthly and may be canceled at any time.";
				break;
			}
			_bsp.Price = "$3 / 3€";
			_bsp.CostLevel = (int) (2);
			_bsp.FreeTrialPeriod = 0;
			_bsp.BillingPeriod = "month";
			_bsp.DeveloperPayload = "";
			_bsplist.Put((Object) (_bsp.ProductID), (Object) (_bsp));
		} catch (Exception e81) {
			ba.setLastException(e81);
			_global._handleerror(ba);
		}
		// Returned to the appear sequence, which stores it in _billingproducts before querying
		// purchases.
		return _bsplist;
	}

	/**
	 * Entry point the runtime uses to set up the instance; it returns the instance itself.
	 */
	public Object _initialize(BA _ba) throws Exception {
		innerInitialize(_ba);
		return this;
	}

	// Launches the billing flow through the underlying client so that the old subscription, named by
	// its id and purchase token, is replaced.
	public BillingClientWrapper.BillingResultWrapper _launchbillingflow(BillingClientWrapper.SkuDetailsWrapper _skudetails, String _oldsku) throws Exception {
		JavaObject _c = null;
		JavaObject _client = null;
		JavaObject _activity = null;
		JavaObject _params = null;
		JavaObject _billingparams = null;
		BillingClientWrapper.BillingResultWrapper _result = null;
		try {
			// Reads the field named client from the starter's billing wrapper to reach the
			// underlying billing client, whose launchBillingFlow accepts the parameters built
			// below.
			_c = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _starter._billingclient);
			_client = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _c.GetField("client"));
			_activity = new JavaObject();
			// Context of the current activity, passed as the first argument of launchBillingFlow.
			_activity.InitializeContext(ba);
			_params = new JavaObject();
			_billingparams = new JavaObject();
			// setOldSku takes the id of the subscription being replaced and its purchase token, so
			// _oldsku and _billingactivepurchasetoken must describe the same active purchase.
			_params = _params.InitializeStatic("com.android.billingclient.api.BillingFlowParams")
					.RunMethodJO("newBuilder", (Object[]) __c.Null)
					.RunMethodJO("setSkuDetails", new Object[]{_skudetails.getObject()})
					.RunMethodJO("setOldSku", new Object[]{(Object) (_oldsku), (Object) (_billingactivepurchasetoken)});
			_billingparams = (JavaObject) AbsObjectWrapper.ConvertToWrapper(_billingparams, _params.RunMethod("build", (Object[]) __c.Null));
			// Wraps the returned BillingResult so the caller can read IsSuccess as it does for
			// other billing results.
			_result = (BillingClientWrapper.BillingResultWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.BillingResultWrapper(),
					(BillingResult) (_client.RunMethod("launchBillingFlow", new Object[]{_activity.getObject(), _billingparams.getObject()})));
		} catch (Exception e9) {
			ba.setLastException(e9);
			_global._handleerror(ba);
			// On failure the error is reported and a wrapper holding null is returned in place of
			// a result.
			_result = (BillingClientWrapper.BillingResultWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.BillingResultWrapper(), (BillingResult) __c.Null);
		}
		return _result;
	}

	@Override
	public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
		// Stores the sender so that Sender works in the called sub, then dispatches only
		// B4XPAGE_CREATED by name; any other name returns SubNotFound.
		BA.senderHolder.set(_sender);
		return BA.fastSubCompare(_sub, "B4XPAGE_CREATED") ? _b4xpage_created((B4XViewWrapper) _args[0])
				: BA.SubDelegator.SubNotFound;
	}

	/**
	 * Click state machine: the free entry leads to an explanation dialog and then the store's
	 * subscription page, the active product opens that page directly, and any other product starts
	 * a purchase.
	 */
	public static class ResumableSub_clvitemButton1_Click extends BA.ResumableSub {
		public ResumableSub_clvitemButton1_Click(com.elsaren.android.b4xsvbilling parent) {
			this.parent = parent;
		}
		com.elsaren.android.b4xsvbilling parent;
		ButtonWrapper _buttonx = null;
		starter._billingsubproducttype _bspselectedbyuser = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							parent.__c.ReturnFromResumableSub(this, null);
							break;

						case 0:
							this.state = 1;
							continue;

						// State 14 is the common exit and 13 the error state, so any exception
						// from state 3 onward is reported instead of being thrown.
						case 1:
							this.state = 14;
							this.catchState = 13;
							this.state = 3;
							continue;

						case 3:
							this.state = 4;
							this.catchState = 13;
							parent.__c.LogImpl("184606978", "#-", 0);
							// The sender is the clicked button, whose tag the item builder set to
							// the product id, so the lookup finds the catalog entry.
							_buttonx = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) (parent.__c.Sender(ba)));
							_bspselectedbyuser = (starter._billingsubproducttype) (parent._billingproducts.Get(_buttonx.getTag()));
							parent.__c.LogImpl("184606981", "#-Sub starter.clvitemButton1_Click, bspSelectedByUser.ProductID=" + _bspselectedbyuser.ProductID, 0);
							continue;

						// free is tested first, so clicking the free entry while free is active
						// still shows the cancellation dialog rather than only opening the page.
						case 4:
							this.state = 11;
							if (_bspselectedbyuser.ProductID.equals("free")) {
								this.state = 6;
							} else if (_bspselectedbyuser.ProductID.equals(parent._billingactiveproductid)) {
								this.state = 8;
							} else {
								this.state = 10;
							}
							continue;

						case 6:
							// cancellation is handled in the Play Store
							this.state = 11;
							parent._xui.Msgbox2Async(ba,
									BA.ObjectToCharSequence(parent._locale._translate(ba, "The subscription cancellation takes place in the Playstore. All important information about the termination date will be displayed there.")),
									BA.ObjectToCharSequence(parent._locale._translate(ba, "Cancel Subscription")),
									"OK", "", "",
									(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) (parent.__c.Null)));
							// Parks the sub until msgbox_result fires; the resume lands in state
							// 15 with the pressed button code.
							parent.__c.WaitFor("msgbox_result", ba, this, null);
							this.state = 15;
							break;

						case 15:
							this.state = 11;
							// The dialog offers only OK; the code is read, and the store page
							// opens whatever value it holds.
							_result = (Integer) result[0];
							parent.__c.StartActivity(ba, Phone.PhoneIntents.OpenBrowser("https://play.google.com/store/account/subscriptions"));
							continue;

						case 8:
							this.state = 11;
							parent.__c.StartActivity(ba, Phone.PhoneIntents.OpenBrowser("https://play.google.com/store/account/subscriptions"));
							continue;

						// Starts the purchase without awaiting it, so this click sub ends while
						// the purchase continues on its own.
						case 10:
							this.state = 11;
							parent._buyproductbysku(_bspselectedbyuser);
							continue;

						case 11:
							this.state = 14;
							continue;

						// Error state: the catch below has already stored the exception in BA, and
						// the global handler reports it.
						case 13:
							this.state = 14;
							this.catchState = 0;
							parent._global._handleerror(ba);
							continue;

						case 14:
							this.state = -1;
							this.catchState = 0;
							parent.__c.ReturnFromResumableSub(this, parent.__c.Null);
							break;

						default:
							continue;
						}
						return;
					}
				} catch (Exception e) {
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Purchase state machine: connect if needed, query store details for the entry's id, then
	 * either replace the active paid subscription or start a new one, and write the outcome to the
	 * status label.
	 */
	public static class ResumableSub_BuyProductBySku extends BA.ResumableSub {
		public ResumableSub_BuyProductBySku(com.elsaren.android.b4xsvbilling parent, starter._billingsubproducttype _bsp) {
			this.parent = parent;
			this._bsp = _bsp;
		}
		com.elsaren.android.b4xsvbilling parent;
		starter._billingsubproducttype _bsp;
		String _producttobuy = "";
		BillingClientWrapper.BillingResultWrapper _result = null;
		Object _sf1 = null;
		List _skudetails = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							parent.__c.ReturnFromResumableSub(this, null);
							break;

						case 0:
							this.state = 1;
							continue;

						case 1:
							this.state = 26;
							this.catchState = 25;
							this.state = 3;
							continue;

						// Sets the progress text before connecting, so it shows while the
						// connection wait is pending.
						case 3:
							this.state = 4;
							this.catchState = 25;
							_producttobuy = _bsp.ProductID;
							parent.__c.LogImpl("184672515", "#-Sub starter.BuyProduct, ProductToBuy=" + _producttobuy + ", " + parent.__c.SmartStringFormatter("datetime", (Object) (DateTime.getNow())), 0);
							parent._labelaskproducts.setText(BA.ObjectToCharSequence("Buy product \"" + parent.__c.SmartStringFormatter("", (Object) (_producttobuy)) + "\" in progress"));
							parent.__c.LogImpl("184672517", "#-  x239, BillingActiveProductId=" + parent._billingactiveproductid, 0);
							// ConnectIfNeeded returns the object whose billing_connected event
							// resumes this sub in state 27 with the connection result.
							parent.__c.WaitFor("billing_connected", ba, this, parent._starter._billingclient.ConnectIfNeeded(ba));
							this.state = 27;
							break;

						case 27:
							this.state = 4;
							_result = (BillingClientWrapper.BillingResultWrapper) result[0];
							parent.__c.LogImpl("184672520", "#-  x241, Result.DebugMessage=" + _result.getDebugMessage(), 0);
							continue;

						// Without a connection the sub moves to 23 and then to 26, which shows the
						// error toast.
						case 4:
							this.state = 23;
							if (_result.getIsSuccess()) {
								this.state = 6;
							}
							continue;

						case 6:
							this.state = 7;
							// Queries subscription details for this one id only; the resume in
							// state 28 carries the result and the list of details.
							_sf1 = parent._starter._billingclient.QuerySkuDetails(ba, "subs", parent.__c.ArrayToList(new Object[]{(Object) (_producttobuy)}));
							parent.__c.WaitFor("billing_skuquerycompleted", ba, this, _sf1);
							this.state = 28;
							break;

						case 28:
							this.state = 7;
							_result = (BillingClientWrapper.BillingResultWrapper) result[0];
							_skudetails = (List) result[1];
							continue;

						case 7:
							this.state = 22;
							// Continues only when the query succeeded and returned exactly one
							// detail; zero entries lead through 22 and 23 to the toast in 26.
							if (_result.getIsSuccess() && _skudetails.getSize() == (int) (1)) {
								this.state = 9;
							}
							continue;

						case 9:
							this.state = 10;
							parent.__c.LogImpl("184672527", "#-  x249, BillingActiveProductId=" + parent._billingactiveproductid, 0);
							continue;

						case 10:
							// an active paid subscription is replaced, otherwise a new one is bought
							this.state = 15;
							if (!parent._billingactiveproductid.equals("free")) {
								this.state = 12;
							} else {
								this.state = 14;
							}
							continue;

						// Replacement path: the details and the active id go to
						// _launchbillingflow, which also passes the stored purchase token.
						case 12:
							this.state = 15;
							_result = parent._launchbillingflow((BillingClientWrapper.SkuDetailsWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(), (SkuDetails) (_skudetails.Get((int) (0)))), parent._billingactiveproductid);
							continue;

						// New purchase through the wrapper's own LaunchBillingFlow, taken when the
						// free tier is active.
						case 14:
							this.state = 15;
							_result = parent._starter._billingclient.LaunchBillingFlow(ba, (BillingClientWrapper.SkuDetailsWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(), (SkuDetails) (_skudetails.Get((int) (0)))));
							continue;

						case 15:
							this.state = 16;
							parent.__c.LogImpl("184672535", "#-  x78, Result.IsSuccess=" + BA.ObjectToString(_result.getIsSuccess()), 0);
							continue;

						// IsSuccess here is the result returned by the launch call, and the status
						// text is chosen from it.
						case 16:
							this.state = 21;
							if (_result.getIsSuccess()) {
								this.state = 18;
							} else {
								this.state = 20;
							}
							continue;

						// Success ends the sub here, so it never reaches state 26 and its toast.
						case 18:
							this.state = 21;
							parent._labelaskproducts.setText(BA.ObjectToCharSequence("Product \"" + parent.__c.SmartStringFormatter("", (Object) (_producttobuy)) + "\" bought ok"));
							parent.__c.ReturnFromResumableSub(this, parent.__c.Null);
							break;

						// A failed launch sets the failure text and then falls through 21, 22 and
						// 23 to 26, which also shows the error toast.
						case 20:
							this.state = 21;
							parent._labelaskproducts.setText(BA.ObjectToCharSequence("Failed to buy product \"" + parent.__c.SmartStringFormatter("", (Object) (_producttobuy)) + "\" "));
							continue;

						case 21:
							this.state = 22;
							continue;

						case 22:
							this.state = 23;
							continue;

						case 23:
							this.state = 26;
							continue;

						// Error state: reports the stored exception, after which the exit state
						// still shows the toast.
						case 25:
							this.state = 26;
							this.catchState = 0;
							parent._global._handleerror(ba);
							continue;

						// Common exit for every path except the success in state 18: shows the
						// error toast and signals completion to any waiter.
						case 26:
							this.state = -1;
							this.catchState = 0;
							parent._utils._showtoast(ba, "Error starting billing process");
							parent.__c.ReturnFromResumableSub(this, parent.__c.Null);
							break;

						default:
							continue;
						}
						return;
					}
				} catch (Exception e) {
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Purchase-query state machine: connect, show the connection status, query subscription
	 * purchases, take the active product from them or fall back to free, then rebuild the list.
	 * The rebuild in state 37 runs whether or not the connection succeeded.
	 */
	public static class ResumableSub_BillingAskProductsAndFillClv extends BA.ResumableSub {
		public ResumableSub_BillingAskProductsAndFillClv(com.elsaren.android.b4xsvbilling parent) {
			this.parent = parent;
		}
		com.elsaren.android.b4xsvbilling parent;
		/**
		 * Loop variables over the purchase list, held as fields so the loop keeps its place across
		 * state switches.
		 */
		BA.IterableList group22;
		int groupLen22;
		int index22;
		starter._billingsubproducttype _bspnull = null;
		BillingClientWrapper.BillingResultWrapper _result = null;
		List _purchases = null;
		starter._billingsubproducttype _bspdefault = null;
		BillingClientWrapper.PurchaseWrapper _p = null;
		starter._billingsubproducttype _bspx = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							parent.__c.ReturnFromResumableSub(this, null);
							break;

						case 0:
							this.state = 1;
							continue;

						case 1:
							this.state = 40;
							this.catchState = 39;
							this.state = 3;
							continue;

						case 3:
							this.state = 4;
							this.catchState = 39;
							parent.__c.LogImpl("184344834", "#-Sub starter.AskProducts", 0);
							parent._labelaskproducts.setText(BA.ObjectToCharSequence("Working..."));
							// Shows one icon character before connecting; state 6 replaces it with
							// another after a successful connection.
							parent._stateonline.setText(BA.ObjectToCharSequence(parent.__c.Chr((int) (0xe2c1))));
							_bspnull = new starter._billingsubproducttype();
							_bspnull.Initialize();
							// The level is reset before the query, so a failed connection leaves
							// it at 0 while the active id keeps its old value.
							parent._billingactivecostlevel = (int) (0);
							parent.__c.WaitFor("billing_connected", ba, this, parent._starter._billingclient.ConnectIfNeeded(ba));
							this.state = 41;
							break;

						case 41:
							this.state = 4;
							_result = (BillingClientWrapper.BillingResultWrapper) result[0];
							continue;

						// On failure, state 36 writes the not-connected text and the flow still
						// reaches 37 to rebuild the list.
						case 4:
							this.state = 37;
							if (_result.getIsSuccess()) {
								this.state = 6;
							} else {
								this.state = 36;
							}
							continue;

						case 6:
							this.state = 7;
							parent._stateonline.setText(BA.ObjectToCharSequence(parent.__c.Chr((int) (0xe2c2))));
							continue;

						case 7:
							this.state = 12;
							// Admin mode is announced only when the full version is not set;
							// otherwise the normal connected text is shown.
							if (!parent._global._isfullversion(ba) && parent._global._isadminmode(ba)) {
								this.state = 11;
							} else {
								this.state = 9;
							}
							continue;

						case 9:
							this.state = 12;
							parent._labelaskproducts.setText(BA.ObjectToCharSequence(parent._locale._translate(ba, "Connected to Google Play")));
							continue;

						case 11:
							this.state = 12;
							parent._labelaskproducts.setText(BA.ObjectToCharSequence(parent._locale._translate(ba, "ATTENTION: Admin Mode")));
							continue;

						case 12:
							this.state = 13;
							// QueryPurchases for "subs" resumes this sub in state 42 with the
							// result and the purchase list.
							parent.__c.WaitFor("billing_purchasesquerycompleted", ba, this, parent._starter._billingclient.QueryPurchases(ba, "subs"));
							this.state = 42;
							break;

						case 42:
							this.state = 13;
							_result = (BillingClientWrapper.BillingResultWrapper) result[0];
							_purchases = (List) result[1];
							continue;

						case 13:
							this.state = 34;
							// A failed query skips through 34 to 37 and keeps the previous active
							// product.
							if (_result.getIsSuccess()) {
								this.state = 15;
							}
							continue;

						case 15:
							this.state = 16;
							parent.__c.LogImpl("184344867", "#-", 0);
							parent.__c.LogImpl("184344868", "#-  x106, Purchases.size=" + BA.NumberToString(_purchases.getSize()), 0);
							continue;

						case 16:
							this.state = 33;
							if (_purchases.getSize() == 0) {
								this.state = 18;
							} else {
								this.state = 20;
							}
							continue;

						case 18:
							// no purchases: the free product is active
							this.state = 33;
							// Relies on the catalog holding the free entry, so _buildproducts must
							// have run before this query.
							_bspdefault = (starter._billingsubproducttype) (parent._billingproducts.Get((Object) ("free")));
							parent._billingactiveproductid = _bspdefault.ProductID;
							parent._billingactivepurchasetoken = "";
							parent._billingactivecostlevel = _bspdefault.CostLevel;
							parent._starter._activeproducttitle = _bspdefault.Title;
							continue;

						case 20:
							this.state = 21;
							continue;

						// Hand-written loop over the purchases: 43 tests the index and loads
						// purchase index22, 44 advances the index, and 31 returns to 44 after each
						// element.
						case 21:
							this.state = 32;
							_p = new BillingClientWrapper.PurchaseWrapper();
							group22 = _purchases;
							index22 = 0;
							groupLen22 = group22.getSize();
							this.state = 43;
							continue;

						case 43:
							this.state = 32;
							if (index22 < groupLen22) {
								this.state = 23;
								_p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) (group22.Get(index22)));
							}
							continue;

						case 44:
							this.state = 43;
							index22++;
							continue;

						case 23:
							this.state = 24;
							parent.__c.LogImpl("184344877", "#-    x134, p.OrderId          = " + _p.getOrderId(), 0);
							// The purchase state is used as an index into the starter's name
							// table, so it has to lie within that array.
							parent.__c.LogImpl("184344878", "#-    x135, p.PurchaseState    = " + BA.NumberToString(_p.getPurchaseState()) + " --> " + parent._starter._purchasestatenames[_p.getPurchaseState()], 0);
							parent.__c.LogImpl("184344879", "#-    x136, p.PurchaseTime     = " + BA.NumberToString(_p.getPurchaseTime()) + " --> " + parent.__c.SmartStringFormatter("datetime", (Object) (_p.getPurchaseTime())), 0);
							parent.__c.LogImpl("184344880", "#-    x137, p.Sku              = " + _p.getSku(), 0);
							parent.__c.LogImpl("184344881", "#-    x138, p.IsAcknowledged   = " + BA.ObjectToString(_p.getIsAcknowledged()), 0);
							parent.__c.LogImpl("184344882", "#-    x139, p.DeveloperPayload = " + _p.getDeveloperPayload(), 0);
							parent.__c.LogImpl("184344883", "#-    x140, p.IsAutoRenewing   = " + BA.ObjectToString(_p.getIsAutoRenewing()), 0);
							continue;

						case 24:
							this.state = 31;
							// Only purchased entries that have a sku count; purchases in other
							// states are logged and skipped.
							if (_p.getSku() != null && _p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
								this.state = 26;
							}
							continue;

						case 26:
							this.state = 27;
							// GetDefault returns the blank _bspnull entry for a sku missing from
							// the catalog, and the check in state 27 then compares that entry's
							// ProductID with the sku.
							_bspx = (starter._billingsubproducttype) (parent._billingproducts.GetDefault((Object) (_p.getSku()), (Object) (_bspnull)));
							continue;

						case 27:
							// only products known to this app are taken over
							this.state = 30;
							if (_bspx.ProductID.equals(_p.getSku())) {
								this.state = 29;
							}
							continue;

						// When several purchases match, the last one in the list wins, because
						// each match overwrites the active id, token, level and title.
						case 29:
							this.state = 30;
							parent._billingactiveproductid = _p.getSku();
							parent._billingactivepurchasetoken = _p.getPurchaseToken();
							_bspx.DeveloperPayload = _p.getDeveloperPayload();
							// Writes the entry back under the same key, now carrying the
							// purchase's developer payload.
							parent._billingproducts.Put((Object) (_p.getSku()), (Object) (_bspx));
							parent._billingactivecostlevel = _bspx.CostLevel;
							parent._starter._activeproducttitle = _bspx.Title;
							continue;

						case 30:
							this.state = 31;
							continue;

						case 31:
							this.state = 44;
							continue;

						case 32:
							this.state = 33;
							continue;

						case 33:
							this.state = 34;
							continue;

						case 34:
							this.state = 37;
							continue;

						case 36:
							this.state = 37;
							parent._labelaskproducts.setText(BA.ObjectToCharSequence(parent._locale._translate(ba, "Not connected to Google Play")));
							parent.__c.LogImpl("184344904", "#-  x139, not connected", 0);
							continue;

						case 37:
							this.state = 40;
							parent.__c.LogImpl("184344906", "#-", 0);
							// Rebuilds the list from the active state set above; reached after
							// success, after a failed query and after a failed connection alike.
							parent._fillclv_products();
							continue;

						case 39:
							this.state = 40;
							this.catchState = 0;
							parent._global._handleerror(ba);
							continue;

						case 40:
							this.state = -1;
							this.catchState = 0;
							// Signals completion, which resumes the appear sequence waiting on the
							// complete event.
							parent.__c.ReturnFromResumableSub(this, parent.__c.Null);
							break;

						default:
							continue;
						}
						return;
					}
				} catch (Exception e) {
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Appear state machine: rebuild the catalog, await the purchase query, set the starter's
	 * cookie to the value that matches the active product, then refresh licensing.
	 */
	public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
		public ResumableSub_B4XPage_Appear(com.elsaren.android.b4xsvbilling parent) {
			this.parent = parent;
		}
		com.elsaren.android.b4xsvbilling parent;
		Object _nix = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							break;

						case 0:
							this.state = 1;
							continue;

						case 1:
							this.state = 30;
							this.catchState = 29;
							this.state = 3;
							continue;

						case 3:
							this.state = 4;
							this.catchState = 29;
							// The catalog is built before the query because the query reads the
							// free entry and matches purchases against the catalog.
							parent._billingproducts = parent._buildproducts();
							// Waits on the wrapper returned by the query; the resume in state 31
							// holds its result value, which is stored in _nix.
							parent.__c.WaitFor("complete", ba, this, parent._billingaskproductsandfillclv());
							this.state = 31;
							break;

						case 31:
							this.state = 4;
							_nix = result[0];
							continue;

						case 4:
							// in admin mode without full version the license is left as it is
							this.state = 27;
							if (parent._global._isfullversion(ba) || !parent._global._isadminmode(ba)) {
								this.state = 6;
							}
							continue;

						case 6:
							this.state = 7;
							continue;

						case 7:
							this.state = 26;
							// Maps the active id to a cookie value: free to _emptysku, svbasic to
							// _basicpage, svproactive to _foldername; any other id, such as an
							// empty one, leaves the cookie as it is.
							switch (BA.switchObjectToInt(parent._billingactiveproductid, "free", "svbasic", "svproactive")) {
							case 0:
								this.state = 9;
								continue;
							case 1:
								this.state = 15;
								continue;
							case 2:
								this.state = 21;
								continue;
							default:
								continue;
							}

						case 9:
							this.state = 10;
							continue;

						case 10:
							this.state = 13;
							// Writes the value and applies the flag settings only when it differs,
							// so repeated appearances with the same product do no extra work.
							if (!parent._starter._cookie.equals(parent._starter._emptysku)) {
								this.state = 12;
							}
							continue;

						case 12:
							this.state = 13;
							parent._starter._cookie = parent._starter._emptysku;
							parent._starter._applyflagsettings();
							continue;

						case 13:
							this.state = 26;
							continue;

						case 15:
							this.state = 16;
							continue;

						case 16:
							this.state = 19;
							if (!parent._starter._cookie.equals(parent._starter._basicpage)) {
								this.state = 18;
							}
							continue;

						case 18:
							this.state = 19;
							parent._starter._cookie = parent._starter._basicpage;
							parent._starter._applyflagsettings();
							continue;

						case 19:
							this.state = 26;
							continue;

						case 21:
							this.state = 22;
							continue;

						case 22:
							this.state = 25;
							if (!parent._starter._cookie.equals(parent._starter._foldername)) {
								this.state = 24;
							}
							continue;

						case 24:
							this.state = 25;
							parent._starter._cookie = parent._starter._foldername;
							parent._starter._applyflagsettings();
							continue;

						case 25:
							this.state = 26;
							continue;

						case 26:
							this.state = 27;
							continue;

						// Licensing is refreshed on every normal path, including the admin-mode
						// skip and unknown ids, but not after an error, since state 29 goes
						// straight to 30.
						case 27:
							this.state = 30;
							parent._starter._updaterestlicensing();
							parent.__c.LogImpl("184213791", "Lic: ----> raw: " + parent._starter._cookie + "  net: " + parent._starter.deviceInfo, 0);
							continue;

						case 29:
							this.state = 30;
							this.catchState = 0;
							parent._global._handleerror(ba);
							continue;

						// Unlike the other subs, nothing awaits this one, so the exit only ends
						// the state machine and signals no completion.
						case 30:
							this.state = -1;
							this.catchState = 0;
							continue;

						default:
							continue;
						}
						return;
					}
				} catch (Exception e) {
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}
}
