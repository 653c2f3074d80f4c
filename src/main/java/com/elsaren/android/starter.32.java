package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class starter extends  android.app.Service{
	public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
        }

    }
	static starter mostCurrent;
	public static BA processBA;
    
    	public static anywheresoftware.b4a.objects.BillingClientWrapper _billingclient = null;

    
    public static String _emptysku = "";

    
    public static String _basicpage = "";

    
    public static String _foldername = "";

    
    public static String _cookie = "";

    
    public global _globalmodule = null;

    
public static class _billingsubproducttype{
public boolean IsInitialized;
public String ProductID;
public String Title;
public String Description;
public String Price;
public String BillingPeriod;
public int FreeTrialPeriod;
public String OrderId;
public int CostLevel;
public String DeveloperPayload;
public void Initialize() {
IsInitialized = true;
ProductID = "";
Title = "";
Description = "";
Price = "";
BillingPeriod = "";
FreeTrialPeriod = 0;
OrderId = "";
CostLevel = 0;
DeveloperPayload = "";
}
@Override
 public String toString() {
    return BA.TypeToString(this, false);
}}

public static class ResumableSub_BillingAskProducts extends BA.ResumableSub {
public ResumableSub_BillingAskProducts(com.elsaren.android.starter parent) {
this.parent = parent;
}
com.elsaren.android.starter parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
BA.IterableList group13;
int index13;
int groupLen13;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 50;
this.catchState = 49;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 49;

case 4:
this.state = 47;
if ((parent.mostCurrent._globalmodule._isbillingbusy(processBA)==true) || (parent.mostCurrent._globalmodule._isbillingretrypending(processBA)==false)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.WaitFor("billing_connected", processBA, this, _billingclient.ConnectIfNeeded(processBA));
this.state = 51;
return;
case 51:
this.state = 7;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;

case 7:
this.state = 46;
if (_result.getIsSuccess()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.WaitFor("billing_purchasesquerycompleted", processBA, this, _billingclient.QueryPurchases(processBA,"subs"));
this.state = 52;
return;
case 52:
this.state = 10;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
;

case 10:
this.state = 45;
if (_result.getIsSuccess()) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
;

case 13:
this.state = 44;
if (_purchases.getSize()==0) { 
this.state = 15;
}else {
this.state = 21;
}if (true) break;

case 15:
this.state = 16;
;

case 16:
this.state = 19;
if ((_cookie.equals(_emptysku) == false)) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_cookie = _emptysku;
_updaterestlicensing();
;
 if (true) break;

case 19:
this.state = 44;
;
 if (true) break;

case 21:
this.state = 22;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
;
if (true) break;

case 22:
this.state = 43;
group13 = _purchases;
index13 = 0;
groupLen13 = group13.getSize();
this.state = 53;
if (true) break;

case 24:
this.state = 25;
;
if (true) break;

case 25:
this.state = 42;
if (_p.getSku()!= null) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 41;
if ((_p.getSku().equals("svbasic"))) { 
this.state = 30;
}else if((_p.getSku().equals("svproactive"))) { 
this.state = 36;
}if (true) break;

case 30:
this.state = 31;
;

case 31:
this.state = 34;
if ((_cookie.equals(_basicpage) == false)) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
_cookie = _basicpage;
_updaterestlicensing();
;
 if (true) break;

case 34:
this.state = 41;
;
 if (true) break;

case 36:
this.state = 37;
if (true) break;

case 37:
this.state = 40;
if ((_cookie.equals(_foldername) == false)) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
_updaterestlicensing();
;
 if (true) break;

case 40:
this.state = 41;
;
 if (true) break;

case 41:
this.state = 42;
;
 if (true) break;

case 42:
this.state = 54;
;
 if (true) break;

case 43:
this.state = 44;
;
;
 if (true) break;

case 44:
this.state = 45;
;
 if (true) break;

case 45:
this.state = 46;
;
 if (true) break;

case 46:
this.state = 47;
;
_applyflagsettings();
;
 if (true) break;

case 47:
this.state = 50;
;
 if (true) break;

case 49:
this.state = 50;
this.catchState = 0;
parent.mostCurrent._globalmodule._resetbillingstate(processBA);
 if (true) break;

case 50:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 53:
this.state = 43;
if (index13 < groupLen13) {
this.state = 24;
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(group13.Get(index13)));}
if (true) break;

case 54:
this.state = 53;
index13++;
if (true) break;
            }
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
}
