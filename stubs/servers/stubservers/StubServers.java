// Stand-in for the servers the app calls, for tests and the start command: the solar monitoring API,
// the record store on the *.example hosts, weather, sun times, geocoding and the caller's address.
// One HTTP server on 127.0.0.1; requests come through the OkHttp stand-in (system property
// stub.server) with the original host in X-Original-Host. Replies are computed from the request and
// the small files in stubs/servers/data (sites, places, seed records, plain files).
package stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.*;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServers {
	/** Clock of all computed replies; tests may fix it. */
	public static Clock clock = Clock.systemUTC();
	/** Monitoring API calls allowed per key and day before 429. */
	public static int dailyLimit = 300;
	/** Sites whose inverter is down: they report no power. */
	public static final Set<Long> down = new HashSet<>();
	static final String RANGE_MSG = "The requested report time frame exceed the allowed limit for requested resource";
	static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

	private final HttpServer server;
	private final Path data;
	private final JSONArray sites, places;
	private final JSONObject smtp;
	private final Map<String, List<JSONObject>> store = new HashMap<>();
	private final Map<String, Integer> calls = new HashMap<>();
	private long seq;

	record Reply(int code, String body, String type) {
		static Reply json(Object o) { return new Reply(200, o.toString(), "application/json; charset=utf-8"); }
		static Reply text(int code, String s) { return new Reply(code, s, "text/plain; charset=utf-8"); }
	}

	public static StubServers start() { return start(3025); }
	public static StubServers start(int smtpPort) { return start(0, smtpPort); }
	public static StubServers start(int port, int smtpPort) {
		try { return new StubServers(port, smtpPort); } catch (Exception e) { throw new RuntimeException(e); }
	}
	public String url() { return "http://127.0.0.1:" + port(); }
	public int port() { return server.getAddress().getPort(); }
	public void stop() { server.stop(0); }
	/** Forgets the calls counted so far, as on a new day. */
	public void resetCalls() { synchronized (calls) { calls.clear(); } }

	/** Start command: args [port [smtpPort]]; prints the base URL for stub.server. */
	public static void main(String[] args) {
		StubServers s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 3025);
		System.out.println("stub.server=" + s.url());
	}

	private StubServers(int port, int smtpPort) throws Exception {
		data = dataDir();
		sites = new JSONArray(read("sites.json"));
		places = new JSONArray(read("places.json"));
		JSONObject seed = new JSONObject(read("records.json"));
		for (Iterator<String> it = seed.keys(); it.hasNext();) {
			String c = it.next();
			JSONArray a = seed.getJSONArray(c);
			for (int i = 0; i < a.length(); i++) create(c, a.getJSONObject(i));
		}
		smtp = new JSONObject(read("smtp.json"));
		smtp.put("port", String.valueOf(smtpPort));
		for (String k : new String[] {"sender", "port", "server", "smtpuser", "smtppw", "receiver", "cc1", "cc2"})
			smtp.put(k, com.elsaren.android.utils._encodesetting(null, smtp.getString(k)));
		create("globals-smtp", smtpRecord("Android"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private static Path dataDir() {
		String p = System.getProperty("stub.data");
		if (p != null) return Paths.get(p);
		for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent())
			if (Files.isDirectory(d.resolve("stubs/servers/data"))) return d.resolve("stubs/servers/data");
		return Paths.get("stubs/servers/data");
	}

	private String read(String name) throws IOException { return Files.readString(data.resolve(name)); }

	private synchronized void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			String host = ex.getRequestHeaders().getFirst("X-Original-Host");
			if (host == null) host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			String path = ex.getRequestURI().getRawPath();
			Map<String, String> q = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			if (raw != null) for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
			String body;
			try (InputStream in = ex.getRequestBody()) { body = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
			if (host.equals("monitoringapi.solaredge.com")) r = monitoring(path, q);
			else if (host.endsWith(".example")) r = records(ex.getRequestMethod(), path, q, body);
			else if (host.equals("api.openweathermap.org") && path.equals("/data/2.5/weather")) r = weather(q);
			else if (host.equals("api.sunrise-sunset.org") && path.equals("/json")) r = sunTimes(q);
			else if (host.equals("api.opencagedata.com") && path.equals("/geocode/v1/json")) r = geocode(q);
			else if (host.equals("api.ipify.org")) r = Reply.text(200, ex.getRemoteAddress().getAddress().getHostAddress());
			else r = Reply.text(404, "Not found");
		} catch (JSONException | IllegalArgumentException | DateTimeException e) {
			r = Reply.text(400, "Bad request: " + e.getMessage());
		} catch (Exception e) {
			r = Reply.text(500, e.toString());
		}
		byte[] b = r.body().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", r.type());
		ex.sendResponseHeaders(r.code(), b.length == 0 ? -1 : b.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(b); }
	}

	// ---------------------------------------------------------------- monitoring API

	private Reply monitoring(String path, Map<String, String> q) throws Exception {
		String key = q.getOrDefault("api_key", "");
		String[] p = path.split("/");
		List<JSONObject> own = new ArrayList<>();
		// a site's key has the 32 characters the app's site list keeps; "oldKey" is a shorter one that seeded files use
		// an empty key matches no site
		for (int i = 0; i < sites.length(); i++) if (!key.isEmpty() && (sites.getJSONObject(i).getString("apiKey").equals(key) || sites.getJSONObject(i).optString("oldKey").equals(key))) own.add(sites.getJSONObject(i));
		JSONObject s = null;
		if (p.length >= 4) for (JSONObject o : own) if (String.valueOf(o.get("id")).equals(p[2])) s = o;
		if (path.equals("/sites/list") ? own.isEmpty() : s == null) return Reply.text(403, "Invalid token");
		String day = key + LocalDate.now(clock);
		int n;
		synchronized (calls) { n = calls.merge(day, 1, Integer::sum); }
		if (n > dailyLimit) return Reply.text(429, "Too many requests: daily limit of " + dailyLimit + " calls reached");
		if (path.equals("/sites/list")) {
			JSONArray a = new JSONArray();
			for (JSONObject o : own) a.put(details(o));
			return Reply.json(new JSONObject().put("sites", new JSONObject().put("count", a.length()).put("site", a)));
		}
		Site site = new Site(s);
		String what = p[1] + "/" + p[p.length - 1].replace(".json", "");
		switch (what) {
			case "site/details": return Reply.json(new JSONObject().put("details", details(s)));
			case "site/overview": return Reply.json(site.overview());
			case "site/energy": case "site/energyDetails": {
				String unit = q.getOrDefault("timeUnit", "DAY");
				boolean det = what.endsWith("Details");
				LocalDateTime a = parseTime(q.get(det ? "startTime" : "startDate")), b = parseTime(q.get(det ? "endTime" : "endDate"));
				if (!det) b = b.toLocalDate().plusDays(1).atStartOfDay();
				if (b.isBefore(a)) return Reply.text(400, "startDate after endDate");
				if (tooLong(unit, a, b)) return Reply.text(403, RANGE_MSG);
				// A missing meters parameter gives only Production here, whereas the public
				// monitoring API returns every meter when it is omitted.
				return Reply.json(det ? site.energyDetails(unit, a, b, q.getOrDefault("meters", "PRODUCTION")) : site.energy(unit, a, b));
			}
			case "site/currentPowerFlow": return Reply.json(site.powerFlow());
			case "site/envBenefits": return Reply.json(site.envBenefits(!"Imperial".equalsIgnoreCase(q.getOrDefault("systemUnits", "Metrics"))));
			case "equipment/list": {
				JSONObject inv = new JSONObject(s.getJSONObject("inverter").toString()).put("kWpDC", JSONObject.NULL);
				return Reply.json(new JSONObject().put("reporters", new JSONObject().put("count", 1).put("list", new JSONArray().put(inv))));
			}
			case "equipment/data": {
				if (p.length != 5 || !p[3].equals(s.getJSONObject("inverter").getString("serialNumber"))) return Reply.text(404, "Unknown serial number");
				LocalDateTime a = parseTime(q.get("startTime")), b = parseTime(q.get("endTime"));
				if (b.isBefore(a)) return Reply.text(400, "startTime after endTime");
				if (a.plusWeeks(1).isBefore(b)) return Reply.text(403, RANGE_MSG);
				return Reply.json(site.inverterData(a, b));
			}
			default: return Reply.text(404, "Unknown resource");
		}
	}

	private static LocalDateTime parseTime(String s) {
		if (s == null) throw new IllegalArgumentException("missing date");
		s = s.trim();
		LocalDate d = LocalDate.parse(s.substring(0, 10));
		return s.length() > 10 ? d.atTime(LocalTime.parse(s.substring(11).trim())) : d.atStartOfDay();
	}

	private static boolean tooLong(String unit, LocalDateTime a, LocalDateTime b) {
		switch (unit) {
			case "QUARTER_OF_AN_HOUR": case "HOUR": return a.plusMonths(1).plusDays(1).isBefore(b);
			case "DAY": return a.plusYears(1).plusDays(1).isBefore(b);
			case "WEEK": case "MONTH": case "YEAR": return false;
			default: throw new IllegalArgumentException("timeUnit " + unit);
		}
	}

	private static JSONObject details(JSONObject s) throws JSONException {
		String u = "/site/" + s.get("id");
		JSONObject d = new JSONObject();
		for (String k : new String[] {"id", "name", "accountId", "status", "peakPower", "installationDate", "ptoDate", "notes", "type", "location", "primaryModule"})
			d.put(k, s.get(k));
		d.put("lastUpdateTime", LocalDate.now(clock.withZone(ZoneId.of(s.getJSONObject("location").getString("timeZone")))).toString());
		d.put("uris", new JSONObject().put("SITE_IMAGE", u + "/siteImage/site.jpg").put("DATA_PERIOD", u + "/dataPeriod")
				.put("DETAILS", u + "/details").put("OVERVIEW", u + "/overview"));
		return d.put("publicSettings", new JSONObject().put("isPublic", false));
	}

	/** One site's readings: daily energy from its monthly yield table with a seeded day factor,
	 *  spread over the day as a sine between sunrise and sunset; a household load curve. */
	static final class Site {
		final JSONObject s;
		final ZoneId zone;
		final double lat, lng, peak, baseLoad;
		final long id;
		final LocalDate installed;
		final double[] yield = new double[12];
		final boolean battery;
		final LocalDateTime now;

		Site(JSONObject s) throws JSONException {
			this.s = s;
			zone = ZoneId.of(s.getJSONObject("location").getString("timeZone"));
			id = s.getLong("id");
			lat = s.getDouble("lat"); lng = s.getDouble("lng"); peak = s.getDouble("peakPower");
			baseLoad = s.getDouble("baseLoadW"); battery = s.getBoolean("battery");
			installed = LocalDate.parse(s.getString("installationDate"));
			for (int i = 0; i < 12; i++) yield[i] = s.getJSONArray("yield").getDouble(i);
			now = LocalDateTime.now(clock.withZone(zone));
		}

		double rnd(LocalDate d, int salt) {
			long h = d.toEpochDay() * 0x9E3779B97F4A7C15L + id * 31 + salt;
			h ^= h >>> 33; h *= 0xff51afd7ed558ccdL; h ^= h >>> 33; h *= 0xc4ceb9fe1a85ec53L; h ^= h >>> 33;
			return (h >>> 11) / (double) (1L << 53);
		}

		/** Whole-day production in Wh (0 before installation). */
		double dayEnergy(LocalDate d) {
			if (d.isBefore(installed)) return 0;
			return peak * 1000 * yield[d.getMonthValue() - 1] * (0.55 + 0.5 * rnd(d, 1));
		}

		/** Sunrise and sunset of local day d as epoch seconds. */
		double[] sun(LocalDate d) {
			double[] m = noaa(lat, lng, d);
			double base = d.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
			return new double[] {base + m[0] * 60, base + m[2] * 60};
		}

		/** Production in Wh between epoch seconds a and b on local day d. */
		double prod(LocalDate d, double a, double b) {
			double[] sn = sun(d);
			double len = sn[1] - sn[0];
			a = Math.max(a, sn[0]); b = Math.min(b, sn[1]);
			if (b <= a || len <= 0) return 0;
			return dayEnergy(d) / 2 * (Math.cos(Math.PI * (a - sn[0]) / len) - Math.cos(Math.PI * (b - sn[0]) / len));
		}

		double powerW(LocalDateTime t) {
			LocalDate d = t.toLocalDate();
			double[] sn = sun(d);
			double x = t.atZone(zone).toEpochSecond(), len = sn[1] - sn[0];
			if (x <= sn[0] || x >= sn[1] || down.contains(id)) return 0;
			return dayEnergy(d) * Math.PI / (2 * len / 3600) * Math.sin(Math.PI * (x - sn[0]) / len);
		}

		double loadW(LocalDateTime t) {
			double h = t.getHour() + t.getMinute() / 60.0;
			return (baseLoad + 900 * Math.exp(-Math.pow((h - 7.5), 2)) + 1500 * Math.exp(-Math.pow((h - 19) / 1.5, 2)))
					* (0.85 + 0.3 * rnd(t.toLocalDate(), 2));
		}

		double epoch(LocalDateTime t) { return t.atZone(zone).toEpochSecond(); }

		/** Production of day d up to now (whole day if past, null if future). */
		Double dayToNow(LocalDate d) {
			if (d.isAfter(now.toLocalDate()) || d.isBefore(installed)) return null;
			if (d.isBefore(now.toLocalDate())) return dayEnergy(d);
			return prod(d, epoch(d.atStartOfDay()), epoch(now));
		}

		double sum(LocalDate a, LocalDate bInclusive) {
			double t = 0;
			for (LocalDate d = a; !d.isAfter(bInclusive); d = d.plusDays(1)) { Double v = dayToNow(d); if (v != null) t += v; }
			return t;
		}

		static LocalDateTime bucket(String unit, LocalDateTime t) {
			switch (unit) {
				case "QUARTER_OF_AN_HOUR": return t.truncatedTo(ChronoUnit.HOURS).plusMinutes(t.getMinute() / 15 * 15);
				case "HOUR": return t.truncatedTo(ChronoUnit.HOURS);
				case "DAY": return t.truncatedTo(ChronoUnit.DAYS);
				case "WEEK": return t.toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay();
				case "MONTH": return t.toLocalDate().withDayOfMonth(1).atStartOfDay();
				case "YEAR": return t.toLocalDate().withDayOfYear(1).atStartOfDay();
				default: throw new IllegalArgumentException("timeUnit " + unit);
			}
		}

		static LocalDateTime next(String unit, LocalDateTime b) {
			switch (unit) {
				case "QUARTER_OF_AN_HOUR": return b.plusMinutes(15);
				case "HOUR": return b.plusHours(1);
				case "DAY": return b.plusDays(1);
				case "WEEK": return b.plusWeeks(1);
				case "MONTH": return b.plusMonths(1);
				default: return b.plusYears(1);
			}
		}

		/** /site/{id}/energy: production per time unit over [a, b). */
		JSONObject energy(String unit, LocalDateTime a, LocalDateTime b) throws JSONException {
			JSONArray vals = new JSONArray();
			boolean intraday = unit.equals("QUARTER_OF_AN_HOUR") || unit.equals("HOUR");
			for (LocalDateTime k = bucket(unit, a); k.isBefore(b); k = next(unit, k)) {
				LocalDateTime e = next(unit, k);
				Object v;
				if (k.isAfter(now) || !e.isAfter(installed.atStartOfDay())) v = JSONObject.NULL;
				else if (intraday) v = round(prod(k.toLocalDate(), epoch(k), Math.min(epoch(e), epoch(now))), 1);
				else v = round(sum(k.toLocalDate(), e.toLocalDate().minusDays(1)), 1);
				vals.put(new JSONObject().put("date", k.format(TS)).put("value", v));
			}
			return new JSONObject().put("energy", new JSONObject().put("timeUnit", unit).put("unit", "Wh")
					.put("measuredBy", "INVERTER").put("values", vals));
		}

		/** /site/{id}/energyDetails: meters per time unit over [a, b), from 5-minute steps. */
		JSONObject energyDetails(String unit, LocalDateTime a, LocalDateTime b, String meters) throws JSONException {
			Map<LocalDateTime, double[]> acc = new LinkedHashMap<>();
			for (LocalDateTime k = bucket(unit, a); k.isBefore(b); k = next(unit, k)) acc.put(k, null);
			LocalDateTime end = b.isBefore(now) ? b : now;
			for (LocalDateTime t = a; t.isBefore(end); t = t.plusMinutes(5)) {
				LocalDateTime e = t.plusMinutes(5).isAfter(end) ? end : t.plusMinutes(5);
				double p = t.toLocalDate().isBefore(installed) ? 0 : prod(t.toLocalDate(), epoch(t), epoch(e));
				double l = loadW(t) * Duration.between(t, e).getSeconds() / 3600.0, self = Math.min(p, l);
				double[] v = acc.get(bucket(unit, t));
				if (v == null) acc.put(bucket(unit, t), v = new double[5]);
				v[0] += p; v[1] += l; v[2] += self; v[3] += p - self; v[4] += l - self;
			}
			List<String> names = List.of("PRODUCTION", "CONSUMPTION", "SELFCONSUMPTION", "FEEDIN", "PURCHASED");
			String[] types = {"Production", "Consumption", "SelfConsumption", "FeedIn", "Purchased"};
			JSONArray ms = new JSONArray();
			for (String m : meters.split(",")) {
				int i = names.indexOf(m.trim().toUpperCase());
				if (i < 0) throw new IllegalArgumentException("meter " + m);
				JSONArray vals = new JSONArray();
				for (Map.Entry<LocalDateTime, double[]> en : acc.entrySet()) {
					JSONObject o = new JSONObject().put("date", en.getKey().format(TS));
					if (en.getValue() != null) o.put("value", round(en.getValue()[i], 1));
					vals.put(o);
				}
				ms.put(new JSONObject().put("type", types[i]).put("values", vals));
			}
			return new JSONObject().put("energyDetails", new JSONObject().put("timeUnit", unit).put("unit", "Wh").put("meters", ms));
		}

		JSONObject overview() throws JSONException {
			LocalDate today = now.toLocalDate();
			LocalDateTime upd = bucket("QUARTER_OF_AN_HOUR", now);
			return new JSONObject().put("overview", new JSONObject().put("lastUpdateTime", upd.format(TS))
					.put("lifeTimeData", new JSONObject().put("energy", round(sum(installed, today), 0)))
					.put("lastYearData", new JSONObject().put("energy", round(sum(today.withDayOfYear(1), today), 0)))
					.put("lastMonthData", new JSONObject().put("energy", round(sum(today.withDayOfMonth(1), today), 0)))
					.put("lastDayData", new JSONObject().put("energy", round(sum(today, today), 0)))
					.put("currentPower", new JSONObject().put("power", round(powerW(upd), 1)))
					.put("measuredBy", "INVERTER"));
		}

		JSONObject powerFlow() throws JSONException {
			double pv = powerW(now) / 1000, load = loadW(now) / 1000, charge = 0, discharge = 0;
			LocalDate d = now.toLocalDate();
			double level = 0;
			JSONArray con = new JSONArray();
			JSONObject f = new JSONObject().put("updateRefreshRate", 3).put("unit", "kW");
			if (pv > 0) con.put(new JSONObject().put("from", "PV").put("to", "Load"));
			if (battery) {
				double done = dayEnergy(d) > 0 ? dayToNow(d) / dayEnergy(d) : 0;
				level = Math.round(20 + 70 * done);
				if (pv > load && level < 100) charge = Math.min(pv - load, 5);
				else if (pv < load && level > 20) discharge = Math.min(load - pv, 3);
				if (charge > 0) con.put(new JSONObject().put("from", "PV").put("to", "Storage"));
				if (discharge > 0) con.put(new JSONObject().put("from", "STORAGE").put("to", "Load"));
				f.put("STORAGE", new JSONObject().put("status", charge > 0 ? "Charging" : discharge > 0 ? "Discharging" : "Idle")
						.put("currentPower", round(charge + discharge, 2)).put("chargeLevel", level).put("critical", false));
			}
			double grid = pv + discharge - charge - load;
			if (grid > 0.005) con.put(new JSONObject().put("from", "LOAD").put("to", "Grid"));
			else if (grid < -0.005) con.put(new JSONObject().put("from", "GRID").put("to", "Load"));
			f.put("connections", con);
			f.put("GRID", new JSONObject().put("status", "Active").put("currentPower", round(Math.abs(grid), 2)));
			f.put("LOAD", new JSONObject().put("status", "Active").put("currentPower", round(load, 2)));
			f.put("PV", new JSONObject().put("status", pv > 0 ? "Active" : "Idle").put("currentPower", round(pv, 2)));
			return new JSONObject().put("siteCurrentPowerFlow", f);
		}

		JSONObject envBenefits(boolean metric) throws JSONException {
			double kwh = sum(installed, now.toLocalDate()) / 1000, k = metric ? 1 : 2.20462;
			JSONObject gas = new JSONObject().put("units", metric ? "kg" : "lb").put("co2", round(kwh * 0.45 * k, 2))
					.put("so2", round(kwh * 0.0011 * k, 2)).put("nox", round(kwh * 0.0004 * k, 2));
			return new JSONObject().put("envBenefits", new JSONObject().put("gasEmissionSaved", gas)
					.put("treesPlanted", round(kwh * 0.45 / 21.8, 2)).put("lightBulbs", round(kwh / 0.06 / 24, 2)));
		}

		/** /equipment/{id}/{serial}/data: one telemetry every 5 minutes in [a, b] up to now. */
		JSONObject inverterData(LocalDateTime a, LocalDateTime b) throws JSONException {
			boolean us = "US".equals(s.getJSONObject("location").getString("countryCode"));
			double volts = us ? 240 : 230;
			JSONArray tel = new JSONArray();
			LocalDateTime t = a.truncatedTo(ChronoUnit.MINUTES).plusMinutes((5 - a.getMinute() % 5) % 5);
			double before = sum(installed, t.toLocalDate().minusDays(1));
			for (; !t.isAfter(b) && !t.isAfter(now); t = t.plusMinutes(5)) {
				if (t.getHour() == 0 && t.getMinute() == 0) before = sum(installed, t.toLocalDate().minusDays(1));
				double p = t.toLocalDate().isBefore(installed) ? 0 : powerW(t);
				double total = before + (t.toLocalDate().isBefore(installed) ? 0 : prod(t.toLocalDate(), epoch(t.toLocalDate().atStartOfDay()), epoch(t)));
				tel.put(new JSONObject().put("date", t.format(TS)).put("totalActivePower", round(p, 1))
						.put("dcVoltage", p > 0 ? round(380 + p / 1000, 1) : 0).put("groundFaultResistance", 11000.0)
						.put("powerLimit", 100.0).put("totalEnergy", round(total, 0)).put("temperature", round(24 + 20 * p / (peak * 1000), 1))
						.put("inverterMode", p > 0 ? "MPPT" : "SLEEPING").put("operationMode", 0)
						.put("L1Data", new JSONObject().put("acCurrent", round(p / volts, 2)).put("acVoltage", volts)
								.put("acFrequency", us ? 60.0 : 50.0).put("apparentPower", round(p * 1.01, 1))
								.put("activePower", round(p, 1)).put("reactivePower", round(p * 0.1, 1)).put("cosPhi", 1.0)));
			}
			return new JSONObject().put("data", new JSONObject().put("count", tel.length()).put("telemetries", tel));
		}
	}

	static double round(double v, int places) {
		double f = Math.pow(10, places);
		return Math.round(v * f) / f;
	}

	/** NOAA sunrise equation: {sunrise, solar noon, sunset} in minutes after 00:00 UTC of date d. */
	static double[] noaa(double lat, double lng, LocalDate d) {
		double jd = d.toEpochDay() + 2440587.5 + 0.5 - lng / 360, jc = (jd - 2451545) / 36525;
		double l0 = Math.toRadians((280.46646 + jc * (36000.76983 + jc * 0.0003032)) % 360);
		double m = Math.toRadians(357.52911 + jc * (35999.05029 - 0.0001537 * jc));
		double e = 0.016708634 - jc * (0.000042037 + 0.0000001267 * jc);
		double c = Math.sin(m) * (1.914602 - jc * (0.004817 + 0.000014 * jc)) + Math.sin(2 * m) * (0.019993 - 0.000101 * jc) + Math.sin(3 * m) * 0.000289;
		double om = Math.toRadians(125.04 - 1934.136 * jc);
		double lambda = Math.toRadians(Math.toDegrees(l0) + c - 0.00569 - 0.00478 * Math.sin(om));
		double eps = Math.toRadians(23 + (26 + (21.448 - jc * (46.815 + jc * (0.00059 - jc * 0.001813))) / 60) / 60 + 0.00256 * Math.cos(om));
		double decl = Math.asin(Math.sin(eps) * Math.sin(lambda)), y = Math.pow(Math.tan(eps / 2), 2);
		double eqt = 4 * Math.toDegrees(y * Math.sin(2 * l0) - 2 * e * Math.sin(m) + 4 * e * y * Math.sin(m) * Math.cos(2 * l0)
				- 0.5 * y * y * Math.sin(4 * l0) - 1.25 * e * e * Math.sin(2 * m));
		double la = Math.toRadians(lat);
		double cosHa = Math.cos(Math.toRadians(90.833)) / (Math.cos(la) * Math.cos(decl)) - Math.tan(la) * Math.tan(decl);
		double ha = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHa))));
		double noon = 720 - 4 * lng - eqt;
		return new double[] {noon - 4 * ha, noon, noon + 4 * ha};
	}

	// ---------------------------------------------------------------- record store and plain files

	private JSONObject create(String coll, JSONObject in) throws JSONException {
		JSONObject o = new JSONObject(in.toString());
		o.put("_id", String.format("%08x%016x", clock.instant().getEpochSecond(), ++seq));
		o.put("_created", clock.instant().truncatedTo(ChronoUnit.MILLIS).toString());
		store.computeIfAbsent(coll, k -> new ArrayList<>()).add(o);
		return o;
	}

	private JSONObject smtpRecord(String platform) throws JSONException {
		return new JSONObject(smtp.toString()).put("platform", platform);
	}

	private Reply records(String method, String path, Map<String, String> q, String body) throws Exception {
		if (!path.startsWith("/rest/")) {
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (name.startsWith("globals-smtp-") && name.endsWith(".json"))
				return Reply.json(new JSONArray().put(smtpRecord(name.substring(13, name.length() - 5))));
			Path f = data.resolve("files").resolve(name);
			if (name.isEmpty() || !Files.isRegularFile(f)) return Reply.text(404, "Not found");
			return new Reply(200, Files.readString(f), name.endsWith(".json") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
		}
		// "/rest/<collection>" is the collection; "/rest/<collection>/<id>" one record, even with an empty id
		String[] p = path.substring(6).split("/", 2);
		String coll = p[0], id = p.length > 1 ? p[1] : null;
		List<JSONObject> c = store.computeIfAbsent(coll, k -> new ArrayList<>());
		JSONObject found = null;
		for (JSONObject o : c) if (o.getString("_id").equals(id)) found = o;
		if (id != null && found == null) return Reply.text(404, "Record not found");
		switch (method) {
			case "GET": {
				if (found != null) return Reply.json(found);
				JSONObject f = new JSONObject(q.getOrDefault("q", "{}"));
				List<JSONObject> out = new ArrayList<>();
				for (JSONObject o : c) {
					boolean ok = true;
					for (Iterator<String> it = f.keys(); it.hasNext();) {
						String k = it.next();
						ok &= o.has(k) && String.valueOf(o.opt(k)).equals(String.valueOf(f.get(k)));
					}
					if (ok) out.add(o);
				}
				String sort = q.get("sort");
				if (sort != null) {
					out.sort(Comparator.comparing(o -> String.valueOf(o.opt(sort))));
					if ("-1".equals(q.get("dir"))) Collections.reverse(out);
				}
				return Reply.json(new JSONArray(out));
			}
			case "POST": case "PUT": case "PATCH": {
				JSONObject in = new JSONObject(body);
				if (found == null && !method.equals("POST")) return Reply.text(400, "No record id");
				if (found == null) return new Reply(201, create(coll, in).toString(), "application/json; charset=utf-8");
				if (method.equals("PUT")) {
					for (String k : new ArrayList<>(toList(found.keys()))) if (!k.startsWith("_")) found.remove(k);
				}
				for (Iterator<String> it = in.keys(); it.hasNext();) {
					String k = it.next();
					if (!k.equals("_id") && !k.equals("_created")) found.put(k, in.get(k));
				}
				found.put("_changed", clock.instant().truncatedTo(ChronoUnit.MILLIS).toString());
				return Reply.json(found);
			}
			case "DELETE":
				if (found == null) return Reply.text(400, "No record id");
				c.remove(found);
				return Reply.json(new JSONObject().put("result", new JSONArray().put(id)));
			default: return Reply.text(405, "Method not allowed");
		}
	}

	private static List<String> toList(Iterator<String> it) {
		List<String> l = new ArrayList<>();
		it.forEachRemaining(l::add);
		return l;
	}

	// ---------------------------------------------------------------- weather, sun times, geocoding

	private JSONObject nearest(double lat, double lng) throws JSONException {
		JSONObject best = null;
		double bd = Double.MAX_VALUE;
		for (int i = 0; i < places.length(); i++) {
			JSONObject p = places.getJSONObject(i);
			double dl = p.getDouble("lat") - lat, dg = (p.getDouble("lng") - lng) * Math.cos(Math.toRadians(lat)), dd = dl * dl + dg * dg;
			if (dd < bd) { bd = dd; best = p; }
		}
		return bd < 9 ? best : null; // within about 3 degrees
	}

	private Reply weather(Map<String, String> q) throws Exception {
		// Only lat and lon locate the place and appid is never read, so a request without a key is
		// answered, unlike the public weather API, which refuses it with 401; a missing lat or lon
		// gives 500 here instead of that API's 400.
		double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon"));
		// Any units value other than imperial gives Celsius, including none at all, whereas the
		// public weather API gives Kelvin when units is absent or standard.
		boolean imp = "imperial".equals(q.get("units"));
		Instant now = clock.instant();
		JSONObject place = nearest(lat, lon);
		ZoneId zone = place != null ? ZoneId.of(place.getString("timezone")) : ZoneOffset.ofHours((int) Math.round(lon / 15));
		LocalDate d = now.atZone(zone).toLocalDate();
		long seed = d.toEpochDay() * 1000003 + Math.round(lat * 100) * 7919 + Math.round(lon * 100);
		Random r = new Random(seed);
		double solarHour = ((now.getEpochSecond() / 3600.0 + lon / 15) % 24 + 24) % 24;
		double season = -Math.cos(2 * Math.PI * (d.getDayOfYear() - 20) / 365.25) * Math.signum(lat);
		double c = 27 - 0.3 * Math.abs(lat) + 0.25 * Math.abs(lat) * season + 5 * Math.cos(2 * Math.PI * (solarHour - 15) / 24) + 4 * (r.nextDouble() - 0.5);
		int clouds = (int) (r.nextDouble() * 100);
		boolean rain = clouds > 60 && r.nextDouble() > 0.5;
		double wind = 1 + 7 * r.nextDouble();
		double[] m = noaa(lat, lon, d);
		long base = d.atStartOfDay(ZoneOffset.UTC).toEpochSecond(), rise = base + Math.round(m[0] * 60), set = base + Math.round(m[2] * 60);
		boolean day = now.getEpochSecond() >= rise && now.getEpochSecond() < set;
		String code = rain ? "10" : clouds < 11 ? "01" : clouds < 25 ? "02" : clouds < 50 ? "03" : "04";
		String main = rain ? "Rain" : clouds < 11 ? "Clear" : "Clouds";
		String desc = rain ? "light rain" : clouds < 11 ? "clear sky" : clouds < 25 ? "few clouds" : clouds < 50 ? "scattered clouds" : "overcast clouds";
		java.util.function.DoubleUnaryOperator t = x -> round(imp ? x * 9 / 5 + 32 : x, 2);
		JSONObject o = new JSONObject();
		o.put("coord", new JSONObject().put("lon", lon).put("lat", lat));
		o.put("weather", new JSONArray().put(new JSONObject().put("id", rain ? 500 : clouds < 11 ? 800 : 801 + Math.min(3, clouds / 25))
				.put("main", main).put("description", desc).put("icon", code + (day ? "d" : "n"))));
		o.put("base", "stations");
		o.put("main", new JSONObject().put("temp", t.applyAsDouble(c)).put("feels_like", t.applyAsDouble(c - wind * 0.3))
				.put("temp_min", t.applyAsDouble(c - 1.5)).put("temp_max", t.applyAsDouble(c + 1.5))
				.put("pressure", 1000 + r.nextInt(30)).put("humidity", 35 + clouds / 2));
		o.put("visibility", rain ? 6000 : 10000);
		o.put("wind", new JSONObject().put("speed", round(imp ? wind * 2.237 : wind, 2)).put("deg", r.nextInt(360)).put("gust", round((imp ? wind * 2.237 : wind) * 1.6, 2)));
		o.put("clouds", new JSONObject().put("all", clouds));
		o.put("dt", now.getEpochSecond());
		o.put("sys", new JSONObject().put("type", 2).put("id", 2000000 + Math.abs((int) (seed % 99999)))
				.put("country", place != null ? place.getString("country_code").toUpperCase() : "").put("sunrise", rise).put("sunset", set));
		o.put("timezone", zone.getRules().getOffset(now).getTotalSeconds());
		o.put("id", place != null ? 5000000 + Math.abs(place.getString("city").hashCode() % 100000) : 0);
		o.put("name", place != null ? place.getString("city") : "");
		o.put("cod", 200);
		return Reply.json(o);
	}

	private Reply sunTimes(Map<String, String> q) throws Exception {
		double lat = Double.parseDouble(q.get("lat")), lng = Double.parseDouble(q.get("lng"));
		String ds = q.getOrDefault("date", "today");
		LocalDate d = ds.equals("today") ? LocalDate.now(clock.withZone(ZoneOffset.UTC)) : LocalDate.parse(ds);
		double[] m = noaa(lat, lng, d);
		OffsetDateTime base = d.atStartOfDay().atOffset(ZoneOffset.UTC);
		java.util.function.DoubleFunction<String> f = x -> base.plusSeconds(Math.round(x * 60)).format(ISO);
		// formatted is never read, so times are always ISO 8601 in UTC, which the public sun-times
		// API gives only with formatted=0; its default gives 12-hour text.
		JSONObject res = new JSONObject().put("sunrise", f.apply(m[0])).put("sunset", f.apply(m[2])).put("solar_noon", f.apply(m[1]))
				.put("day_length", Math.round((m[2] - m[0]) * 60));
		return Reply.json(new JSONObject().put("results", res).put("status", "OK").put("tzid", "UTC"));
	}

	private Reply geocode(Map<String, String> q) throws Exception {
		// The key parameter is never read, so a request without one is answered, unlike the public
		// geocoder, which refuses it with 401.
		String text = q.getOrDefault("q", "").trim();
		JSONObject best = null;
		if (text.matches("-?\\d+(\\.\\d+)?\\s*[,+ ]\\s*-?\\d+(\\.\\d+)?")) {
			String[] ll = text.split("\\s*[,+ ]\\s*");
			best = nearest(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
		} else {
			int bs = 0;
			for (int i = 0; i < places.length(); i++) {
				JSONObject p = places.getJSONObject(i);
				int score = 0;
				for (String tok : text.toLowerCase().split(",")) {
					tok = tok.trim();
					if (tok.length() < 2) continue;
					for (String k : new String[] {"road", "city", "state", "state_code", "postcode", "country", "country_code"})
						if (p.has(k) && (tok.contains(p.getString(k).toLowerCase()) || p.getString(k).toLowerCase().equals(tok))) { score++; break; }
				}
				if (score > bs) { bs = score; best = p; }
			}
		}
		JSONArray results = new JSONArray();
		if (best != null) {
			JSONObject comp = new JSONObject().put("_type", best.has("road") ? "building" : "city");
			for (Iterator<String> it = best.keys(); it.hasNext();) {
				String k = it.next();
				if (!k.equals("lat") && !k.equals("lng") && !k.equals("timezone")) comp.put(k, best.get(k));
			}
			comp.put("ISO_3166-1_alpha-2", best.getString("country_code").toUpperCase());
			String formatted = (best.has("road") ? best.optString("road") + " " + best.optString("house_number") + ", " : "")
					+ best.optString("postcode") + " " + best.getString("city") + ", " + best.getString("country");
			// At most one result is given, with confidence always 9, while the public geocoder can
			// return several and sets confidence from the size of the matched area.
			results.put(new JSONObject().put("components", comp).put("confidence", 9).put("formatted", formatted)
					.put("geometry", new JSONObject().put("lat", best.getDouble("lat")).put("lng", best.getDouble("lng"))));
		}
		long now = clock.instant().getEpochSecond();
		JSONObject o = new JSONObject();
		o.put("documentation", "https://opencagedata.com/api");
		o.put("licenses", new JSONArray().put(new JSONObject().put("name", "see attribution guide").put("url", "https://opencagedata.com/credits")));
		// remaining is 2499 on every call, unlike the public geocoder, whose count drops with each
		// request.
		o.put("rate", new JSONObject().put("limit", 2500).put("remaining", 2499).put("reset", (now / 86400 + 1) * 86400));
		o.put("results", results);
		o.put("status", new JSONObject().put("code", 200).put("message", "OK"));
		o.put("timestamp", new JSONObject().put("created_http", DateTimeFormatter.RFC_1123_DATE_TIME.format(clock.instant().atZone(ZoneOffset.UTC)))
				.put("created_unix", now));
		o.put("total_results", results.length());
		return Reply.json(o);
	}
}
