// Stand-in for B4X's HttpUtils2 service: the one OkHttp client that sends every httpjob.
package com.elsaren.android;

import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httputils2service {
	public static OkHttpClientWrapper _hc = new OkHttpClientWrapper();

	public static void _submitjob(httpjob _job) {
		_hc.Execute(_job._req, _job::_complete);
	}
}
