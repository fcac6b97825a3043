/*
 * Stand-in for the app's server: the API endpoints and their in-memory state (part of FakeServer).
 * Answers {"code":int,"errMsg":string,"result":...} with the bean field names of
 * com.fennelin.parenting.data.bean as keys and Dates as "yyyy-MM-dd HH:mm:ss"; content comes from
 * data.json; media under http://api.example/media/ is made in code (Media).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

final class Api {

	static final String BASE = "http://api.example/";
	static final String MEDIA = BASE + "media/";

	static final class Response {
		int status = 200;
		String contentType = "application/json;charset=utf-8";
		byte[] body;
		final Map<String, String> headers = new LinkedHashMap<>();
	}

	static final class Upload {
		String fileName;
		String contentType;
		byte[] bytes;
	}

	// ------------------------------------------------------------ state

	static final class U {
		String id, phone, password, name, blood, birthDate, headImg, signature, mac;
		int sex, type, status;
	}

	static final class C {
		String id, ownerId, title, content, img, userName, ageTitle, category, createTime;
		int type;
		long num;
		List<Integer> ages = new ArrayList<>();
		final List<String> resources = new ArrayList<>();
		final Set<String> collectors = new HashSet<>();
	}

	static final class R {
		String id, ownerId, title, author, categoryId, summary, content, imageUrl, file, mimeType;
		int type;
		long num;
		List<Integer> ages = new ArrayList<>();
		final Set<String> collectors = new HashSet<>();
	}

	static final class A {
		String id, categoryId, title, summary, content, imageUrl;
		final Set<String> collectors = new HashSet<>();
	}

	static final class Q {
		String id, userId, content, createTime, updateTime;
		final List<Ans> answers = new ArrayList<>();
	}

	static final class Ans {
		String id, userId, content, createTime;
		final List<Map<String, Object>> replys = new ArrayList<>();
	}

	static final class Alb {
		String id, userId, content, address, createTime;
		List<String> photos = new ArrayList<>();
	}

	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private final AtomicInteger ids = new AtomicInteger(1000);

	private final Map<String, U> usersByPhone = new HashMap<>();
	private final Map<String, U> tokens = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, String> ageSections = new LinkedHashMap<>();
	private final List<Map<String, Object>> courseCategories = new ArrayList<>();
	private final List<JsonObject> ecdCategories = new ArrayList<>();
	private final Map<String, C> courses = new LinkedHashMap<>();
	private final Map<String, R> resources = new LinkedHashMap<>();
	private final List<Map<String, Object>> articleCategories = new ArrayList<>();
	private final Map<String, A> articles = new LinkedHashMap<>();
	private final Map<String, Map<String, Object>> signs = new HashMap<>(); // cards by star sign and by zodiac animal
	private final Map<String, Integer> hotWords = new LinkedHashMap<>();
	private final List<Q> questions = new ArrayList<>();
	private final List<Alb> albums = new ArrayList<>();
	private final Map<String, Upload> uploads = new HashMap<>();
	final List<Map<String, String>> feedback = new ArrayList<>();
	final List<Map<String, String>> mobiles = new ArrayList<>();
	volatile String updateVersion = "1.0";

	Api() {
		load();
	}

	synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	// ------------------------------------------------------------ content

	private void load() {
		JsonObject d;
		try (Reader r = new InputStreamReader(openData(), StandardCharsets.UTF_8)) {
			d = JsonParser.parseReader(r).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("stubs/server/server/data.json not found", e);
		}
		for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("ageSections").entrySet()) {
			ageSections.put(e.getKey(), e.getValue().getAsString());
		}
		for (JsonElement e : d.getAsJsonArray("courseCategories")) {
			JsonObject o = e.getAsJsonObject();
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("name", str(o, "name"));
			m.put("description", str(o, "description"));
			m.put("imageUrl", MEDIA + "img/" + str(o, "imageUrl"));
			m.put("type", o.get("type").getAsInt());
			m.put("ages", ints(o.getAsJsonArray("ages")));
			courseCategories.add(m);
		}
		for (JsonElement e : d.getAsJsonArray("ecdCategories")) {
			ecdCategories.add(e.getAsJsonObject());
		}
		for (JsonElement e : d.getAsJsonArray("resources")) {
			JsonObject o = e.getAsJsonObject();
			R r = new R();
			r.id = str(o, "id");
			r.title = str(o, "title");
			r.type = o.get("type").getAsInt();
			r.author = str(o, "author");
			r.categoryId = str(o, "categoryId");
			r.ages = ints(o.getAsJsonArray("ages"));
			r.summary = str(o, "summary");
			r.num = o.get("num").getAsLong();
			r.imageUrl = MEDIA + "img/ecd-" + r.id + ".png";
			r.content = o.has("content") ? str(o, "content")
					: "<h3>" + r.title + "</h3><p>" + r.summary + "</p><img src=\"" + r.imageUrl + "\"/>";
			if (r.type == 2) {
				r.file = MEDIA + "audio/ecd-" + r.id + ".wav";
				r.mimeType = "audio/x-wav";
			} else if (r.type == 3) {
				r.file = MEDIA + "video/ecd-" + r.id + ".mp4";
				r.mimeType = "video/mp4";
			}
			resources.put(r.id, r);
		}
		for (JsonElement e : d.getAsJsonArray("courses")) {
			JsonObject o = e.getAsJsonObject();
			C c = new C();
			c.id = str(o, "id");
			c.title = str(o, "title");
			c.content = str(o, "content");
			c.category = str(o, "category");
			c.ages = ints(o.getAsJsonArray("ages"));
			c.ageTitle = str(o, "ageTitle");
			c.userName = str(o, "userName");
			c.createTime = str(o, "createTime");
			c.type = o.get("type").getAsInt();
			c.num = o.get("num").getAsLong();
			c.img = MEDIA + "img/course-" + c.id + ".png";
			for (JsonElement id : o.getAsJsonArray("resources")) {
				c.resources.add(id.getAsString());
			}
			courses.put(c.id, c);
		}
		for (JsonElement e : d.getAsJsonArray("articleCategories")) {
			JsonObject o = e.getAsJsonObject();
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", str(o, "id"));
			m.put("name", str(o, "name"));
			articleCategories.add(m);
		}
		for (JsonElement e : d.getAsJsonArray("articles")) {
			JsonObject o = e.getAsJsonObject();
			A a = new A();
			a.id = str(o, "id");
			a.categoryId = str(o, "categoryId");
			a.title = str(o, "title");
			a.summary = str(o, "summary");
			a.imageUrl = MEDIA + "img/article-" + a.id + ".png";
			a.content = str(o, "content") + "<img src=\"" + a.imageUrl + "\"/>";
			articles.put(a.id, a);
		}
		for (String k : new String[] { "signs", "zodiacs" }) {
			for (Map.Entry<String, JsonElement> e : d.getAsJsonObject(k).entrySet()) {
				JsonObject o = e.getValue().getAsJsonObject();
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("name", str(o, "name"));
				m.put("content", str(o, "content"));
				m.put("imageUrl", MEDIA + "img/" + str(o, "imageUrl"));
				signs.put(e.getKey(), m);
			}
		}
		for (JsonElement e : d.getAsJsonArray("hotWords")) {
			hotWords.put(e.getAsString(), 0);
		}
	}

	/** data.json from the class path, else from stubs/server/server/ (Maven does not copy it to test-classes). */
	private static InputStream openData() throws IOException {
		InputStream in = Api.class.getResourceAsStream("data.json");
		if (in != null) {
			return in;
		}
		List<File> candidates = new ArrayList<>();
		candidates.add(new File("stubs/server/server/data.json"));
		try {
			File classes = new File(Api.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			// target/test-classes -> project root
			candidates.add(new File(classes.getParentFile().getParentFile(), "stubs/server/server/data.json"));
		} catch (Exception ignored) {
			// no code source
		}
		for (File f : candidates) {
			if (f.isFile()) {
				return Files.newInputStream(f.toPath());
			}
		}
		throw new IOException("data.json");
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
	}

	private static List<Integer> ints(JsonArray a) {
		List<Integer> l = new ArrayList<>();
		for (JsonElement e : a) {
			l.add(e.getAsInt());
		}
		return l;
	}

	// ------------------------------------------------------------ dispatch

	Response serve(String method, String path, String query, Map<String, String> headers, byte[] body) {
		if (path.startsWith("/media/")) {
			return media(path, headers.get("range"));
		}
		Map<String, String> p = new HashMap<>();
		Map<String, Upload> files = new HashMap<>();
		parseForm(query, p);
		String ct = headers.getOrDefault("content-type", "");
		if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
			parseMultipart(ct, body, p, files);
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.ISO_8859_1), p);
		}
		Object out;
		synchronized (this) {
			out = call(path, p, files);
		}
		Response r = new Response();
		if (out instanceof String) { // XML of the update check
			r.contentType = "text/xml;charset=utf-8";
			r.body = ((String) out).getBytes(StandardCharsets.UTF_8);
		} else {
			r.body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
		}
		return r;
	}

	private static Map<String, Object> env(int code, String errMsg, Object result) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("errMsg", errMsg);
		m.put("result", result);
		return m;
	}

	private static Map<String, Object> ok(Object result) {
		return env(0, "", result);
	}

	private static Map<String, Object> fail(int code, String msg) {
		return env(code, msg, null);
	}

	private Object call(String path, Map<String, String> p, Map<String, Upload> files) {
		// endpoints without a token
		switch (path) {
		case "/sendValidateCode":
			return sendValidateCode(p);
		case "/register":
			return register(p);
		case "/login":
			return login(p);
		case "/resetPassword":
			return resetPassword(p);
		case "/registerGuest":
			return registerGuest(p);
		case "/v2/system/feedback":
			feedback.add(new HashMap<>(p));
			return ok("true");
		case "/v2/system/checkUpdate":
			return updateXml();
		default:
			break;
		}
		U u = tokens.get(p.get("token"));
		switch (path) {
		case "/logout":
		case "/v2/user/updateUser":
		case "/v2/user/modifySignature":
		case "/v2/user/setUserHeadImg":
		case "/v2/user/modifyPassword":
		case "/v2/user/getDivination":
		case "/v2/user/saveMobile":
		case "/v2/user/getAlbums":
		case "/v2/user/uploadPhoto":
		case "/v2/user/saveAlbum":
		case "/v2/user/deleteAlbum":
		case "/v2/course/getRecommendCourses":
		case "/v2/course/getCourse":
		case "/v2/course/getMyCollectCourses":
		case "/v2/course/collect":
		case "/v2/course/getCourseCategroies":
		case "/v2/course/getMyCourses":
		case "/v2/course/createCourse":
		case "/v2/course/createCourseAndUpload":
		case "/v2/course/addCourse":
		case "/v2/course/modifyCourse":
		case "/v2/course/uploadCourseImg":
		case "/v2/course/uploadResource":
		case "/v2/course/createCourseAndAdd":
		case "/v2/course/checkUploadResource":
		case "/v2/course/getNewCoursesByAge":
		case "/v2/course/getAgeSections":
		case "/v2/course/deleteCourse":
		case "/v2/course/deleteCourseItems":
		case "/v2/course/getCoursesByCategory":
		case "/v2/course/ecdPlayCount":
		case "/v2/ecd/getCategory":
		case "/v2/ecd/getResourcesByAge":
		case "/v2/ecd/getResources":
		case "/v2/ecd/getResource":
		case "/v2/ecd/searchResources":
		case "/v2/ecd/getCollect":
		case "/v2/ecd/collect":
		case "/v2/ecd/getEcdHotKeywords":
		case "/v2/article/getCategories":
		case "/v2/article/getArticles":
		case "/v2/article/getArticle":
		case "/v2/article/searchArticles":
		case "/v2/article/getCollect":
		case "/v2/article/collect":
		case "/v2/question/getQuestions":
		case "/v2/question/getAnswers":
		case "/v2/question/question":
		case "/v2/question/answer":
		case "/v2/question/reply":
			if (u == null) {
				return fail(401, "登录已过期,请重新登录");
			}
			return withUser(path, u, p, files);
		default:
			return fail(404, "没有这个接口: " + path);
		}
	}

	private Object withUser(String path, U u, Map<String, String> p, Map<String, Upload> files) {
		switch (path) {
		// ---------------- user
		case "/logout":
			tokens.remove(p.get("token"));
			return ok("true");
		case "/v2/user/updateUser":
			fillProfile(u, p);
			return ok(userInfo(u, p.get("token")));
		case "/v2/user/modifySignature":
			u.signature = p.get("signature");
			return ok("true");
		case "/v2/user/setUserHeadImg": {
			String url = store(files, "head");
			if (url == null) {
				return fail(1, "没有收到头像文件");
			}
			u.headImg = url;
			return ok(url);
		}
		case "/v2/user/modifyPassword":
			if (empty(p.get("password"))) {
				return fail(1, "密码不能为空");
			}
			u.password = p.get("password");
			return ok("true");
		case "/v2/user/getDivination": {
			// the cards of the user's baby: its star sign, then its zodiac animal
			List<Map<String, Object>> l = new ArrayList<>();
			for (String k : new String[] { starSign(u.birthDate), zodiac(u.birthDate) }) {
				if (signs.containsKey(k)) {
					l.add(signs.get(k));
				}
			}
			return ok(l);
		}
		case "/v2/user/saveMobile":
			mobiles.add(new HashMap<>(p));
			return ok("true");
		// ---------------- albums
		case "/v2/user/getAlbums": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (int i = albums.size() - 1; i >= 0; i--) {
				Alb a = albums.get(i);
				if (a.userId.equals(u.id)) {
					l.add(albumJson(a));
				}
			}
			return ok(page(l, p, "pageIndex"));
		}
		case "/v2/user/uploadPhoto": {
			String url = store(files, "photo");
			return url == null ? fail(1, "没有收到照片") : ok(url);
		}
		case "/v2/user/saveAlbum": {
			Alb a = new Alb();
			a.id = nextId("al");
			a.userId = u.id;
			a.content = p.get("content");
			a.address = p.get("address");
			a.createTime = now();
			for (String s : split(p.get("photos"))) {
				a.photos.add(s);
			}
			albums.add(a);
			return ok(a.id);
		}
		case "/v2/user/deleteAlbum":
			for (Alb a : albums) {
				if (a.id.equals(p.get("albumId")) && a.userId.equals(u.id)) {
					albums.remove(a);
					return ok("true");
				}
			}
			return fail(1, "相册不存在");
		// ---------------- courses
		case "/v2/course/getRecommendCourses": {
			List<C> l = catalogue(null, -1);
			l.sort(Comparator.comparingLong((C c) -> c.num).reversed());
			return ok(courseList(l.subList(0, Math.min(l.size(), intParam(p, "pageSize", 10))), u));
		}
		case "/v2/course/getCourse": {
			C c = visibleCourse(p.get("courseId"), u);
			return c == null ? fail(1, "课程表不存在") : ok(courseJson(c, u));
		}
		case "/v2/course/getMyCollectCourses": {
			List<C> l = new ArrayList<>();
			for (C c : courses.values()) {
				if (c.collectors.contains(u.id)) {
					l.add(c);
				}
			}
			return ok(page(courseList(l, u), p, "pageNum"));
		}
		case "/v2/course/collect": {
			C c = visibleCourse(p.get("courseId"), u);
			if (c == null) {
				return fail(1, "课程表不存在");
			}
			if ("true".equalsIgnoreCase(p.get("isCancel"))) {
				c.collectors.remove(u.id);
			} else {
				c.collectors.add(u.id);
			}
			return ok(Boolean.TRUE);
		}
		case "/v2/course/getCourseCategroies": {
			int age = age(p.get("ageSectionType"));
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> m : courseCategories) {
				if (age < 0 || ((List<?>) m.get("ages")).contains(age)) {
					Map<String, Object> o = new LinkedHashMap<>(m);
					o.remove("ages");
					l.add(o);
				}
			}
			return ok(l);
		}
		case "/v2/course/getMyCourses": {
			List<C> l = new ArrayList<>();
			for (C c : courses.values()) {
				if (u.id.equals(c.ownerId)) {
					l.add(0, c);
				}
			}
			return ok(page(courseList(l, u), p, "pageNum"));
		}
		case "/v2/course/createCourse":
		case "/v2/course/createCourseAndUpload": {
			C c = newCourse(u, p);
			String result = c.id + ";" + p.get("flag");
			if (!files.isEmpty()) {
				R r = uploadedResource(u, files, firstNonEmpty(p.get("ecdTitle"), c.title));
				c.resources.add(r.id);
				c.img = r.imageUrl;
				result += ";" + r.imageUrl;
			}
			return ok(result);
		}
		case "/v2/course/createCourseAndAdd": {
			R r = resources.get(p.get("ecdId"));
			if (r == null) {
				return fail(1, "资源不存在");
			}
			// the app URL-encodes title, content and category of this request once more
			Map<String, String> q = new HashMap<>(p);
			for (String k : new String[] { "title", "content", "category" }) {
				if (q.get(k) != null) {
					q.put(k, java.net.URLDecoder.decode(q.get(k), java.nio.charset.StandardCharsets.UTF_8));
				}
			}
			C c = newCourse(u, q);
			c.resources.add(r.id);
			c.img = r.imageUrl;
			return ok(c.id + ";" + p.get("flag") + ";" + c.img);
		}
		case "/v2/course/addCourse": {
			C c = ownCourse(p.get("courseId"), u);
			R r = resources.get(p.get("ecdId"));
			if (c == null || r == null) {
				return env(1, c == null ? "课程表不存在" : "资源不存在", "false");
			}
			if (c.resources.contains(r.id)) {
				return env(1, "已在课程表中", "false");
			}
			c.resources.add(r.id);
			return ok("true");
		}
		case "/v2/course/modifyCourse": {
			C c = ownCourse(p.get("courseId"), u);
			if (c == null) {
				return env(1, "课程表不存在", "false");
			}
			if (p.get("title") != null) {
				c.title = p.get("title");
			}
			if (p.get("content") != null) {
				c.content = p.get("content");
			}
			return ok("true");
		}
		case "/v2/course/uploadCourseImg": {
			C c = ownCourse(p.get("courseId"), u);
			String url = c == null ? null : store(files, "cover");
			if (url == null) {
				return env(1, c == null ? "课程表不存在" : "没有收到图片", "false");
			}
			c.img = url;
			return ok("true");
		}
		case "/v2/course/uploadResource": {
			C c = ownCourse(p.get("courseId"), u);
			if (c == null || files.isEmpty()) {
				return env(1, c == null ? "课程表不存在" : "没有收到文件", "false");
			}
			c.resources.add(uploadedResource(u, files, p.get("title")).id);
			return ok("true");
		}
		case "/v2/course/checkUploadResource": {
			C c = ownCourse(p.get("courseId"), u);
			if (c == null) {
				return env(1, "课程表不存在", "false");
			}
			for (R r : resources.values()) {
				if (r.title.equals(p.get("ecdTitle")) && (r.ownerId == null || r.ownerId.equals(u.id))) {
					if (!c.resources.contains(r.id)) {
						c.resources.add(r.id);
					}
					return env(0, "成功添加到课程表!", "true");
				}
			}
			return ok("false");
		}
		case "/v2/course/getNewCoursesByAge": {
			List<C> l = catalogue(null, age(p.get("ageSectionType")));
			l.sort(Comparator.comparing((C c) -> c.createTime).reversed());
			return ok(page(courseList(l, u), p, "pageNum"));
		}
		case "/v2/course/getAgeSections":
			return ok(ageSections);
		case "/v2/course/deleteCourse": {
			C c = ownCourse(p.get("courseId"), u);
			if (c == null) {
				return env(1, "课程表不存在", p.get("courseId") + ";false");
			}
			courses.remove(c.id);
			return ok(c.id + ";true");
		}
		case "/v2/course/deleteCourseItems": {
			C c = ownCourse(p.get("courseId"), u);
			if (c == null) {
				return env(1, "课程表不存在", p.get("courseId") + ";false");
			}
			c.resources.removeAll(split(p.get("ecdIds")));
			return ok(c.id + ";true");
		}
		case "/v2/course/getCoursesByCategory": {
			List<C> l = catalogue(p.get("courseCategory"), age(p.get("ageSectionType")));
			return ok(page(courseList(l, u), p, "pageNum"));
		}
		case "/v2/course/ecdPlayCount": {
			R r = resources.get(p.get("ecdId"));
			if (r == null) {
				return fail(1, "资源不存在");
			}
			r.num++;
			return ok("true");
		}
		// ---------------- ecd
		case "/v2/ecd/getCategory":
			for (JsonObject o : ecdCategories) {
				if (str(o, "name").equals(p.get("categoryName"))) {
					return ok(ecdCategoryJson(o, u));
				}
			}
			return fail(1, "分类不存在");
		case "/v2/ecd/getResourcesByAge": {
			JsonObject sub = subCategory(p.get("categoryId"));
			if (sub == null) {
				return fail(1, "分类不存在");
			}
			int age = age(p.get("ageSectionType"));
			List<Integer> ages = ints(sub.getAsJsonArray("ages"));
			if (!ages.contains(age)) {
				age = ages.contains(ageSection(u)) ? ageSection(u) : ages.get(0);
			}
			List<Map<String, Object>> l = new ArrayList<>();
			for (R r : resources.values()) {
				if (str(sub, "id").equals(r.categoryId) && r.ages.contains(age)) {
					l.add(resourceJson(r, u));
				}
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("ecdResources", page(l, p, "pageIndex"));
			item.put("ageSectionTypes", ageLabels(ages));
			item.put("curAgeSectionType", age);
			return ok(item);
		}
		case "/v2/ecd/getResources": {
			// the caller casts the result to a List (its parser names ResourceItem)
			String cat = p.get("categoryId");
			JsonObject sub = subCategory(cat);
			List<Map<String, Object>> l = new ArrayList<>();
			for (R r : resources.values()) {
				if (r.ownerId == null && (sub != null ? str(sub, "id").equals(r.categoryId) : inCategory(r, cat))) {
					l.add(resourceJson(r, u));
				}
			}
			return ok(page(l, p, "pageIndex"));
		}
		case "/v2/ecd/getResource": {
			R r = resources.get(p.get("id"));
			return r == null ? fail(1, "资源不存在") : ok(resourceJson(r, u));
		}
		case "/v2/ecd/searchResources": {
			String kw = p.get("keyword");
			countSearch(kw);
			List<Map<String, Object>> l = new ArrayList<>();
			for (R r : resources.values()) {
				if (r.ownerId == null && matches(kw, r.title, r.summary, r.author, r.content)) {
					l.add(resourceJson(r, u));
				}
			}
			return ok(page(l, p, "pageIndex"));
		}
		case "/v2/ecd/getCollect": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (R r : resources.values()) {
				if (r.collectors.contains(u.id)) {
					l.add(resourceJson(r, u));
				}
			}
			return ok(page(l, p, "pageIndex"));
		}
		case "/v2/ecd/collect": {
			R r = resources.get(firstNonEmpty(p.get("ecdId"), p.get("id")));
			if (r == null) {
				return env(1, "资源不存在", "false");
			}
			toggle(r.collectors, u, p);
			return ok("true");
		}
		case "/v2/ecd/getEcdHotKeywords": {
			List<String> words = new ArrayList<>(hotWords.keySet());
			words.sort(Comparator.comparing((String w) -> hotWords.get(w)).reversed()); // stable: ties keep data order
			return ok(words.subList(0, Math.min(words.size(), intParam(p, "top", 15))));
		}
		// ---------------- articles
		case "/v2/article/getCategories":
			return ok(articleCategories);
		case "/v2/article/getArticles": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (A a : articles.values()) {
				if (empty(p.get("categoryId")) || a.categoryId.equals(p.get("categoryId"))) {
					l.add(articleJson(a, u, false));
				}
			}
			return ok(page(l, p, "pageIndex"));
		}
		case "/v2/article/getArticle": {
			A a = articles.get(p.get("id"));
			return a == null ? fail(1, "文章不存在") : ok(articleJson(a, u, true));
		}
		case "/v2/article/searchArticles": {
			String kw = p.get("keyword");
			countSearch(kw);
			List<Map<String, Object>> l = new ArrayList<>();
			for (A a : articles.values()) {
				if (matches(kw, a.title, a.summary, a.content)) {
					l.add(articleJson(a, u, false));
				}
			}
			return ok(page(l, p, "pageIndex"));
		}
		case "/v2/article/getCollect": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (A a : articles.values()) {
				if (a.collectors.contains(u.id)) {
					l.add(articleJson(a, u, false));
				}
			}
			return ok(page(l, p, "pageIndex"));
		}
		case "/v2/article/collect": {
			A a = articles.get(firstNonEmpty(p.get("articleId"), p.get("id")));
			if (a == null) {
				return env(1, "文章不存在", "false");
			}
			toggle(a.collectors, u, p);
			return ok("true");
		}
		// ---------------- questions
		case "/v2/question/getQuestions": {
			String type = p.getOrDefault("type", "new");
			List<Q> l = new ArrayList<>();
			for (int i = questions.size() - 1; i >= 0; i--) { // newest first, also among equal times
				Q q = questions.get(i);
				if (!"my".equals(type) || q.userId.equals(u.id)) {
					l.add(q);
				}
			}
			if ("hot".equals(type)) {
				l.sort(Comparator.comparingInt((Q q) -> q.answers.size()).reversed());
			} else {
				l.sort(Comparator.comparing((Q q) -> q.updateTime).reversed());
			}
			List<Map<String, Object>> out = new ArrayList<>();
			for (Q q : l) {
				out.add(questionJson(q));
			}
			return ok(page(out, p, "pageIndex"));
		}
		case "/v2/question/getAnswers": {
			Q q = question(p.get("id"));
			if (q == null) {
				return fail(1, "问题不存在");
			}
			List<Map<String, Object>> out = new ArrayList<>();
			for (Ans a : q.answers) {
				out.add(answerJson(a));
			}
			return ok(page(out, p, "pageIndex"));
		}
		case "/v2/question/question": {
			if (empty(p.get("content"))) {
				return fail(1, "内容不能为空");
			}
			Q q = new Q();
			q.id = nextId("q");
			q.userId = u.id;
			q.content = p.get("content");
			q.createTime = q.updateTime = now();
			questions.add(q);
			return ok(q.id);
		}
		case "/v2/question/answer": {
			Q q = question(p.get("questionId"));
			if (q == null || empty(p.get("content"))) {
				return env(1, q == null ? "问题不存在" : "内容不能为空", "false");
			}
			Ans a = new Ans();
			a.id = nextId("an");
			a.userId = u.id;
			a.content = p.get("content");
			a.createTime = q.updateTime = now();
			q.answers.add(a);
			return ok("true");
		}
		case "/v2/question/reply": {
			for (Q q : questions) {
				for (Ans a : q.answers) {
					if (a.id.equals(p.get("answerId"))) {
						if (empty(p.get("content"))) {
							return env(1, "内容不能为空", "false");
						}
						Map<String, Object> r = new LinkedHashMap<>();
						r.put("replyContent", p.get("content"));
						r.put("userId", u.id);
						r.put("userName", u.name);
						r.put("toUserName", p.get("toUserName"));
						a.replys.add(r);
						q.updateTime = now();
						return ok("true");
					}
				}
			}
			return env(1, "回答不存在", "false");
		}
		default:
			return fail(404, "没有这个接口: " + path);
		}
	}

	// ------------------------------------------------------------ account

	private Object sendValidateCode(Map<String, String> p) {
		String phone = p.get("phone");
		if (empty(phone)) {
			return fail(1, "请输入手机号");
		}
		U u = usersByPhone.get(phone);
		boolean registered = u != null && u.status == 1;
		// the API helper sends type "register" or "reset"
		String type = p.get("type");
		if ("register".equals(type) && registered) {
			return fail(30101, "该手机号已注册");
		}
		if ("reset".equals(type) && !registered) {
			return fail(30103, "该手机号尚未注册");
		}
		if (!"register".equals(type) && !"reset".equals(type)) {
			return fail(1, "type 不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		// Register2/ResetPwd2 compare the typed code with this result on the phone
		return ok(code);
	}

	private Object register(Map<String, String> p) {
		String phone = p.get("phone");
		if (empty(phone) || empty(p.get("password"))) {
			return fail(1, "手机号和密码不能为空");
		}
		U old = usersByPhone.get(phone);
		if (old != null && old.status == 1) {
			return fail(30101, "该手机号已注册");
		}
		String code = smsCodes.get(phone);
		if (code == null || !code.equals(p.get("validateCode"))) {
			return fail(30102, "验证码不正确");
		}
		smsCodes.remove(phone);
		U u = new U();
		u.id = nextId("u");
		u.phone = phone;
		u.password = p.get("password");
		u.status = 1;
		u.name = "宝宝";
		u.type = 2;
		fillProfile(u, p);
		usersByPhone.put(phone, u);
		return ok(userInfo(u, newToken(u)));
	}

	private Object login(Map<String, String> p) {
		String phone = p.get("phone");
		String pwd = p.get("password");
		U u = phone == null ? null : usersByPhone.get(phone);
		if (u == null || pwd == null || !pwd.equals(u.password)) {
			return fail(30201, "手机号或密码错误");
		}
		return ok(userInfo(u, newToken(u)));
	}

	private Object resetPassword(Map<String, String> p) {
		String phone = p.get("phone");
		U u = phone == null ? null : usersByPhone.get(phone);
		if (u == null || u.status != 1) {
			return fail(30103, "该手机号尚未注册");
		}
		String code = smsCodes.get(phone);
		if (code == null || !code.equals(p.get("validateCode"))) {
			return fail(30102, "验证码不正确");
		}
		if (empty(p.get("password"))) {
			return fail(1, "密码不能为空");
		}
		smsCodes.remove(phone);
		u.password = p.get("password");
		// the caller tests result.equals("true")
		return ok("true");
	}

	/** A guest: its phone is a generated one; the app logs a guest in again with that phone as password (sent encoded). */
	private Object registerGuest(Map<String, String> p) {
		String mac = p.get("mac");
		U u = null;
		if (!empty(mac)) {
			for (U x : usersByPhone.values()) {
				if (x.status == 2 && mac.equals(x.mac)) {
					u = x;
				}
			}
		}
		if (u == null) {
			u = new U();
			u.id = nextId("u");
			u.phone = "guest" + u.id;
			u.password = md5Hex(u.phone);
			u.mac = mac;
			u.status = 2;
			u.name = "游客";
			u.type = 2;
			usersByPhone.put(u.phone, u);
		}
		fillProfile(u, p);
		return ok(userInfo(u, newToken(u)));
	}

	private void fillProfile(U u, Map<String, String> p) {
		if (!empty(p.get("name"))) {
			u.name = p.get("name");
		}
		if (!empty(p.get("sex"))) {
			u.sex = intParam(p, "sex", u.sex);
		}
		if (!empty(p.get("type"))) {
			u.type = intParam(p, "type", u.type);
		}
		if (p.containsKey("blood")) {
			u.blood = p.get("blood");
		}
		if (!empty(p.get("birthDate"))) {
			String b = p.get("birthDate").trim();
			u.birthDate = b.length() == 10 ? b + " 00:00:00" : b;
		}
	}

	/** How the app's API helper encodes a password: MD5 of the UTF-8 bytes, lowercase hex. */
	private static String md5Hex(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private String newToken(U u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, u);
		return t;
	}

	/** 0 before birth; then by the baby's age: under 1 year 1, under 3 years 2, else 3. */
	private int ageSection(U u) {
		if (u.type != 2 || u.birthDate == null) {
			return 0;
		}
		try {
			long months = (System.currentTimeMillis() - fmt().parse(u.birthDate).getTime()) / (30L * 24 * 3600 * 1000);
			return months < 12 ? 1 : months < 36 ? 2 : 3;
		} catch (Exception e) {
			return 1;
		}
	}

	private Map<String, Object> userInfo(U u, String token) {
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("id", u.id);
		user.put("phone", u.phone);
		user.put("name", u.name);
		user.put("sex", u.sex);
		user.put("type", u.type);
		user.put("blood", u.blood);
		user.put("birthDate", u.birthDate);
		user.put("headImg", u.headImg);
		user.put("babyTitle", u.sex == 1 ? "小公主" : "小王子");
		user.put("sign", starSign(u.birthDate));
		user.put("zodica", zodiac(u.birthDate));
		user.put("status", u.status);
		user.put("ageSectionType", ageSection(u));
		user.put("signature", u.signature);
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("token", token);
		info.put("user", user);
		return info;
	}

	private static String zodiac(String birthDate) {
		if (birthDate == null) {
			return null;
		}
		int year = Integer.parseInt(birthDate.substring(0, 4));
		// the zodiac year begins at the Chinese New Year; these are its dates in 2010..2030
		String[] newYear = { "02-14", "02-03", "01-23", "02-10", "01-31", "02-19", "02-08", "01-28", "02-16", "02-05",
				"01-25", "02-12", "02-01", "01-22", "02-10", "01-29", "02-17", "02-06", "01-26", "02-13", "02-03" };
		if (year >= 2010 && year <= 2030 && birthDate.substring(5, 10).compareTo(newYear[year - 2010]) < 0) {
			year--;
		}
		return "鼠牛虎兔龙蛇马羊猴鸡狗猪".charAt(Math.floorMod(year - 2020, 12)) + "";
	}

	private static String starSign(String birthDate) {
		if (birthDate == null) {
			return null;
		}
		int m = Integer.parseInt(birthDate.substring(5, 7));
		int d = Integer.parseInt(birthDate.substring(8, 10));
		String[] names = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座" };
		int[] starts = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 }; // first day of the next sign in month m
		return names[d >= starts[m - 1] ? m % 12 : m - 1];
	}

	// ------------------------------------------------------------ courses

	private C newCourse(U u, Map<String, String> p) {
		C c = new C();
		c.id = nextId("c");
		c.ownerId = u.id;
		c.title = p.get("title");
		c.content = p.get("content");
		c.category = p.get("category");
		c.userName = u.name;
		c.createTime = now();
		c.type = 2;
		c.ageTitle = ageSections.get(String.valueOf(ageSection(u)));
		courses.put(c.id, c);
		return c;
	}

	private List<C> catalogue(String category, int age) {
		List<C> l = new ArrayList<>();
		for (C c : courses.values()) {
			if (c.ownerId == null && (empty(category) || category.equals(c.category)) && (age < 0 || c.ages.contains(age))) {
				l.add(c);
			}
		}
		return l;
	}

	private C visibleCourse(String id, U u) {
		C c = id == null ? null : courses.get(id);
		return c != null && (c.ownerId == null || c.ownerId.equals(u.id)) ? c : null;
	}

	private C ownCourse(String id, U u) {
		C c = id == null ? null : courses.get(id);
		return c != null && u.id.equals(c.ownerId) ? c : null;
	}

	private List<Map<String, Object>> courseList(List<C> l, U u) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (C c : l) {
			out.add(courseJson(c, u));
		}
		return out;
	}

	private Map<String, Object> courseJson(C c, U u) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", c.id);
		m.put("title", c.title);
		m.put("content", c.content);
		m.put("img", c.img);
		m.put("headImg", c.ownerId == null ? MEDIA + "img/teacher.png" : u.headImg);
		m.put("userName", c.userName);
		m.put("ageTitle", c.ageTitle);
		m.put("num", c.num);
		m.put("collectCount", c.collectors.size());
		m.put("createTime", c.createTime);
		m.put("type", c.type);
		m.put("collect", c.collectors.contains(u.id));
		List<Map<String, Object>> rs = new ArrayList<>();
		for (String id : c.resources) {
			R r = resources.get(id);
			if (r != null) {
				rs.add(resourceJson(r, u));
			}
		}
		m.put("ecdResources", rs);
		return m;
	}

	// ------------------------------------------------------------ resources, articles, questions, albums

	private R uploadedResource(U u, Map<String, Upload> files, String title) {
		Upload f = files.values().iterator().next();
		String url = store(files, "res");
		R r = new R();
		r.id = nextId("r");
		r.ownerId = u.id;
		r.title = empty(title) ? f.fileName : title;
		r.author = u.name;
		r.categoryId = "我的上传"; // course rows show "(" + categoryId + ")"
		r.mimeType = f.contentType;
		String name = url.toLowerCase(Locale.ROOT);
		if (name.endsWith(".mp4") || name.endsWith(".3gp") || (f.contentType != null && f.contentType.startsWith("video"))) {
			r.type = 3;
			r.file = url;
			r.imageUrl = MEDIA + "img/ecd-" + r.id + ".png";
		} else if (name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".amr")
				|| (f.contentType != null && f.contentType.startsWith("audio"))) {
			r.type = 2;
			r.file = url;
			r.imageUrl = MEDIA + "img/ecd-" + r.id + ".png";
		} else { // a picture, shown as an HTML page
			r.type = 1;
			r.imageUrl = url;
		}
		r.content = "<h3>" + r.title + "</h3><img src=\"" + r.imageUrl + "\"/>";
		resources.put(r.id, r);
		return r;
	}

	private JsonObject subCategory(String idOrName) {
		for (JsonObject cat : ecdCategories) {
			for (JsonElement e : cat.getAsJsonArray("subCategorys")) {
				JsonObject s = e.getAsJsonObject();
				if (str(s, "id").equals(idOrName) || str(s, "name").equals(idOrName)) {
					return s;
				}
			}
		}
		return null;
	}

	/** True when r's subcategory belongs to the top category named cat. */
	private boolean inCategory(R r, String cat) {
		for (JsonObject c : ecdCategories) {
			if (str(c, "name").equals(cat)) {
				for (JsonElement e : c.getAsJsonArray("subCategorys")) {
					if (str(e.getAsJsonObject(), "id").equals(r.categoryId)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private Map<String, Object> ecdCategoryJson(JsonObject o, U u) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("name", str(o, "name"));
		m.put("imageUrl", MEDIA + "img/" + str(o, "imageUrl"));
		List<Map<String, Object>> subs = new ArrayList<>();
		for (JsonElement e : o.getAsJsonArray("subCategorys")) {
			JsonObject s = e.getAsJsonObject();
			List<Integer> ages = ints(s.getAsJsonArray("ages"));
			Map<String, Object> sm = new LinkedHashMap<>();
			sm.put("id", str(s, "id"));
			sm.put("name", str(s, "name"));
			sm.put("description", str(s, "description"));
			sm.put("imageUrl", MEDIA + "img/" + str(s, "imageUrl"));
			sm.put("curAgeSectionType", ages.contains(ageSection(u)) ? ageSection(u) : ages.get(0));
			sm.put("ageSectionTypes", ageLabels(ages));
			subs.add(sm);
		}
		m.put("subCategorys", subs);
		return m;
	}

	private Map<String, String> ageLabels(List<Integer> ages) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int a : ages) {
			m.put(String.valueOf(a), ageSections.get(String.valueOf(a)));
		}
		return m;
	}

	/** An age section from a parameter; -1 (no filter) when it is not one of ageSections. */
	private int age(String s) {
		return s != null && ageSections.containsKey(s.trim()) ? Integer.parseInt(s.trim()) : -1;
	}

	private Map<String, Object> resourceJson(R r, U u) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", r.id);
		m.put("title", r.title);
		m.put("file", r.file);
		m.put("imageUrl", r.imageUrl);
		m.put("summary", r.summary);
		m.put("content", r.content);
		m.put("type", r.type);
		m.put("num", r.num);
		m.put("author", r.author);
		m.put("categoryId", r.categoryId);
		m.put("collect", r.collectors.contains(u.id));
		m.put("mimeType", r.mimeType);
		return m;
	}

	private Map<String, Object> articleJson(A a, U u, boolean withContent) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", a.id);
		m.put("title", a.title);
		m.put("summary", a.summary);
		m.put("imageUrl", a.imageUrl);
		if (withContent) {
			m.put("content", a.content);
		}
		m.put("collect", a.collectors.contains(u.id));
		return m;
	}

	private U userById(String id) {
		for (U u : usersByPhone.values()) {
			if (u.id.equals(id)) {
				return u;
			}
		}
		return null;
	}

	private Q question(String id) {
		for (Q q : questions) {
			if (q.id.equals(id)) {
				return q;
			}
		}
		return null;
	}

	private Map<String, Object> questionJson(Q q) {
		U owner = userById(q.userId);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", q.id);
		m.put("questionContent", q.content);
		m.put("userName", owner == null ? null : owner.name);
		m.put("headImg", owner == null ? null : owner.headImg);
		m.put("sex", owner == null ? 0 : owner.sex);
		m.put("answerCount", q.answers.size());
		m.put("updateTime", q.updateTime);
		return m;
	}

	private Map<String, Object> answerJson(Ans a) {
		U owner = userById(a.userId);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", a.id);
		m.put("answerContent", a.content);
		m.put("userId", a.userId);
		m.put("userName", owner == null ? null : owner.name);
		m.put("headImg", owner == null ? null : owner.headImg);
		m.put("sex", owner == null ? 0 : owner.sex);
		m.put("createTime", a.createTime);
		m.put("replys", a.replys);
		return m;
	}

	private static Map<String, Object> albumJson(Alb a) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", a.id);
		m.put("content", a.content);
		m.put("createTime", a.createTime);
		m.put("photos", a.photos);
		return m;
	}

	private static void toggle(Set<String> collectors, U u, Map<String, String> p) {
		if ("true".equalsIgnoreCase(p.get("isCancel"))) {
			collectors.remove(u.id);
		} else {
			collectors.add(u.id);
		}
	}

	private void countSearch(String kw) {
		if (!empty(kw)) {
			hotWords.merge(kw.trim(), 1, Integer::sum);
		}
	}

	private static boolean matches(String kw, String... texts) {
		if (empty(kw)) {
			return true;
		}
		for (String t : texts) {
			if (t != null && t.contains(kw.trim())) {
				return true;
			}
		}
		return false;
	}

	private Object updateXml() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n<version>" + updateVersion + "</version>\n<url>"
				+ MEDIA + "app/app-" + updateVersion + ".apk</url>\n<describe>新版本 " + updateVersion
				+ "\\n修复了一些问题</describe>\n<showMsgAgain>false</showMsgAgain>\n</update>\n";
	}

	// ------------------------------------------------------------ media

	/** Stores the first uploaded file and returns its URL under /media/upload/. */
	private String store(Map<String, Upload> files, String prefix) {
		if (files.isEmpty()) {
			return null;
		}
		Upload f = files.values().iterator().next();
		String ext = f.fileName != null && f.fileName.lastIndexOf('.') >= 0 ? f.fileName.substring(f.fileName.lastIndexOf('.'))
				: ".png";
		String name = prefix + "-" + nextId("f") + ext.toLowerCase(Locale.ROOT);
		uploads.put(name, f);
		return MEDIA + "upload/" + name;
	}

	private Response media(String path, String range) {
		Response r = new Response();
		String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
		Upload up;
		synchronized (this) {
			up = path.startsWith("/media/upload/") ? uploads.get(path.substring("/media/upload/".length())) : null;
		}
		if (up != null) {
			r.body = up.bytes;
			r.contentType = up.contentType != null ? up.contentType : "application/octet-stream";
		} else if (name.endsWith(".png") || name.endsWith(".jpg")) {
			r.body = Media.png(name.hashCode());
			r.contentType = "image/png";
		} else if (name.endsWith(".wav") || name.endsWith(".mp3")) {
			r.body = Media.wav();
			r.contentType = "audio/x-wav";
		} else if (name.endsWith(".mp4")) {
			r.body = Media.mp4();
			r.contentType = "video/mp4";
		} else if (name.endsWith(".apk")) {
			r.body = Media.emptyZip();
			r.contentType = "application/vnd.android.package-archive";
		} else {
			r.body = gson.toJson(fail(404, "没有这个文件")).getBytes(StandardCharsets.UTF_8);
			return r;
		}
		r.headers.put("Accept-Ranges", "bytes");
		if (range != null && range.startsWith("bytes=")) {
			String[] se = range.substring(6).split("-", 2);
			int total = r.body.length;
			int start = se[0].isEmpty() ? 0 : Integer.parseInt(se[0].trim());
			int end = se.length > 1 && !se[1].trim().isEmpty() ? Math.min(Integer.parseInt(se[1].trim()), total - 1) : total - 1;
			if (start < total && start <= end) {
				byte[] part = new byte[end - start + 1];
				System.arraycopy(r.body, start, part, 0, part.length);
				r.body = part;
				r.status = 206;
				r.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + total);
			}
		}
		return r;
	}

	// ------------------------------------------------------------ parameters

	/** k=v&k=v with %XX and '+' decoded where present; raw text (the app does not encode its forms) is kept. */
	static void parseForm(String s, Map<String, String> out) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				out.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			}
		}
	}

	/** s holds one char per byte; the bytes are UTF-8. */
	static String decode(String s) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
				b.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
				i += 2;
			} else if (c == '+') {
				b.write(' ');
			} else {
				b.write(c);
			}
		}
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}

	private static int hex(char c) {
		return Character.digit(c, 16);
	}

	static void parseMultipart(String contentType, byte[] body, Map<String, String> fields, Map<String, Upload> files) {
		int bi = contentType.indexOf("boundary=");
		if (bi < 0) {
			return;
		}
		String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + boundary;
		int pos = all.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (all.startsWith("--", start)) {
				break;
			}
			int next = all.indexOf("\r\n" + delim, start);
			if (next < 0) {
				break;
			}
			String part = all.substring(start, next);
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd >= 0) {
				String head = part.substring(0, headEnd);
				String content = part.substring(headEnd + 4);
				String name = attr(head, "name");
				String fileName = attr(head, "filename");
				if (name != null) {
					if (fileName != null) {
						Upload u = new Upload();
						u.fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
						u.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
						for (String line : head.split("\r\n")) {
							if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
								u.contentType = line.substring(13).trim();
							}
						}
						files.put(name, u);
					} else {
						fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
					}
				}
			}
			pos = next + 2;
		}
	}

	private static String attr(String head, String key) {
		for (String line : head.split("\r\n")) {
			if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
				for (String item : line.split(";")) {
					String t = item.trim();
					if (t.startsWith(key + "=")) {
						return t.substring(key.length() + 1).replace("\"", "");
					}
				}
			}
		}
		return null;
	}

	// ------------------------------------------------------------ helpers

	/** 1-based page of l; the page number is under pageKey (pageIndex or pageNum), the size under pageSize. */
	private static <T> List<T> page(List<T> l, Map<String, String> p, String pageKey) {
		int page = Math.max(1, intParam(p, pageKey, 1));
		int size = Math.max(1, intParam(p, "pageSize", 10));
		int from = (page - 1) * size;
		if (from >= l.size()) {
			return Collections.emptyList();
		}
		return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}

	private static int intParam(Map<String, String> p, String k, int dflt) {
		try {
			return Integer.parseInt(p.get(k).trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	private static List<String> split(String s) {
		List<String> l = new ArrayList<>();
		if (s != null) {
			for (String x : s.split(",")) {
				if (!x.trim().isEmpty()) {
					l.add(x.trim());
				}
			}
		}
		return l;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty() || s.equals("null");
	}

	private static String firstNonEmpty(String a, String b) {
		return !empty(a) ? a : !empty(b) ? b : null;
	}

	private String nextId(String prefix) {
		return prefix + ids.incrementAndGet();
	}

	private static SimpleDateFormat fmt() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	}

	private static String now() {
		return fmt().format(new Date());
	}
}
