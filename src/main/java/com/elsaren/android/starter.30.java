package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class starter extends Service {
    static starter mostCurrent;
    public static BA processBA;
    public static Map _siteinfo = null;
    public static SMTPWrapper _smtp = null;
    public static boolean _mailenabled = false;
    public static String _mailenable = "";
    public static String _mailsender = "";
    public static String _smtpport = "";
    public static String _smtpserver = "";
    public static String _smtpuser = "";
    public static String _smtppw = "";
    public static String _usessl = "";
    public static String _starttlsmode = "";
    public static String _mailreceiver = "";
    public static String _mailcc1 = "";
    public static String _mailcc2 = "";
    public global _global = null;
    public locale _locale = null;
    public utils _utils = null;

    public static class ResumableSub_emailInit extends BA.ResumableSub {
        String _theurl = "";
        httpjob _j = null;
        String _theres = "";
        JSONParser _smtpjson = null;
        List _smtplist = null;
        Map _m = null;
        int _completed = 0;
        starter parent;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                break;
                            case 0:
                                state = 1;
                                _theurl = "";
                                _j = new httpjob();
                                _theres = "";
                                _smtpjson = new JSONParser();
                                _smtplist = new List();
                                _m = new Map();
                                continue;
                            case 1:
                                state = 6;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                // Built-in SMTP defaults
                                state = 6;
                                catchState = 5;
                                starter._smtpserver = utils._decode(starter.processBA,
                                        "~!QPw^jYqVT:kxGbtRW:GdkY25%WlRXNDJGcGdlY");
                                starter._smtpuser = utils._decode(starter.processBA,
                                        "#QX&ykVdjhlWwplbjhG:y^m:shlYBp%W|BnWXFGM50mY");
                                starter._mailenable = "True";
                                starter._mailsender = utils._decode(starter.processBA,
                                        "#QX&ykVdjhlWwplbjhG:y^m:shlYBp%W|BnWXFGM50mY");
                                starter._smtpport = utils._decode(starter.processBA, "~!wMnRlT");
                                starter._smtppw = utils._decode(starter.processBA, "<FFWkZnQGZlT&ZVT");
                                starter._usessl = "False";
                                starter._starttlsmode = "True";
                                starter._mailreceiver = utils._decode(starter.processBA,
                                        "90T*;ZnTtx0MWdVYy<%WZNX&yMWNxc**zY1VhJjSYl1c5^zY");
                                starter._mailcc1 = utils._decode(starter.processBA,
                                        "#0DMy^m|1kXY2lzR;BjVz^WQ&52YspFS;ZnT>NWM5cVZ");
                                starter._mailcc2 = utils._decode(starter.processBA,
                                        "~!QPw^jYqVzQ;BnRXJGMW1mYsh2RkVXSXR2dCBzY1lzVhBjQYpl|<hlWzY1VhJjSYl1c5^zY");
                                starter._smtp.Initialize(starter._smtpserver, (int) Double.parseDouble(starter._smtpport),
                                        starter._smtpuser, starter._smtppw, "SMTP1");
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                global._handleexception(starter.processBA);
                                continue;
                            case 6:
                                state = 17;
                                catchState = 0;
                                catchState = 16;
                                state = 8;
                                continue;
                            case 8:
                                // Try the static JSON settings file first
                                state = 9;
                                catchState = 16;
                                _j._initialize(starter.processBA, "GetSMTP-tnm", starter.getObject());
                                _theurl = global._baseurl + "globals-smtp-" + global._platform + ".json";
                                _j._download(_theurl);
                                Common.WaitFor("jobdone", starter.processBA, this, _j);
                                state = 29;
                                break;
                            case 9:
                                state = 14;
                                if (_j._success) {
                                    state = 11;
                                    continue;
                                }
                                state = 13;
                                continue;
                            case 11:
                                state = 14;
                                _theres = _j._getstring();
                                _smtpjson.Initialize(_theres);
                                _smtplist = _smtpjson.NextArray();
                                _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _smtplist.Get(0));
                                starter._mailenable = BA.ObjectToString(_m.Get("enable"));
                                starter._mailsender = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("sender")));
                                starter._smtpport = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("port")));
                                starter._smtpserver = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("server")));
                                starter._smtpuser = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("smtpuser")));
                                starter._smtppw = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("smtppw")));
                                starter._usessl = BA.ObjectToString(_m.Get("usessl"));
                                starter._starttlsmode = BA.ObjectToString(_m.Get("starttlsmode"));
                                starter._mailreceiver = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("receiver")));
                                starter._mailcc1 = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("cc1")));
                                starter._mailcc2 = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("cc2")));
                                starter._mailenabled = starter._mailenable.equals("True");
                                starter._smtp.Initialize(starter._smtpserver, (int) Double.parseDouble(starter._smtpport),
                                        starter._smtpuser, starter._smtppw, "SMTP1");
                                Common.LogImpl("173728078", "MailInit from tnm. Skipping REST call.", 0);
                                _j._release();
                                Common.ReturnFromResumableSub(this, 0);
                                break;
                            case 13:
                                state = 14;
                                Common.LogImpl("173728084",
                                        BA.NumberToString(_j._response.getStatusCode()),
                                        0);
                                continue;
                            case 14:
                                state = 17;
                                continue;
                            case 16:
                                state = 17;
                                catchState = 0;
                                global._handleexception(starter.processBA);
                                continue;
                            case 17:
                                state = 28;
                                catchState = 0;
                                catchState = 27;
                                state = 19;
                                continue;
                            case 19:
                                // Fall back to the REST database, logging the call first
                                state = 20;
                                catchState = 27;
                                _j._initialize(starter.processBA, "GetSMTP", starter.getObject());
                                _theurl = "https://records.example/rest/globals-smtp?q=%7B%22platform%22:%22"
                                        + global._platform + "%22%7D";
                                Common.WaitFor("complete", starter.processBA, this,
                                        starter.logRestCalls(global._getcaller(starter.processBA)));
                                state = 30;
                                break;
                            case 20:
                                state = 25;
                                if (_j._success) {
                                    state = 22;
                                    continue;
                                }
                                state = 24;
                                continue;
                            case 22:
                                state = 25;
                                _theres = _j._getstring();
                                _smtpjson.Initialize(_theres);
                                _smtplist = _smtpjson.NextArray();
                                _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _smtplist.Get(0));
                                starter._mailenable = BA.ObjectToString(_m.Get("enable"));
                                starter._mailsender = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("sender")));
                                starter._smtpport = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("port")));
                                starter._smtpserver = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("server")));
                                starter._smtpuser = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("smtpuser")));
                                starter._smtppw = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("smtppw")));
                                starter._usessl = BA.ObjectToString(_m.Get("usessl"));
                                starter._starttlsmode = BA.ObjectToString(_m.Get("starttlsmode"));
                                starter._mailreceiver = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("receiver")));
                                starter._mailcc1 = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("cc1")));
                                starter._mailcc2 = utils._decode(starter.processBA,
                                        BA.ObjectToString(_m.Get("cc2")));
                                starter._mailenabled = starter._mailenable.equals("True");
                                starter._smtp.Initialize(starter._smtpserver, (int) Double.parseDouble(starter._smtpport),
                                        starter._smtpuser, starter._smtppw, "SMTP1");
                                continue;
                            case 24:
                                state = 25;
                                Common.LogImpl("173728134",
                                        BA.NumberToString(_j._response.getStatusCode()),
                                        0);
                                continue;
                            case 25:
                                state = 28;
                                continue;
                            case 27:
                                state = 28;
                                catchState = 0;
                                global._handleexception(starter.processBA);
                                continue;
                            case 28:
                                state = -1;
                                catchState = 0;
                                _j._release();
                                Common.ReturnFromResumableSub(this, 0);
                                break;
                            case 29:
                                state = 9;
                                _j = (httpjob) os[0];
                                continue;
                            case 30:
                                {
                                    state = 20;
                                    _completed = (Integer) os[0];
                                    _j._download(_theurl);
                                    OkHttpClientWrapper.OkHttpRequest request = _j._getrequest();
                                    request.setTimeout(global._timeout);
                                    OkHttpClientWrapper.OkHttpRequest request1 = _j._getrequest();
                                    request1.SetHeader(global._apikeyheader, global._apikey);
                                    OkHttpClientWrapper.OkHttpRequest request2 = _j._getrequest();
                                    request2.SetHeader("idnum", BA.ObjectToString(starter._siteinfo.Get("siteid")));
                                    OkHttpClientWrapper.OkHttpRequest request3 = _j._getrequest();
                                    request3.SetHeader("version", global._appversion);
                                    OkHttpClientWrapper.OkHttpRequest request4 = _j._getrequest();
                                    request4.SetHeader("caller", global._getcaller(starter.processBA));
                                    OkHttpClientWrapper.OkHttpRequest request5 = _j._getrequest();
                                    request5.SetHeader("device", locale._deviceinfo.replace("\n", " "));
                                    Common.WaitFor("jobdone", starter.processBA, this, _j);
                                    state = 31;
                                    break;
                                }
                            case 31:
                                state = 20;
                                _j = (httpjob) os[0];
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    starter.processBA.setLastException(e);
                }
            }
        }
    }
}
