package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class starter extends  android.app.Service{

  public static BA processBA;
    static starter mostCurrent;
    public static BillingClientWrapper billingClient = null;   
    public static String[] billingProductIds = null;   
    public static anywheresoftware.b4a.objects.collections.Map settings = null;
    public static anywheresoftware.b4a.objects.collections.Map siteInfo = null;
    public static String deviceInfo = "";//sendErrorReport 
    public static boolean debugEnabled = false;
    public static boolean exceptionOn = false;
    public static boolean flagD = false;
    public static boolean flagF = false;
    public static boolean autoRenew = false;
    public static boolean flagH = false;
    public static boolean flagI = false;
    public static boolean connectedFlag = false;
    public static boolean billingReady = false;
    public static anywheresoftware.b4a.net.SMTPWrapper smtpClient = null;
    public static boolean flagM = false;//sendErrorReport
    public static String attachmentPath1 = "";
    public static String attachmentPath2 = "";
    public static String mailSender = "";
    // "True" enables SSL
    public static String mailBcc = "";
    // "True" enables StartTLS
    public static String mailReplyTo = "";
    public static String mailReceiver = "";
    public static String ccAddress1 = "";
    public static String ccAddress2 = "";
    public static long lastEmailTime = 0;
    public static int emailCount = 0;//sendErrorReport
    public global _global;
public static String  saveSiteReport() throws Exception{ 
String _sitearray = "";
anywheresoftware.b4a.keywords.Common.File.WriteMap(starter.mostCurrent._global.storageDir,BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+"-SolarInfo.txt",starter.siteInfo);
_sitearray = dumpSettings();
anywheresoftware.b4a.keywords.Common.File.WriteString(starter.mostCurrent._global.storageDir,BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+"-SolarString.txt",_sitearray);
return "";
}

// Sends a message to a single address; a non-empty fromAddress replaces the sender and is copied in.
public static String  sendEmailToAddress(String _address,String _subject,String _message,String _fromaddress) throws Exception{
List _parts = null;
_parts = new anywheresoftware.b4a.objects.collections.List();
// An empty address sends nothing and logs nothing.
if (_address.equals("") == false) { 
try {
_parts = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("@",_address));
// An address counts as valid only if it has exactly one "@" and the part after it contains a dot.
if (_parts.getSize()==2) { 
if (BA.ObjectToString(_parts.Get((int) (1))).contains(".")) { 
smtpClient.setUseSSL((mailBcc).equals("True"));
smtpClient.setStartTLSMode((mailReplyTo).equals("True"));
smtpClient.getTo().Clear();
smtpClient.getTo().Add(_address.replace(" ",""));
smtpClient.getCC().Clear();
smtpClient.setSubject(_subject);
smtpClient.setHtmlBody(anywheresoftware.b4a.keywords.Common.False);
// Only these three tags switch the body to HTML; any other markup is sent as plain text.
if (_message.contains("<font") || _message.contains("<br>") || _message.contains("<b>")) { 
smtpClient.setHtmlBody(anywheresoftware.b4a.keywords.Common.True);
 };
smtpClient.setBody(_message+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"("+mostCurrent._global.versionInfo+"/"+BA.ObjectToString(mostCurrent._global.siteKey.charAt((int)(0)))+"/"+BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+")");
// Each attachment path is cleared once it is attached, so it goes out with one message only. A
// malformed address leaves it pending for the next send.
if ((attachmentPath1).equals("") == false) { 
smtpClient.AddAttachment(starter.mostCurrent._global.storageDir,attachmentPath1);
attachmentPath1 = "";
 };
if ((attachmentPath2).equals("") == false) { 
smtpClient.AddAttachment(starter.mostCurrent._global.storageDir,attachmentPath2);
attachmentPath2 = "";
 };
// The default sender is set first so that a non-empty fromAddress can override it.
smtpClient.Sender = mailSender.replace(" ","");
if ((_fromaddress).equals("") == false) { 
smtpClient.Sender = _fromaddress.replace(" ","");
smtpClient.getCC().Clear();
smtpClient.getCC().Add(_fromaddress.replace(" ",""));
 };
smtpClient.Send(processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("173793589","Sending to: "+_address,0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("173793591","Malformed address: "+_address,0);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("173793594","Malformed address: "+_address,0);
 };
 } 
       catch (Exception e39) {
			processBA.setLastException(e39);mostCurrent._global.handleError(processBA);
 };
 };
return "";
}

// Sends an error report. While flagM is off, reports are limited to one per minute;
// while it is on, at most 10 reports are sent.
public static String  sendErrorReport(String _message) throws Exception{
String _demo = "";
String _report = "";
long _remaining = 0L;
try { 
_message = _message.replace("=","::");
if (starter.flagM==anywheresoftware.b4a.keywords.Common.False) { 
// Remaining time in the one-minute window. For example, a report sent 20000 ms ago leaves 60000 -
// 20000 = 40000 ms, so this report is only logged.
_remaining = starter.lastEmailTime+60000L-anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (_remaining>0L) { 
mostCurrent._global.logMessage(processBA,"Email currently disabled. ("+BA.NumberToString(_remaining)+")");
if (true) return "";
 };
 };
// The timestamp is updated before any later early return, so a suppressed HTTP error or exception
// still restarts the one-minute window.
starter.lastEmailTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (starter.flagM) { 
// The count keeps growing past 10; reports after the tenth are only logged.
starter.emailCount = (int) (starter.emailCount+1);
if (starter.emailCount>10) { 
mostCurrent._global.logMessage(processBA,"Outbound email count: "+BA.NumberToString(starter.emailCount)+" "+_message);
 }else {
_demo = "";
if (starter.debugEnabled) { 
_demo = " *";};
smtpClient.setUseSSL((starter.mailBcc).equals("True"));
smtpClient.setStartTLSMode((starter.mailReplyTo).equals("True"));
smtpClient.getTo().Clear();
smtpClient.getTo().Add(starter.mailReceiver.replace(" ",""));
smtpClient.getCC().Clear();
if (starter.ccAddress1.length()>2) { 
smtpClient.getCC().Add(starter.ccAddress1.replace(" ",""));
 };
if (starter.ccAddress2.length()>2) { 
smtpClient.getCC().Add(starter.ccAddress2.replace(" ",""));
 };
if (_message.contains("HTTP error")) { 
// The 429 and 403 tags apply only when the message also mentions solarsiteids.
if (_message.contains("solarsiteids")==anywheresoftware.b4a.keywords.Common.True && _message.contains("Code: 429")) { 
_report = "*** 429 Alert: "+_message.replace("=","::");
 }else if(_message.contains("solarsiteids")==anywheresoftware.b4a.keywords.Common.True && _message.contains("Code: 403")) { 
_report = "*** 403 Alert: "+_message.replace("=","::");
 }else {
_report = _message.replace("=","::");
 };
// HTTP errors are dropped unless flagD is set, after the timestamp and count have already been
// updated.
if (starter.flagD==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";
 };
smtpClient.setSubject("HTTP Error: "+BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+" "+BA.ObjectToString(starter.siteInfo.Get((Object)("name")))+" "+mostCurrent._global.appName);
 }else {
smtpClient.setSubject("Exception: "+BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+" "+BA.ObjectToString(starter.siteInfo.Get((Object)("name")))+" "+mostCurrent._global.appName);
// Messages tagged *Uncaught* or *AdminAlert* bypass the exceptionOn switch and are sent without
// errorPrefix.
if (anywheresoftware.b4a.keywords.Common.Not(_message.contains("*Uncaught*")) && anywheresoftware.b4a.keywords.Common.Not(_message.contains("*AdminAlert*"))) { 
if (starter.exceptionOn==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";
 };
_report = mostCurrent._global.errorPrefix+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+_message;
 }else {
_report = _message;
 };
// This changes the shared DateTime date format for the rest of the process, not just for this
// line.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy h:mm a");
// lastError is recorded only for exceptions, never for HTTP errors.
mostCurrent._global.lastError = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+": "+_report;
 };
smtpClient.setBody(_report+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._global.versionInfo+"\n"+starter.deviceInfo+_demo+"\n"+"Phone language: "+mostCurrent._locale.deviceLocale+"\n"+"Phone Info: "+mostCurrent._locale.deviceInfo+"\n"+"Time (PT): "+getPacificDate()+"\n"+"User name: "+BA.ObjectToString(starter.siteInfo.Get((Object)("name")))+"\n"+"User email: "+BA.ObjectToString(starter.settings.Get((Object)("toemail"))));
// The recent log is left out of uncaught-exception reports.
if (anywheresoftware.b4a.keywords.Common.Not(_message.contains("*Uncaught*"))) { 
smtpClient.setBody(smtpClient.getBody()+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._global.getRecentLog(processBA));
 };
smtpClient.Sender = mailSender.replace(" ","");
smtpClient.Send(processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("173859165","Sending to: "+starter.mailReceiver,0);
 };
 };
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);mostCurrent._global.handleError(processBA);};
return "";
}
/**
 * Restores the default switches: flagF and autoRenew on, the rest off. flagM, emailCount and
 * debugEnabled are left unchanged.
 */
public static String  resetFlags() throws Exception{
try { 
exceptionOn = anywheresoftware.b4a.keywords.Common.False;
flagD = anywheresoftware.b4a.keywords.Common.False;
flagF = anywheresoftware.b4a.keywords.Common.True;
autoRenew = anywheresoftware.b4a.keywords.Common.True;
flagH = anywheresoftware.b4a.keywords.Common.False;
flagI = anywheresoftware.b4a.keywords.Common.False;
connectedFlag = anywheresoftware.b4a.keywords.Common.False;
billingReady = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);mostCurrent._global.handleError(processBA);};
return "";
}
public static String  _service_create() throws Exception{
try { 
// 60*1000*60 = 3600000 ms, so bgTimer fires once an hour.
_timer1.Initialize(processBA,"bgTimer",(long) (60*1000*60));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
billingClient.Initialize(processBA,"billing");
billingProductIds[(int) (0)] = "STATE_UNSPECIFIED";
billingProductIds[(int) (1)] = "STATE_PURCHASED";
billingProductIds[(int) (2)] = "STATE_PENDING";
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);mostCurrent._global.handleError(processBA);};
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Leaves automatic foreground mode as soon as the service starts.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Called when a send finishes; on failure, the last exception is logged with the email error
 * prefix.
 */
public static String  _smtp1_messagesent(boolean _success) throws Exception{
mostCurrent._global.logMessage(processBA,"Email sent: "+BA.ObjectToString(_success));
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("173924610",mostCurrent._global.getEmailErrorPrefix(processBA)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);};
return "";
}
}
