package com.talmeno.libs.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.UserInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/** The request manager against a local HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpManagerTest {
	private HttpServer server;
	private String base;
	private final Context context = RuntimeEnvironment.getApplication();
	/** Each listener call: {success, result, status, delivered on the main looper}. */
	private final List<Object[]> calls = new ArrayList<Object[]>();
	private final ResponseListener listener = new ResponseListener() {
		@Override
		public void onResponse(String url, int success, Object responsed, int status) {
			calls.add(new Object[] { success, responsed, status, Looper.myLooper() == Looper.getMainLooper() });
		}
	};
	private final Map<String, String> received = new HashMap<String, String>();
	private final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/ok", e -> reply(e, 200, "hello"));
		server.createContext("/echo", e -> reply(e, 200, e.getRequestMethod() + " " + body(e)));
		server.createContext("/fail", e -> reply(e, 500, "boom"));
		server.createContext("/slow", e -> {
			try {
				release.await();
			} catch (InterruptedException ignored) {
			}
			reply(e, 200, "late");
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		release.countDown();
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void getAndPostAreParsedAndDeliveredOnTheMainLooper() {
		HttpRequest raw = new HttpRequest(base + "/ok");
		raw.setListener(listener);
		HttpManager.getInstance(context).execute(raw);
		waitForCalls(1);
		assertCall(0, 1, "hello", 200);
		assertTrue((Boolean) calls.get(0)[3]);

		HttpRequest parsed = new HttpRequest(base + "/echo");
		parsed.setParser(text -> text.toUpperCase());
		parsed.setListener(listener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", "123");
		RequestManager.getInstance(context).post(parsed, params);
		waitForCalls(2);
		assertCall(1, 1, "POST PHONE=123", 200);
	}

	@Test
	public void serverErrorStatusIsAFailure() {
		HttpRequest request = new HttpRequest(base + "/fail");
		request.setParser(text -> "never parsed");
		request.setListener(listener);
		HttpSender.with(context).send(request, new HashMap<String, String>());
		waitForCalls(1);
		assertCall(0, 0, null, 500);
	}

	@Test
	public void noReplyWithinTheTimeOutIsReportedOnceAsTimeOut() throws Exception {
		HttpRequest request = new HttpRequest(base + "/slow");
		request.setListener(listener);
		RequestExecutor.getInstance(context).execute(request);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertEquals(1, calls.size());
		assertCall(0, 2, null, 0);
		release.countDown();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, calls.size());
	}

	@Test
	public void fileUploadIsOneMultipartPost() throws Exception {
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("PNGDATA".getBytes("utf-8"));
		}
		TaggedHttpRequest request = new TaggedHttpRequest();
		request.setUrl(base + "/echo");
		request.setTag(file.getPath());
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", "t1");
		request.setData(params);
		request.setListener(listener);
		FileUploader.upload(context, request, "photo");
		waitForCalls(1);
		String echoed = (String) calls.get(0)[1];
		assertTrue(echoed, echoed.startsWith("POST "));
		assertTrue(echoed, echoed.contains("name=\"token\"\r\n\r\nt1\r\n"));
		assertTrue(echoed, echoed.contains("name=\"photo\"; filename=\"" + file.getName() + "\""));
		assertTrue(echoed, echoed.contains("\r\n\r\nPNGDATA\r\n--"));
	}

	/** Envelope code 401 on a course request: log in again silently, then repeat the request. */
	@Test
	public void expiredTokenLogsInAgainAndRepeatsTheRequest() throws Exception {
		server.createContext("/login", e -> {
			received.put("login", body(e));
			reply(e, 200, "{\"code\":0,\"result\":{\"token\":\"fresh\",\"user\":{\"phone\":\"13800000000\"}}}");
		});
		server.createContext("/v2/course/getCourse", e -> reply(e, 200,
				e.getRequestURI().getQuery().contains("token=fresh")
						? "{\"code\":0,\"result\":{\"id\":\"c1\",\"title\":\"Songs\"}}"
						: "{\"code\":401,\"errMsg\":\"expired\"}"));
		// The app's own URLs (http://api.example/...) reach the local server as their proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		ApiConstants.token = "stale";

		final List<Object> results = new ArrayList<Object>();
		final ResponseListener courseListener = new ResponseListener() {
			@Override
			public void onResponse(String url, int success, Object responsed, int status) {
				MyApiResult<?> result = (MyApiResult<?>) responsed;
				results.add(result);
				if (result.getCode() == 401) {
					ApiRequests.login(context, "13800000000", "secret", new ResponseListener() {
						@Override
						public void onResponse(String url, int success, Object responsed, int status) {
							ApiConstants.token = ((UserInfo) ((MyApiResult<?>) responsed).getResult()).getToken();
							ApiRequests.getCourse(context, listener, "c1");
						}
					});
				}
			}
		};
		ApiRequests.getCourse(context, courseListener, "c1");
		waitForCalls(1);
		assertEquals(401, ((MyApiResult<?>) results.get(0)).getCode());
		assertEquals("password=5ebe2294ecd0e0f08eab7690d2a6ee69&phone=13800000000", sorted(received.get("login")));
		MyApiResult<?> course = (MyApiResult<?>) calls.get(0)[1];
		assertEquals(0, course.getCode());
		assertEquals("Songs", ((Course) course.getResult()).getTitle());
		assertEquals("fresh", ApiConstants.token);
	}

	private void assertCall(int index, int success, Object result, int status) {
		Object[] call = calls.get(index);
		assertEquals(success, call[0]);
		if (result == null) {
			assertNull(call[1]);
		} else {
			assertEquals(result, call[1]);
		}
		assertEquals(status, call[2]);
	}

	private void waitForCalls(int count) {
		long end = System.currentTimeMillis() + 5000;
		while (calls.size() < count && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException ignored) {
			}
		}
		assertEquals(count, calls.size());
	}

	private static String sorted(String form) {
		String[] pairs = form.split("&");
		java.util.Arrays.sort(pairs);
		return String.join("&", pairs);
	}

	private static String body(HttpExchange e) throws IOException {
		return new String(e.getRequestBody().readAllBytes(), "utf-8");
	}

	private static void reply(HttpExchange e, int status, String text) throws IOException {
		byte[] bytes = text.getBytes("utf-8");
		e.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		e.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(bytes);
		}
	}
}
