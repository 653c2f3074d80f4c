// Stand-in for B4X's HttpUtils2 HttpJob: one HTTP call that raises JobDone(job) on its target when it ends.
package com.elsaren.android;

import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class httpjob {
	private BA ba;
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	public Object _target = null;
	public Object _tag = null;
	public OkHttpClientWrapper.OkHttpRequest _req = null;
	public OkHttpClientWrapper.OkHttpResponse _response = null;

	public String _initialize(BA _ba, String _name, Object _targetmodule) {
		ba = _ba;
		_jobname = _name;
		_target = _targetmodule;
		_response = new OkHttpClientWrapper.OkHttpResponse();
		return "";
	}
	// the request goes out from the main Looper's queue, so headers and timeout set right after still apply
	private void submit(String method, String link, byte[] data) {
		_req = new OkHttpClientWrapper.OkHttpRequest();
		try {
			if (data == null) _req.InitializeGet(link);
			else if (method.equals("POST")) _req.InitializePost2(link, data);
			else _req.InitializePatch2(link, data);
		} catch (Exception e) {
			// an invalid URL leaves the request empty; sending it then ends the job with the error
		}
		if (data != null) _req.SetContentType("application/x-www-form-urlencoded");
		new Handler(Looper.getMainLooper()).post(() -> httputils2service._submitjob(this));
	}
	public String _download(String _link) { submit("GET", _link, null); return ""; }
	public String _download2(String _link, String[] _parameters) {
		StringBuilder sb = new StringBuilder(_link).append(_link.contains("?") ? "&" : "?");
		for (int i = 0; i + 1 < _parameters.length; i += 2) {
			if (i > 0) sb.append('&');
			sb.append(URLEncoder.encode(_parameters[i], StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(_parameters[i + 1], StandardCharsets.UTF_8));
		}
		submit("GET", sb.toString(), null);
		return "";
	}
	public String _poststring(String _link, String _text) { submit("POST", _link, _text.getBytes(StandardCharsets.UTF_8)); return ""; }
	public String _patchstring(String _link, String _text) { submit("PATCH", _link, _text.getBytes(StandardCharsets.UTF_8)); return ""; }
	public OkHttpClientWrapper.OkHttpRequest _getrequest() { return _req; }
	public String _getstring() { return _getstring2("UTF-8"); }
	public String _getstring2(String _encoding) {
		return new String(_response.body, java.nio.charset.Charset.forName(_encoding));
	}
	/**
	 * Release does nothing in this stub, whereas the library's Release deletes the temporary file
	 * that the response body was saved to.
	 */
	public String _release() { return ""; }

	void _complete(OkHttpClientWrapper.OkHttpResponse r, String error) {
		_response = r;
		_success = error == null && r.getStatusCode() >= 200 && r.getStatusCode() < 300;
		if (!_success) _errormessage = error != null ? error : new String(r.body, StandardCharsets.UTF_8);
		Common.CallSubDelayed2(ba, _target, "JobDone", this);
	}
}
