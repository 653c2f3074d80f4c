package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import com.android.billingclient.api.Purchase;

public class starter extends Service {

    static starter mostCurrent;
	public static BA processBA;
	public static BillingClientWrapper billingClient = null;
	public static Map siteInfo = null;
	public static String emptySku = "";
	public static String basicPage = "";
	public static String folderName = "";
	public static String cookie = "";
    public global _global = null;

public static class ResumableSub_checkforimage extends BA.ResumableSub {
public ResumableSub_checkforimage(com.elsaren.android.starter parent) {
this.parent = parent;
}
BA.IterableList group27;
int groupLen27;
int index27;
String _theurl = "";
httpjob _j = null;
boolean _success = false;
String _theres = "";
int _completed = 0;
JSONParser _parser = null;
Map _root = null;
Map _sites = null;
List _site = null;
Map _colsite = null;
Map _uris = null;
String _site_image = "";
com.elsaren.android.starter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {

        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_theurl = "";
_j = new httpjob();
break;

case 1:
// try
this.state = 30;
this.catchState = 29;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 29;
_j._initialize(processBA, "GetSites", starter.getObject());
_theurl = "https://monitoringapi.solaredge.com/sites/list?size=1&api_key=" + BA.ObjectToString(siteInfo.Get("apikey"));
_success = false;
_theres = "";
break;

case 4:
this.state = 13;
if (mostCurrent._global._isdemomode(processBA)) {
this.state = 6;
} else {
this.state = 8;
}
break;

case 6:
// demo mode reads a bundled sample response instead of calling the API
this.state = 13;
_theres = File.ReadString(File.getDirAssets(), "demo-checkforimage.txt");
_success = true;
break;

case 8:
this.state = 9;
Common.WaitFor("complete", processBA, this, starter._waitready());
this.state = 31;
return;

case 31: {
this.state = 9;
_completed = (Integer) result[0];
_j._download(_theurl);
OkHttpClientWrapper.OkHttpRequest request = _j._getrequest();
request.setTimeout(mostCurrent._global._httptimeout);
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 32;
return;
}

case 32:
this.state = 9;
_j = (httpjob) result[0];
break;

case 9:
this.state = 12;
if (_j._success) {
this.state = 11;
}
break;

case 11:
this.state = 12;
_success = true;
_theres = _j._getstring();
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 27;
if (_success) {
this.state = 15;
} else {
this.state = 26;
}
break;

case 15:
this.state = 16;
_parser = new JSONParser();
_parser.Initialize(_theres);
_root = new Map();
_root = _parser.NextObject();
_sites = new Map();
_sites = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _root.Get("sites"));
_site = new List();
_site = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _sites.Get("site"));
break;

case 16:
// for each site
this.state = 19;
_colsite = new Map();
this.group27 = _site;
this.index27 = 0;
this.groupLen27 = group27.getSize();
this.state = 33;
break;

case 33:
this.state = 19;
if (index27 < groupLen27) {
this.state = 18;
_colsite = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group27.Get(index27));
}
break;

case 34:
this.state = 33;
index27++;
break;

case 18:
this.state = 34;
_uris = new Map();
_uris = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _colsite.Get("uris"));
_site_image = BA.ObjectToString(_uris.Get("SITE_IMAGE"));
break;

case 19:
this.state = 24;
if (!_site_image.equals("") && !_site_image.equals("null")) {
this.state = 21;
} else {
this.state = 23;
}
break;

case 21:
this.state = 24;
siteInfo.Put("imagename", _site_image);
siteInfo.Put("imageurl", "https://monitoringapi.solaredge.com" + _site_image + "?hash=123456789&api_key=" + BA.ObjectToString(siteInfo.Get("apikey")));
break;

case 23:
this.state = 24;
siteInfo.Put("imagename", "noimage");
break;

case 24:
this.state = 27;
break;

case 26:
this.state = 27;
starter._sendreport("HTTP error checkforimage\nURL: " + _theurl + "\nCode: " + BA.NumberToString(_j._response.getStatusCode()) + "\nMessage: " + _j._errormessage);
break;

case 27:
this.state = 30;
_j._release();
break;

case 29:
// catch
this.state = 30;
this.catchState = 0;
mostCurrent._global._vv_progresshide(processBA);
break;

case 30:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, 0);
return;

default:
break;
            }
    }
    catch (Exception e) {
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
			processBA.setLastException(e);}
}
}
}

public static class ResumableSub_BillingCheckProducts extends BA.ResumableSub {
public ResumableSub_BillingCheckProducts(com.elsaren.android.starter parent) {
this.parent = parent;
}
BA.IterableList group12;
int groupLen12;
int index12;
BillingClientWrapper.BillingResultWrapper _result = null;
List _purchases = null;
BillingClientWrapper.PurchaseWrapper _p = null;
com.elsaren.android.starter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {

        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
// try
this.state = 50;
this.catchState = 49;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 49;
break;

case 4:
// with billing enabled, the store is not queried in offline mode
this.state = 47;
if (!mostCurrent._global._isbillingdisabled(processBA) && mostCurrent._global._isofflinemode(processBA)) {
break;
}
this.state = 6;
break;

case 6:
this.state = 7;
Common.WaitFor("billing_connected", processBA, this, billingClient.ConnectIfNeeded(processBA));
this.state = 51;
return;

case 51:
this.state = 7;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 7:
this.state = 46;
if (_result.getIsSuccess()) {
this.state = 9;
}
break;

case 9:
this.state = 10;
Common.WaitFor("billing_purchasesquerycompleted", processBA, this, billingClient.QueryPurchases(processBA, "subs"));
this.state = 52;
return;

case 52:
this.state = 10;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (List) result[1];
break;

case 10:
this.state = 45;
if (_result.getIsSuccess()) {
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 44;
if (_purchases.getSize() == 0) {
this.state = 15;
} else {
this.state = 21;
}
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 19;
if (!cookie.equals(emptySku)) {
this.state = 18;
}
break;

case 18:
this.state = 19;
cookie = emptySku;
break;

case 19:
this.state = 44;
break;

case 21:
this.state = 22;
break;

case 22:
// for each purchase
this.state = 43;
_p = new BillingClientWrapper.PurchaseWrapper();
this.group12 = _purchases;
this.index12 = 0;
this.groupLen12 = group12.getSize();
this.state = 53;
break;

case 53:
this.state = 43;
if (index12 < groupLen12) {
this.state = 24;
_p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) group12.Get(index12));
}
break;

case 54:
this.state = 53;
index12++;
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 42;
if (_p.getSku() != null && ((Purchase) _p.getObject()).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
this.state = 27;
}
break;

case 27:
this.state = 28;
break;

case 28:
this.state = 41;
if (_p.getSku().equals("svbasic")) {
this.state = 30;
} else if (_p.getSku().equals("svproactive")) {
this.state = 36;
}
break;

case 30:
this.state = 31;
break;

case 31:
this.state = 34;
if (!cookie.equals(basicPage)) {
this.state = 33;
}
break;

case 33:
this.state = 34;
cookie = basicPage;
break;

case 34:
this.state = 41;
break;

case 36:
this.state = 37;
break;

case 37:
this.state = 40;
if (!cookie.equals(folderName)) {
this.state = 39;
}
break;

case 39:
this.state = 40;
cookie = folderName;
break;

case 40:
this.state = 41;
break;

case 41:
this.state = 42;
break;

case 42:
this.state = 54;
break;

case 43:
this.state = 44;
break;

case 44:
this.state = 45;
break;

case 45:
this.state = 46;
break;

case 46:
this.state = 47;
starter._applyflagsettings();
break;

case 47:
this.state = 50;
break;

case 49:
// catch
this.state = 50;
this.catchState = 0;
mostCurrent._global._vv_progresshide(processBA);
break;

case 50:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, Common.Null);
return;

default:
break;
            }
    }
    catch (Exception e) {
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
			processBA.setLastException(e);}
}
}
}
}
