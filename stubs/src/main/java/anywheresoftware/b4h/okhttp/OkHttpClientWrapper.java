// Stand-in for B4A's OkHttp client wrapper, on okhttp3; system property stub.server redirects every request.
package anywheresoftware.b4h.okhttp;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import okhttp3.*;

public class OkHttpClientWrapper {
	private static final OkHttpClient client = new OkHttpClient();
	public interface Done { void run(OkHttpResponse response, String error); }

	/** Sends the request on okhttp's threads; done runs on the main Looper (error is null on a reply). */
	public void Execute(OkHttpRequest req, Done done) {
		// In this stub results come back through the done callback, posted to the main Looper,
		// whereas B4A's OkHttpClient raises ResponseSuccess or ResponseError events carrying a
		// task id.
		Handler h = new Handler(Looper.getMainLooper());
		Call call;
		try {
			Request r = req.build();
			// When the stub.server system property is set, the request's scheme, host and port are
			// replaced by that server's, and the first host is kept in an X-Original-Host header;
			// the B4A library does no such redirect.
			String server = System.getProperty("stub.server");
			if (server != null && !server.isEmpty()) {
				HttpUrl base = HttpUrl.get(server);
				r = r.newBuilder().url(r.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build())
						.header("X-Original-Host", r.url().host()).build();
			}
			OkHttpClient c = req.timeout > 0 ? client.newBuilder().connectTimeout(req.timeout, TimeUnit.MILLISECONDS)
					.readTimeout(req.timeout, TimeUnit.MILLISECONDS).writeTimeout(req.timeout, TimeUnit.MILLISECONDS).build() : client;
			call = c.newCall(r);
		} catch (Exception e) {
			h.post(() -> done.run(new OkHttpResponse(), e.toString()));
			return;
		}
		call.enqueue(new Callback() {
			public void onFailure(Call c, IOException e) { h.post(() -> done.run(new OkHttpResponse(), e.toString())); }
			public void onResponse(Call c, Response resp) {
				OkHttpResponse o = new OkHttpResponse();
				try (resp) {
					o.code = resp.code(); o.headers = resp.headers(); o.body = resp.body().bytes();
					String ct = resp.header("Content-Type"); o.contentType = ct == null ? "" : ct;
				} catch (IOException e) { h.post(() -> done.run(o, e.toString())); return; }
				h.post(() -> done.run(o, null));
			}
		});
	}

	public static class OkHttpRequest {
		String url, method = "GET", contentType;
		byte[] data;
		int timeout;
		final Headers.Builder headers = new Headers.Builder();
		public void InitializeGet(String URL) { init(URL, "GET", null); }
		public void InitializePost2(String URL, byte[] Data) { init(URL, "POST", Data); }
		public void InitializePatch2(String URL, byte[] Data) { init(URL, "PATCH", Data); }
		private void init(String URL, String m, byte[] d) {
			HttpUrl.get(URL); // throws on an invalid URL, as the real one does
			url = URL; method = m; data = d;
		}
		public void SetHeader(String Name, String Value) { headers.add(Name, Value); }
		public void SetContentType(String ContentType) { contentType = ContentType; }
		public void setTimeout(int ms) { timeout = ms; }
		Request build() {
			if (url == null) throw new IllegalArgumentException("Invalid URL");
			RequestBody b = data == null ? null : RequestBody.create(data, contentType == null ? null : MediaType.parse(contentType));
			return new Request.Builder().url(url).headers(headers.build()).method(method, b).build();
		}
	}

	public static class OkHttpResponse {
		int code = -1;
		String contentType = "";
		Headers headers = Headers.of();
		public byte[] body = new byte[0];
		public int getStatusCode() { return code; }
		public String getContentType() { return contentType; }
		public String GetString(String Charset) throws java.io.UnsupportedEncodingException { return new String(body, Charset); }
		public anywheresoftware.b4a.objects.collections.Map GetHeaders() {
			anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
			m.Initialize();
			for (String n : headers.names()) {
				anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
				l.Initialize();
				for (String v : headers.values(n)) l.Add(v);
				m.Put(n, l.getObject());
			}
			return m;
		}
	}
}
