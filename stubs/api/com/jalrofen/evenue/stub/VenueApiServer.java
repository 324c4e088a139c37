/*
 * Stand-in for the venue API server that the app calls (stubs/): the real server can't be had here.
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) answering GET
 * /associateapi/<name>.aspx?<params> as ../shared/api.md describes, and /images/<name>.png with a
 * plain picture. Its data live in memory, starting from venue-api-seed.json: what one call stores,
 * the next call reads. What it can't send (a verification SMS, a forgotten password) it prints.
 * The app reaches it through the JVM's proxy setting: http.proxyHost=127.0.0.1, http.proxyPort=port().
 */
package com.jalrofen.evenue.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;

import javax.imageio.ImageIO;

public class VenueApiServer {

	private static final String MEDIA = "http://media.example/";
	private static final String DATE = "dd-MM-yyyy";

	private final HttpServer server;
	private final Random random = new Random();
	private final JSONObject seed;
	/** The stored rows by kind: associates, users, ratings, favourites, enquiries, photos, videos, dayevents, timeevents, feedback, helpus. */
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private int lastId = 1000;

	private VenueApiServer(int port) throws IOException, JSONException {
		InputStream in = VenueApiServer.class.getResourceAsStream("/venue-api-seed.json");
		seed = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		for (String kind : new String[] { "associates", "users", "ratings", "photos", "videos", "enquiries",
				"dayevents", "timeevents", "favourites", "feedback", "helpus" }) {
			JSONArray rows = seed.optJSONArray(kind);
			List<JSONObject> table = new ArrayList<JSONObject>();
			for (int i = 0; rows != null && i < rows.length(); i++) {
				table.add(rows.getJSONObject(i));
			}
			tables.put(kind, table);
		}
		for (JSONObject row : table("ratings")) {
			row.put("Id", nextId());
		}
		for (String kind : new String[] { "photos", "videos" }) {
			for (JSONObject row : table(kind)) {
				row.put("id", nextId());
				row.put("url", MEDIA + (kind.equals("photos") ? "images/" + row.getString("name") + ".png"
						: "videos/" + row.getString("name") + ".mp4"));
			}
		}
		for (JSONObject venue : table("associates")) {
			venue.put("profilephoto", MEDIA + "images/venue" + venue.getString("associateid") + ".png");
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> serve(exchange));
		server.start();
	}

	/** Starts the stand-in on the port given (0: any free one). */
	public static VenueApiServer start(int port) throws IOException, JSONException {
		return new VenueApiServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The stored rows of one kind, as the calls left them. */
	public synchronized List<JSONObject> table(String kind) {
		return tables.get(kind);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		int code = 200;
		try {
			if (path.startsWith("/images/")) {
				body = picture(path);
				type = "image/png";
			} else if (path.startsWith("/associateapi/") && path.endsWith(".aspx")) {
				String name = path.substring("/associateapi/".length(), path.length() - ".aspx".length());
				synchronized (this) {
					body = call(name, params(exchange.getRequestURI().getRawQuery())).toString().getBytes("UTF-8");
				}
			} else {
				code = 404;
				body = "not found".getBytes("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> params(String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8").trim());
			}
		}
		return params;
	}

	private JSONObject call(String name, Map<String, String> p) throws JSONException {
		switch (name) {
		case "associateapi":
			return names(p.get("requesttype"), seed.getJSONArray(p.get("requesttype")));
		case "citylistapi":
			return names("city", seed.getJSONObject("city").optJSONArray(p.get("state")));
		case "locationlistallapi":
			return names("location", seed.getJSONObject("location").optJSONArray(p.get("city")));
		case "usedstatelistapi":
			return used("state", null, null);
		case "usedcitylistapi":
			return used("city", p.get("state"), null);
		case "locationlistapi":
			return used("location", p.get("state"), p.get("city"));
		case "eventlistapi": {
			JSONArray all = new JSONArray();
			for (String kind : new String[] { "DayCategory", "HourCategory" }) {
				JSONArray list = seed.getJSONArray(kind);
				for (int i = 0; i < list.length(); i++) {
					all.put(list.getString(i));
				}
			}
			return names("eventcategory", all);
		}
		case "registeruser":
			return registerUser(p);
		case "approvecustomer": {
			JSONObject user = find("users", "mobileno", p.get("mobileno"));
			if (user == null || !user.optString("otp").equals(p.get("otpcode"))) {
				return fail("Invalid verification code");
			}
			user.put("approved", true);
			return ok(user.getString("userid"));
		}
		case "feedback":
		case "helpus":
			if (find("users", "userid", p.get("userid")) == null) {
				return fail("please registered first");
			}
			table(name).add(new JSONObject(p));
			return ok("Thank you");
		case "searchassociateapi":
			return search(p);
		case "viewfavoriteapi": {
			JSONArray rows = new JSONArray();
			for (JSONObject favourite : table("favourites")) {
				if (favourite.getString("userid").equals(p.get("userid"))) {
					JSONObject row = venueRow(find("associates", "associateid", favourite.getString("associateid")));
					row.put("favoriteid", favourite.getInt("favoriteid"));
					rows.put(row);
				}
			}
			return rows.length() > 0 ? ok(rows) : fail("There is no venue in favourite list");
		}
		case "favoriteapi": {
			JSONObject favourite = favourite(p);
			if (favourite == null) {
				favourite = new JSONObject().put("favoriteid", nextId()).put("userid", p.get("userid"))
						.put("associateid", p.get("associateid")).put("category", p.get("category"));
				table("favourites").add(favourite);
			}
			return ok(favourite.getInt("favoriteid"));
		}
		case "chkfavoriteapi": {
			JSONObject favourite = favourite(p);
			return ok(favourite == null ? 0 : favourite.getInt("favoriteid"));
		}
		case "removefavoriteapi":
			table("favourites").remove(favourite(p));
			return ok(0);
		case "gettotalrating": {
			List<JSONObject> ratings = rows("ratings", "associateid", p.get("associateid"));
			return ok(new JSONArray().put(new JSONObject().put("Average", average(ratings)).put("Total", String.valueOf(ratings.size()))));
		}
		case "ratingmembersapi":
			return ratings(p.get("associateid"));
		case "ratingupdateapi":
			for (JSONObject rating : rows("ratings", "associateid", p.get("associateid"))) {
				if (rating.getString("userid").equals(p.get("userid"))) {
					return fail("you are already Rate this Venue");
				}
			}
			table("ratings").add(new JSONObject().put("Id", nextId()).put("associateid", p.get("associateid"))
					.put("userid", p.get("userid")).put("Rating", Double.parseDouble(p.get("rating")))
					.put("review", p.get("review")).put("dateon", now("yyyy-MM-dd HH:mm:ss")));
			return ok("Rating saved");
		case "ratingchangeapi": {
			JSONObject rating = find("ratings", "Id", p.get("ratingid"));
			if (rating == null) {
				return fail("No such rating");
			}
			rating.put("Rating", Double.parseDouble(p.get("rating"))).put("review", p.get("review"));
			return ok("Rating changed");
		}
		case "enquiryapi":
			if (find("associates", "associateid", p.get("associateid")) == null) {
				return fail("No such venue");
			}
			table("enquiries").add(new JSONObject().put("associateid", p.get("associateid")).put("etype", p.get("etype"))
					.put("Name", p.get("name")).put("Mobileno", p.get("mobileno")).put("State", p.get("state"))
					.put("City", p.get("city")).put("Emailid", p.get("emailid")).put("Category", p.get("category"))
					.put("Dateon", now("yyyy-MM-dd HH:mm")));
			return ok("Enquiry sent");
		case "gettotalenquiryviews":
			return ok(new JSONArray().put(new JSONObject().put("totalviews", String.valueOf(enquiries(p.get("associateid"), true).size()))));
		case "gettotalenquiryapi":
			return ok(new JSONArray().put(new JSONObject().put("totalenquiry", String.valueOf(enquiries(p.get("associateid"), false).size()))));
		case "enquirylistapi":
			return enquiryList(p.get("associateid"), p.get("etype"));
		case "photolistapi":
			return media("photos", "photoid", p.get("associateid"));
		case "videolistapi":
			return media("videos", "videoid", p.get("associateid"));
		case "removephotoapi":
			return remove("photos", p.get("associateid"), p.get("photoid"));
		case "removevideoapi":
			return remove("videos", p.get("associateid"), p.get("videoid"));
		case "dayeventlistapi":
			return dayEvents(p);
		case "timeeventlistapi": {
			JSONArray rows = new JSONArray();
			for (JSONObject event : rows("timeevents", "associateid", p.get("associateid"))) {
				if (inMonth(parse(event.getString("dateon")), p)) {
					rows.put(new JSONObject(event, new String[] { "description", "dateon", "timefrom", "timeto" }));
				}
			}
			return rows.length() > 0 ? ok(rows) : fail("No event found");
		}
		case "checklogin": {
			JSONObject venue = find("associates", "username", p.get("username"));
			if (venue == null || !venue.getString("password").equals(p.get("password"))) {
				return fail("Invalid username or password");
			}
			return ok(new JSONArray().put(new JSONObject().put("associateid", venue.getString("associateid"))
					.put("isdisplayevent", venue.getInt("isdisplayevent"))));
		}
		case "forgetpassword": {
			JSONObject venue = find("associates", "username", p.get("username"));
			if (venue == null) {
				return fail("Username is not registered");
			}
			System.out.println("SMS to " + venue.getString("mobile") + ": Your password is " + venue.getString("password"));
			return ok("Password sent");
		}
		case "registerassociate":
			return registerAssociate(p);
		case "associatedataapi": {
			JSONObject venue = find("associates", "associateid", p.get("associateid"));
			if (venue == null) {
				return fail("No such venue");
			}
			JSONObject row = new JSONObject(venue, new String[] { "venuename", "ownername", "mobile", "email", "location",
					"address", "pincode", "city", "state", "website", "speciality", "DayCategory", "DayCapacity",
					"HourCategory", "HourCapacity" });
			row.put("facility", join(venue.getJSONArray("facility"), ","));
			row.put("functiontype", join(venue.getJSONArray("functiontype"), ","));
			return ok(new JSONArray().put(row));
		}
		case "updateassociateprofile": {
			JSONObject venue = find("associates", "associateid", p.get("associateid"));
			if (venue == null) {
				return fail("No such venue");
			}
			for (String key : new String[] { "venuename", "ownername", "mobile", "location", "address", "pincode", "city",
					"state", "website", "speciality", "DayCategory", "DayCapacity", "HourCategory", "HourCapacity" }) {
				venue.put(key, p.get(key));
			}
			venue.put("email", p.get("emailid"));
			venue.put("facility", split(p.get("facility")));
			venue.put("functiontype", split(p.get("functiontype")));
			return ok("Profile updated");
		}
		case "changepasswordapi": {
			JSONObject venue = find("associates", "associateid", p.get("associateid"));
			if (venue == null || !venue.getString("username").equals(p.get("username"))) {
				return fail("Invalid username");
			}
			venue.put("password", p.get("password"));
			return ok("Password changed");
		}
		case "adddayeventapi": {
			Date from = parse(p.get("datefrom"));
			Date to = parse(p.get("dateto"));
			if (find("associates", "associateid", p.get("associateid")) == null || from == null || to == null || to.before(from)) {
				return fail("Invalid request");
			}
			table("dayevents").add(new JSONObject().put("associateid", p.get("associateid")).put("description", p.get("description"))
					.put("datefrom", p.get("datefrom")).put("dateto", p.get("dateto")));
			return ok("Event created");
		}
		case "addtimeeventapi":
			if (find("associates", "associateid", p.get("associateid")) == null || parse(p.get("dateon")) == null
					|| empty(p.get("timefrom")) || empty(p.get("timeto"))) {
				return fail("Invalid request");
			}
			table("timeevents").add(new JSONObject().put("associateid", p.get("associateid")).put("description", p.get("description"))
					.put("dateon", p.get("dateon")).put("timefrom", p.get("timefrom")).put("timeto", p.get("timeto")));
			return ok("Event created");
		default:
			return fail("Unknown request " + name);
		}
	}

	private JSONObject registerUser(Map<String, String> p) throws JSONException {
		for (String key : new String[] { "name", "mobileno", "state", "city", "emailid" }) {
			if (empty(p.get(key))) {
				return fail("Please fill in " + key);
			}
		}
		JSONObject user = find("users", "mobileno", p.get("mobileno"));
		if (user == null) {
			user = new JSONObject().put("userid", String.valueOf(nextId())).put("approved", false);
			table("users").add(user);
		}
		for (String key : new String[] { "name", "mobileno", "state", "city", "emailid" }) {
			user.put(key, p.get(key));
		}
		user.put("otp", String.format(Locale.US, "%04d", random.nextInt(10000)));
		System.out.println("SMS to " + p.get("mobileno") + ": Your verification code is " + user.getString("otp"));
		return ok(user.getString("userid"));
	}

	private JSONObject registerAssociate(Map<String, String> p) throws JSONException {
		for (String key : new String[] { "venuename", "ownername", "mobile", "username", "epin" }) {
			if (empty(p.get(key))) {
				return fail("Please fill in " + key);
			}
		}
		if (find("associates", "username", p.get("username")) != null) {
			return fail("This username is already registered");
		}
		// the registration pin is the first password
		JSONObject venue = new JSONObject().put("associateid", String.valueOf(nextId())).put("venuename", p.get("venuename"))
				.put("ownername", p.get("ownername")).put("mobile", p.get("mobile")).put("username", p.get("username"))
				.put("email", p.get("username")).put("epin", p.get("epin")).put("password", p.get("epin"))
				.put("facility", new JSONArray()).put("functiontype", new JSONArray()).put("isdisplayevent", 0);
		table("associates").add(venue);
		return ok(venue.getString("associateid"));
	}

	private JSONObject search(Map<String, String> p) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject venue : table("associates")) {
			if (venue.optString("state").equals(p.get("state")) && venue.optString("city").equals(p.get("city"))
					&& matches(p.get("location"), venue.optString("location"))
					&& matches(p.get("category"), category(venue)[0])
					&& (matches(p.get("functiontype"), "") || contains(venue.getJSONArray("functiontype"), p.get("functiontype")))) {
				JSONObject row = venueRow(venue);
				List<JSONObject> ratings = rows("ratings", "associateid", venue.getString("associateid"));
				String average = average(ratings);
				row.put("stars", String.valueOf(Math.round(Double.parseDouble(average))));
				row.put("avgrating", average);
				row.put("totalrating", String.valueOf(ratings.size()));
				rows.put(row);
			}
		}
		return rows.length() > 0 ? ok(rows) : fail("No venue found");
	}

	/** A venue as the search and favourites rows give it, without the rating fields. */
	private JSONObject venueRow(JSONObject venue) throws JSONException {
		JSONObject row = new JSONObject(venue, new String[] { "associateid", "venuename", "ownername", "mobile", "email",
				"epin", "location", "address", "pincode", "city", "state", "website", "speciality", "profilephoto",
				"latitude", "longitude", "isdisplayevent" });
		row.put("facility", join(venue.getJSONArray("facility"), ", "));
		row.put("functiontype", join(venue.getJSONArray("functiontype"), ", "));
		String[] category = category(venue);
		row.put("category", category[0]).put("capacity", category[1]).put("categorytype", category[2]);
		return row;
	}

	/** The venue's category, capacity and category type: its day-wise category, else its hour-wise one. */
	private static String[] category(JSONObject venue) {
		String day = venue.optString("DayCategory");
		if (!empty(day) && !day.equals("Not Available")) {
			return new String[] { day, venue.optString("DayCapacity"), "day" };
		}
		return new String[] { venue.optString("HourCategory"), venue.optString("HourCapacity"), "hour" };
	}

	private JSONObject ratings(String associateId) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject rating : rows("ratings", "associateid", associateId)) {
			JSONObject user = find("users", "userid", rating.getString("userid"));
			rows.put(new JSONObject().put("Id", rating.getInt("Id")).put("associateid", associateId)
					.put("Rating", rating.get("Rating")).put("dateon", rating.getString("dateon"))
					.put("review", rating.getString("review")).put("Name", user == null ? "" : user.optString("name"))
					.put("mobileno", user == null ? "" : user.optString("mobileno")).put("userid", rating.getString("userid")));
		}
		return rows.length() > 0 ? ok(rows) : fail("No rating yet");
	}

	private List<JSONObject> enquiries(String associateId, boolean views) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject enquiry : rows("enquiries", "associateid", associateId)) {
			if (enquiry.optString("etype").equals("VIEWS") == views) {
				list.add(enquiry);
			}
		}
		return list;
	}

	private JSONObject enquiryList(String associateId, String etype) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject enquiry : rows("enquiries", "associateid", associateId)) {
			if (enquiry.optString("etype").equalsIgnoreCase(etype)) {
				JSONObject row = new JSONObject(enquiry, new String[] { "Name", "Mobileno", "State", "City", "Emailid", "Dateon", "Category" });
				JSONObject user = find("users", "userid", enquiry.optString("userid"));
				if (user != null) {
					row.put("Name", user.optString("name")).put("Mobileno", user.optString("mobileno")).put("State", user.optString("state"))
							.put("City", user.optString("city")).put("Emailid", user.optString("emailid"))
							.put("Category", category(find("associates", "associateid", associateId))[0]);
				}
				rows.put(row);
			}
		}
		return rows.length() > 0 ? ok(rows) : fail("there is no user enquery");
	}

	private JSONObject media(String kind, String idKey, String associateId) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject item : rows(kind, "associateid", associateId)) {
			rows.put(new JSONObject().put(idKey, String.valueOf(item.getInt("id"))).put("url", item.getString("url")));
		}
		return ok(rows);
	}

	private JSONObject remove(String kind, String associateId, String id) throws JSONException {
		for (JSONObject item : rows(kind, "associateid", associateId)) {
			if (String.valueOf(item.getInt("id")).equals(id)) {
				table(kind).remove(item);
				return ok("Removed");
			}
		}
		return fail("Invalid request");
	}

	/** One row per booked day of the month asked for, each booking's days together. */
	private JSONObject dayEvents(Map<String, String> p) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject event : rows("dayevents", "associateid", p.get("associateid"))) {
			Calendar day = Calendar.getInstance();
			day.setTime(parse(event.getString("datefrom")));
			Date to = parse(event.getString("dateto"));
			for (; !day.getTime().after(to); day.add(Calendar.DAY_OF_MONTH, 1)) {
				if (inMonth(day.getTime(), p)) {
					rows.put(new JSONObject(event, new String[] { "description", "datefrom", "dateto" })
							.put("dateon", new SimpleDateFormat(DATE, Locale.US).format(day.getTime())));
				}
			}
		}
		return rows.length() > 0 ? ok(rows) : fail("No event found");
	}

	private static boolean inMonth(Date date, Map<String, String> p) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return String.valueOf(calendar.get(Calendar.MONTH) + 1).equals(p.get("month"))
				&& String.valueOf(calendar.get(Calendar.YEAR)).equals(p.get("year"));
	}

	private JSONObject used(String key, String state, String city) throws JSONException {
		Set<String> values = new LinkedHashSet<String>();
		for (JSONObject venue : table("associates")) {
			if ((state == null || venue.optString("state").equals(state)) && (city == null || venue.optString("city").equals(city))
					&& !empty(venue.optString(key))) {
				values.add(venue.optString(key));
			}
		}
		return names(key, new JSONArray(values));
	}

	private JSONObject favourite(Map<String, String> p) throws JSONException {
		for (JSONObject favourite : table("favourites")) {
			if (favourite.getString("userid").equals(p.get("userid")) && favourite.getString("associateid").equals(p.get("associateid"))) {
				return favourite;
			}
		}
		return null;
	}

	private static String average(List<JSONObject> ratings) throws JSONException {
		if (ratings.isEmpty()) {
			return "0";
		}
		double sum = 0;
		for (JSONObject rating : ratings) {
			sum += rating.getDouble("Rating");
		}
		return String.format(Locale.US, "%.1f", sum / ratings.size());
	}

	private static JSONObject names(String key, JSONArray values) throws JSONException {
		JSONArray rows = new JSONArray();
		for (int i = 0; values != null && i < values.length(); i++) {
			rows.put(new JSONObject().put(key, values.getString(i)));
		}
		return rows.length() > 0 ? ok(rows) : fail("No record found");
	}

	private List<JSONObject> rows(String kind, String key, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : table(kind)) {
			if (row.optString(key).equals(value)) {
				found.add(row);
			}
		}
		return found;
	}

	private JSONObject find(String kind, String key, String value) {
		List<JSONObject> found = rows(kind, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private static boolean matches(String asked, String value) {
		return "All".equals(asked) || value.equals(asked);
	}

	private static boolean contains(JSONArray list, String value) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (list.getString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	private static String join(JSONArray list, String separator) throws JSONException {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.length(); i++) {
			text.append(i > 0 ? separator : "").append(list.getString(i));
		}
		return text.toString();
	}

	private static JSONArray split(String text) {
		JSONArray list = new JSONArray();
		for (String item : (text == null ? "" : text).split(",")) {
			if (!item.trim().isEmpty()) {
				list.put(item.trim());
			}
		}
		return list;
	}

	private static Date parse(String date) {
		if (empty(date)) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
		format.setLenient(false);
		try {
			return format.parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	private int nextId() {
		return ++lastId;
	}

	private static JSONObject ok(Object data) throws JSONException {
		return new JSONObject().put("status", true).put("msg", "Success").put("data", data);
	}

	private static JSONObject fail(String message) throws JSONException {
		return new JSONObject().put("status", false).put("msg", message).put("data", new JSONArray());
	}

	/** A plain picture for /images/<name>.png, its colour taken from the name. */
	private static byte[] picture(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
