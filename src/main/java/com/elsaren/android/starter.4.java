package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class starter extends Service {

	static starter mostCurrent;
	public static Map geoCodeInfo = null,sunTimes = null,weatherInfo = null,settings = null,siteInfo = null;
	public static int timeZoneOffset = 0;
	public static String lastMessage = "";
	public static int attemptCount = 0;
	public static boolean monthChanged = false;
	public static String dateFormat = "";
	public static long homeUpdateTicks = 0L;
	public static String basicPage = "";
	public static String folderName = "";
    public static String cookie = "";
    public static String deviceInfo = "";
    public static boolean debugEnabled = false;
    public static String debugFlags = "";

	public static String  _initsettings() throws Exception{
		try {
			
	        // Initialize clears any existing entries, so every key is reset to the default below.
	        // All values are strings, including the flag-like "true"/"false".
	        settings.Initialize();

			settings.Put("_id", "");
	        settings.Put("idnum", "");
	        settings.Put("apikey", "");
	        settings.Put("expiration", "77777");
	        settings.Put("name", "");
	        settings.Put("address", "");
	        settings.Put("city", "");
	        settings.Put("state", "");
	        settings.Put("zip", "");
	        settings.Put("countryname", "");
	        settings.Put("countrycode", "");
	        settings.Put("country", "");
	        settings.Put("location", "");
	        settings.Put("longitude", "");
	        settings.Put("latitude", "");
	        settings.Put("sunrise", "");
	        settings.Put("sunset", "");
	        settings.Put("solarnoon", "");
	        settings.Put("tzoffset", "");
	        settings.Put("notes", "");
	        settings.Put("toemail", "");
	        settings.Put("ccemail", "");
	        settings.Put("totext", "");
	        settings.Put("platform", "");
	        settings.Put("ios", "");
	        settings.Put("java", "");
	        settings.Put("android", "");
	        settings.Put("update", "");
	        settings.Put("updateticks", "0");
	        settings.Put("report", "");
	        settings.Put("updatedbyprimary", "");
            settings.Put("publicip", "");
            settings.Put("svlanguage", "");
            settings.Put("message", "");
            settings.Put("phoneinfo", "");
	        settings.Put("timepattern", "");
	        settings.Put("datepattern", "");   
	        settings.Put("seunits", ""); 
	        settings.Put("tempunit", "");  
	        settings.Put("maxtemp", ""); 
	        settings.Put("mintemp", ""); 
			settings.Put("daily", "true");           
			settings.Put("monthly", "true");
			settings.Put("errors", "true");
			settings.Put("warnings", "false");
   	        settings.Put("actpower","");
   	        settings.Put("peakpower","");
   	        settings.Put("pto","");
            settings.Put("battery","");
            settings.Put("invertertype","");
            settings.Put("invmode","");
   	        settings.Put("powerbar","");
   	        settings.Put("nameblock","");
   	        settings.Put("totalsline","");
   	        settings.Put("surplusline","");
   	        settings.Put("todaylist","");
            settings.Put("flags","");
            // There are thirteen comma-separated zero entries, one per slot.
            settings.Put("estimates", "0,0,0,0,0,0,0,0,0,0,0,0,0");
            settings.Put("udf1","");
            settings.Put("udf2","");
            settings.Put("udf3","");
            settings.Put("udf4","");
            settings.Put("udf5","");
            settings.Put("overridename","");
            settings.Put("overrideaddress","");
            settings.Put("overridelat","");
            settings.Put("overridelon","");
            settings.Put("overridetzoffset","");
            settings.Put("storageversion","");

		} catch (Exception e) {
			processBA.setLastException(e); 
		global._handleexception(processBA);
		}
		return "";
	}

    public static String  _initsitedata() throws Exception{
        try {

            siteInfo.Initialize();

            // Section marker entries are ordinary keys. They are saved and read back with the rest
            // of the map.
            siteInfo.Put("****************** CORE","******************");

            _setsitecredentials("","");

            siteInfo.Put("imagename","");
            siteInfo.Put("imageurl","");
            siteInfo.Put("powerBar","Loading...");
            siteInfo.Put("totalsLine","n/a");
            siteInfo.Put("surplusLine","Configure Production Estimates");
            siteInfo.Put("DTD", "0");
            siteInfo.Put("MTD", "0");
            siteInfo.Put("YTD", "0");
            siteInfo.Put("LTD", "0");
            siteInfo.Put("SurplusMTD", "0");
            siteInfo.Put("SurplusYTD", "0");
            siteInfo.Put("SurplusPCT", "0");
            siteInfo.Put("lastSEUpdateTicks","0");

            siteInfo.Put("****************** DETAILS","******************");
            siteInfo.Put("notes" ,"");
            siteInfo.Put("installationDate","");
            siteInfo.Put("Type","");
            siteInfo.Put("accountId","");
            siteInfo.Put("ptoDate","");
            siteInfo.Put("ptoYear","");
            siteInfo.Put("thedetails","");
            siteInfo.Put("OVERVIEW","");
            siteInfo.Put("SITE_IMAGE","");
            siteInfo.Put("DATA_PERIOD","");
            siteInfo.Put("peakPower","");
            siteInfo.Put("isPublic","");
            siteInfo.Put("name","");
            siteInfo.Put("modelName","");
            siteInfo.Put("temperatureCoef","");
            siteInfo.Put("manufacturerName","");
            siteInfo.Put("maximumPower","");
            siteInfo.Put("zip","");
            siteInfo.Put("country","");
            siteInfo.Put("address","");
            siteInfo.Put("city","");
            siteInfo.Put("address2","");
            siteInfo.Put("countryCode","US");
            siteInfo.Put("timeZone","");
            siteInfo.Put("stateCode","");
            siteInfo.Put("state","");
            siteInfo.Put("detailsID","");
            siteInfo.Put("status","");
            siteInfo.Put("detailsLastUpdateTime","");

            siteInfo.Put("****************** OVERVIEW","******************");
            siteInfo.Put("lifetimeEnergy","0");
            siteInfo.Put("currentPower","0");
            siteInfo.Put("lastYearEnergy","0");
            siteInfo.Put("lastDayEnergy","0");
            siteInfo.Put("measuredBy","");
            siteInfo.Put("lastSEUpdateTime","0");
            siteInfo.Put("lastMonthEnergy","0");

            siteInfo.Put("****************** SERIAL","******************");
            siteInfo.Put("countSerial","");
            siteInfo.Put("serialNumber0","");
            siteInfo.Put("inverterName0","");
            siteInfo.Put("model0","");
            siteInfo.Put("kWpDC0","");
            siteInfo.Put("manufacturer0","");

            siteInfo.Put("****************** MODES","******************");
            siteInfo.Put("countModes","");
            siteInfo.Put("dateModes","");
            siteInfo.Put("powerLimit","");
            siteInfo.Put("operationMode","");
            siteInfo.Put("groundFaultResistance","");
            siteInfo.Put("dcVoltage","");
            siteInfo.Put("totalEnergy","");
            siteInfo.Put("totalActivePower","");
            siteInfo.Put("temperature","");
            siteInfo.Put("acVoltage","");
            siteInfo.Put("acCurrent","");
            siteInfo.Put("reactivePower","");
            siteInfo.Put("apparentPower","");
            siteInfo.Put("cosPhi","");
            siteInfo.Put("acFrequency","");
            siteInfo.Put("activePower","");
            siteInfo.Put("inverterMode","");

            siteInfo.Put("****************** ENVIRONMENTAL","******************");
            siteInfo.Put("nox","0");
            siteInfo.Put("co2","0");
            siteInfo.Put("so2","0");
            siteInfo.Put("units","");
            siteInfo.Put("treesPlanted","0");
            siteInfo.Put("lightBulbs","0");

            siteInfo.Put("****************** POWER FLOW","******************");
            siteInfo.Put("hasBattery","false");
            siteInfo.Put("gridtoload","false");
            siteInfo.Put("pvtoload","false");
            siteInfo.Put("pvtostorage","false");
            siteInfo.Put("loadtogrid","false");
            siteInfo.Put("loadtostorage","false");
            siteInfo.Put("storagetoload","false");
            siteInfo.Put("chargelevel","0");
            siteInfo.Put("chargestatus","false");
            siteInfo.Put("powerstorage","0");
            siteInfo.Put("powerpv","0");
            siteInfo.Put("powerload","0");
            siteInfo.Put("powergrid","0");

            siteInfo.Put("****************** OTHER","******************");

            // The file is used only when siteid is numeric after the credentials step; for siteid
            // 12345 the name is "12345-SolarInfo.txt". Without a numeric id, the in-memory
            // defaults stay and nothing is written.
            if(Common.IsNumber(BA.ObjectToString(siteInfo.Get("siteid")))){
                String file_name = BA.ObjectToString(siteInfo.Get("siteid")) + "-SolarInfo.txt";
                if(File.Exists(global._datadir,file_name)){
                    // When a saved file exists it replaces the whole map, so the defaults set
                    // above are dropped rather than merged. A new key added here will be missing
                    // for sites loaded from an older file.
                    siteInfo = File.ReadMap(global._datadir,file_name);
                }else{
                    // No saved file yet, so the defaults just built are written out as the site's
                    // first file.
                    _savesolarinfo();
                }
            }

        } catch (Exception e) {
            processBA.setLastException(e); 
            global._handleexception(processBA);
        }
        return "";
    }

    public static String  _inittimedata() throws Exception{
		try {

			// The format must be set before DateTime.Date is used in the log line below.
			DateTime.setDateFormat(dateFormat);

			if (File.Exists(global._datadir,"lastupdateofHomedataTicks.txt")){
				// Parsing through double also accepts stored text in exponent form. Text that is
				// not a number throws, and every later step of this method is skipped: time zone,
				// sun times, month state.
				homeUpdateTicks = (long) Double.parseDouble(File.ReadString(global._datadir,"lastupdateofHomedataTicks.txt"));
				Common.LogImpl("174186760","Last Home Screen update time stored: "+ DateTime.Date(homeUpdateTicks), 0);
			} else {
                Common.LogImpl("174186762","No previously saved Home Screen update ", 0);
            }

			// The offset is in hours, and the int cast truncates. A 5.5 hour zone becomes 5 here
			// and in tzoffsetSite.
			timeZoneOffset = (int) DateTime.getTimeZoneOffset();
	    	 
			 // used for calculating Local time at site	 
	         sunTimes.Initialize();
	         
	         sunTimes.Put("sunriseUTC","");
	         sunTimes.Put("sunsetUTC","");
	         sunTimes.Put("solarnoonUTC","");	 
	         sunTimes.Put("sunriseSite","");
	         sunTimes.Put("sunsetSite","");
	         sunTimes.Put("solarnoonSite","");
	         // These are placeholder sunrise and sunset hours used until real sun times are known.
	         sunTimes.Put("sunriseSiteDecimal","06.00");
	         sunTimes.Put("sunsetSiteDecimal","20.00");
	         sunTimes.Put("solarnoonSiteDecimal","");
	         // This starts as the device's own offset until a site offset replaces it.
	         sunTimes.Put("tzoffsetSite",timeZoneOffset);
	         
	         lastMessage = _getcurrentdate();
	         // attemptCount holds the current month number (1 to 12), read together with
	         // monthChanged being reset.
	         attemptCount=DateTime.GetMonth(DateTime.getNow());
	         monthChanged=false;

		} catch (Exception e) {
			processBA.setLastException(e); 
		global._handleexception(processBA);
		}
		return "";
	}

	public static String  _initweatherdata() throws Exception{
		try {
			
			 weatherInfo.Initialize();
			 
	         weatherInfo.Put("temperature","");
	         weatherInfo.Put("conditions","");
	         weatherInfo.Put("cloudcover","");
	         weatherInfo.Put("iconcode","");
	         weatherInfo.Put("tzoffset","");
	         weatherInfo.Put("humidity","");
			 // This value is stored as the number 0, while every other entry here is a string.
			 weatherInfo.Put("updateticks",0);

		} catch (Exception e) {
			processBA.setLastException(e); 
       	 global._handleexception(processBA);
		}
		return "";
	}
	public static BA processBA;
    public static Common.ResumableSubWrapper _loadads() throws Exception{
        // The sub runs at once up to its first wait. The wrapper lets callers wait for it to
        // finish.
        ResumableSub_loadads rsub = new ResumableSub_loadads(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }
    public static Common.ResumableSubWrapper _logrestcalls(String _methodstring) throws Exception{
        ResumableSub_logRESTcalls rsub = new ResumableSub_logRESTcalls(null,_methodstring);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }
    public static Common.ResumableSubWrapper _logsecalls() throws Exception{
        ResumableSub_logSEcalls rsub = new ResumableSub_logSEcalls(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }
    public static String  _applylocationoverrides() throws Exception{
		try {
            // A missing or empty override falls back to the geocoded first result. Latitude and
            // longitude are decided separately, so setting only one override pairs it with the
            // geocoded value of the other.
            if(settings.Get("overridelat") == null || settings.Get("overridelat").equals("")){
			    geoCodeInfo.Put("latitude",geoCodeInfo.Get("lat0"));
            } else {
                geoCodeInfo.Put("latitude",settings.Get("overridelat"));
                Common.LogImpl("174121222","Overriding lat/lon.", 0);
            }

            if(settings.Get("overridelon") == null || settings.Get("overridelon").equals("")){
			    geoCodeInfo.Put("longitude",geoCodeInfo.Get("lng0"));
            } else {
                geoCodeInfo.Put("longitude",settings.Get("overridelon"));
            }
		} catch (Exception e) {
			processBA.setLastException(e); 
       	global._handleexception(processBA);
		}
		return "";
	}
    public static String _applyflagsettings() throws Exception{
        try{
            // Both values are reset on every call, so clearing the flags turns debugging off
            // again.
            deviceInfo = cookie;

            debugEnabled = false;

            debugFlags = BA.ObjectToString(settings.Get("flags"));

            // The match is a case-insensitive substring check, so any flags text containing
            // "svfull" counts. If both markers are present, svfull wins.
            if(debugFlags.toLowerCase().contains("svfull")){
                deviceInfo = folderName;
                debugEnabled = true;
            } else if(debugFlags.toLowerCase().contains("svbasic")) {
                deviceInfo = basicPage;
                debugEnabled = true;
            }

        } catch (Exception e) {
            processBA.setLastException(e);
            global._handleexception(processBA);
        }
        return "";
    }
    /**
     * This rewrites the caller's list in place: each entry is replaced by its formatted row before
     * the rows are combined.
     */
    public static String  _formatlistrows(List _thelist,String _theoutputformat,int _theoutputrows) throws Exception{
		String _therows = "";
		List _sublist = null;
		String _displayrows = "";
		int _i = 0;
		int _j = 0;
		String _atext = "";
		try {
			_therows = "";				
			_sublist = new List();
				
			// An empty list skips the loop, and formatrows receives it unchanged.
			for (_i = (int) (0); _i <= (int) (_thelist.getSize()-1); _i++) {
				_displayrows = "";
				// Each entry is split on commas. Numeric fields go through formatnumber, and other
				// fields are kept as they are.
				_sublist = Common.ArrayToList(Regex.Split(",",BA.ObjectToString(_thelist.Get(_i))));
				for (_j = (int) (0); _j <= (int) (_sublist.getSize()-1); _j++) {
					_atext = BA.ObjectToString(_sublist.Get(_j));
					if (Common.IsNumber(_atext)) {
						_atext = utils._formatnumber(processBA,_atext,(int) (5),(int) (1),(int) (1),BA.ObjectToBoolean("false"));
					}
					// Every field, including the last, is followed by two spaces. "abc,xyz"
					// becomes "abc  xyz  ".
					_displayrows = _displayrows+_atext+"  ";
				}
				_thelist.Set(_i,_displayrows);
			}
				
			_therows = utils._formatrows(processBA,_thelist,_theoutputformat,(int) (_theoutputrows));
				
		} catch (Exception e) {
			// On failure the result is an empty string, but entries already rewritten in the
			// caller's list stay rewritten.
			_therows = "";
			processBA.setLastException(e); 
       	global._handleexception(processBA);
		}
		return _therows;
	}
}
