package com.talmeno.libs.http;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the file at request.getTag() as one multipart/form-data POST to request.getUrl(), under
 * the form field fieldName, together with the fields of request.getData(). The reply is parsed and
 * delivered like HttpManager's.
 */
public final class FileUploader {

	@SuppressWarnings("unchecked")
	public static void upload(Context context, final TaggedHttpRequest request, final String fieldName) {
		HttpManager.submit(request, () -> post(request.getUrl(), request.getTag(), fieldName,
				(Map<String, String>) request.getData()));
	}

	private static String post(String url, String path, String fieldName, Map<String, String> params)
			throws IOException {
		String boundary = "----Boundary" + System.currentTimeMillis();
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "multipart/form-data; boundary=" + boundary);
		HttpURLConnection connection = HttpClient.createConnection(new URL(url), "POST", headers, 20000);
		connection.setDoOutput(true);
		try {
			File file = new File(path);
			OutputStream out = connection.getOutputStream();
			try {
				StringBuilder head = new StringBuilder();
				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						if (entry.getKey() != null && entry.getValue() != null) {
							head.append("--").append(boundary).append("\r\n")
									.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
									.append("\"\r\n\r\n").append(entry.getValue()).append("\r\n");
						}
					}
				}
				head.append("--").append(boundary).append("\r\n")
						.append("Content-Disposition: form-data; name=\"").append(fieldName)
						.append("\"; filename=\"").append(file.getName()).append("\"\r\n")
						.append("Content-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes("utf-8"));
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				out.write(("\r\n--" + boundary + "--\r\n").getBytes("utf-8"));
			} finally {
				out.close();
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new HttpStatusException(code);
			}
			return HttpClient.readStream(connection.getInputStream(),
					HttpClient.parseCharset(connection.getContentType()));
		} finally {
			connection.disconnect();
		}
	}
}
