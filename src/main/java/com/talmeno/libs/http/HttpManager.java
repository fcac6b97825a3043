package com.talmeno.libs.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends an HttpRequest through HttpClient on a worker thread: a GET of its url, or a form POST when
 * given parameters. The body goes through the request's parser (the raw text when it has none),
 * and the listener is called on the main looper with success 1 (parsed), 2 (time-out) or 0
 * (failure), and the HTTP status (or HttpStatusException's code) as the last argument.
 */
public class HttpManager {
	/** Milliseconds after which an unanswered request is reported as a time-out. */
	private static final int TIME_OUT = 20000;
	private static final ExecutorService executor = Executors.newFixedThreadPool(4);
	private static final HttpManager instance = new HttpManager();

	HttpManager() {
	}

	public static HttpManager getInstance(Context context) {
		return instance;
	}

	/** GET request.getUrl(). */
	public final void execute(final HttpRequest request) {
		submit(request, () -> HttpClient.get(request.getUrl()));
	}

	/** POST params as a form to request.getUrl(). */
	public final void execute(final HttpRequest request, final Map<String, String> params) {
		request.setData(params);
		submit(request, () -> HttpClient.postWithParams(request.getUrl(), params));
	}

	public final void addRequest(HttpRequest request) {
		execute(request);
	}

	public final void request(HttpRequest request, Map<String, String> params) {
		execute(request, params);
	}

	public final void send(HttpRequest request, Map<String, String> params) {
		execute(request, params);
	}

	public final void executePost(HttpRequest request, Map<String, String> params) {
		execute(request, params);
	}

	interface Call {
		String run() throws IOException;
	}

	/**
	 * Runs call on a worker thread and reports once: the first of the reply and the time-out wins,
	 * the other is dropped.
	 */
	static void submit(final HttpRequest request, final Call call) {
		final Handler handler = new Handler(Looper.getMainLooper());
		final Runnable watchdog = () -> deliver(request, 2, null, 0);
		handler.postDelayed(watchdog, TIME_OUT);
		executor.execute(() -> {
			int success = 0;
			int status = 0;
			Object result = null;
			try {
				String body = call.run();
				status = 200;
				// A null body (no url, or a read error) counts as a failure.
				if (body != null) {
					ResponseParser parser = request.getParser();
					result = parser == null ? body : parser.parse(body);
					success = 1;
				}
			} catch (HttpStatusException e) {
				status = e.getCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			final int s = success, st = status;
			final Object r = result;
			handler.post(() -> {
				handler.removeCallbacks(watchdog);
				deliver(request, s, r, st);
			});
		});
	}

	private static void deliver(HttpRequest request, int success, Object result, int status) {
		if (request.isDone() != 0) {
			return;
		}
		request.markDone();
		request.setStatus(status);
		ResponseListener listener = request.getListener();
		if (listener != null) {
			listener.onResponse(request.getUrl(), success, result, status);
		}
	}
}
