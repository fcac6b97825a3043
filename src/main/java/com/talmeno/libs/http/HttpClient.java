/*
 * Sends GET and POST requests over HttpURLConnection and returns the response body as a string, or
 * throws HttpStatusException carrying a status code. The public get and post methods all pass
 * through sendRequest. sendRequest opens a connection through openConnection and createConnection
 * and writes any POST body. On HTTP 200 it reads the body with readStream, using the charset
 * chosen by parseCharset. On that same path it extracts session cookies from Set-Cookie and keeps
 * them in the static cookies field, which is shared by every call in the process.
 */
package com.talmeno.libs.http;

import com.talmeno.libs.util.StringUtils;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public final class HttpClient {
	/**
	 * Holds the last merged session cookie string; it is null until a 200 response has a
	 * Set-Cookie header that yields a non-empty value.
	 */
	private static String cookies = null;
	private static String version = "v1.01";

	/**
	 * A null or empty map, or one whose entries are all dropped, sends no body at all.
	 */
	public static String postWithParams(String url, Map<String, String> params)
			throws IOException {
		return postBody(url, encodeParams(params));
	}

	public static String post(String url) throws IOException {
		return postBody(url, "");
	}

	/**
	 * Returns null without making any request when url is null; a null or empty postParams means
	 * nothing is written to the output stream.
	 */
	public static String postBody(String url, String postParams)
			throws IOException {
		String result = null;
		byte[] params = null;
		if (url != null) {
			String logUrl = "doPost:" + url;
			String logParams = "doPost - postParams:" + postParams;

			if (postParams != null && !"".equals(postParams)) {
				params = postParams.getBytes("utf-8");
			}
			result = sendRequest(url, "POST", params);
		}

		return result;
	}

	/**
	 * Returns null without sending anything when url is empty.
	 */
	public static String get(String url) throws IOException {
		String result = null;

		if (!StringUtils.isEmpty(url)) {
			String logUrl = "doGet:" + url;

			result = sendRequest(url, "GET", null);
		}
		return result;
	}

	/**
	 * Only HTTP 200 returns a body; every other outcome leaves this method as HttpStatusException.
	 */
	private static String sendRequest(String url, String method,
			byte[] postParams) throws IOException {
		HttpURLConnection connection = null;
		String result = null;
		String contentTypeCharset = "utf-8";
		String cookieResult = null;
		OutputStream out = null;
		int responseCode = 0;

		try {
			connection = openConnection(new URL(url), method);
			// The body is written only for POST with bytes; setDoOutput must come before
			// getOutputStream, or HttpURLConnection refuses to hand out the stream.
			if (method.equals("POST") && postParams != null) {
				connection.setDoOutput(true);
				out = connection.getOutputStream();
				if (null != out) {
					out.write(postParams);
				}

			}

			// getResponseCode sends the request; its value is kept so the IOException handler
			// below can tell a 401 apart from other failures.
			responseCode = connection.getResponseCode();
			String logResponse = "connection - responseCode: " + responseCode;

			switch (responseCode) {
			case HttpURLConnection.HTTP_OK:
				InputStream is = connection.getInputStream();
				// The request advertises gzip in Accept-Encoding, so a gzip-encoded body must be
				// unwrapped before it is decoded.
				if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
					is = new GZIPInputStream(is);
				}
				// For example, a Content-Type of text/html; charset=GBK decodes as GBK, and
				// readStream returns null if that charset name is unsupported.
				contentTypeCharset = HttpClient.parseCharset(connection
						.getContentType());
				result = HttpClient.readStream(is, contentTypeCharset);

				/***************************
				 * 得到cookie
				 ***************************/
				Map<String, List<String>> headFields = connection
						.getHeaderFields();
				// The header name is compared case-sensitively.
				for (String key : headFields.keySet()) {
					if (key != null && key.equals("Set-Cookie")) {
						String cookie = "key=" + key + ",开始获取cookie";
						List<String> cookies = headFields.get(key);

						// All Set-Cookie values are joined with "; " so the searches below work on
						// one string.
						StringBuilder builder = new StringBuilder();
						for (String tmp : cookies) {
							builder.append(tmp).append("; ");
						}
						cookieResult = builder.toString();

						StringBuffer cookieBuffer = new StringBuffer();
						if (cookieResult != null) {
							// Removing the rememberMe=deleteMe; pair stops the rememberMe search
							// below from matching a deletion instead of a real value.
							cookieResult = cookieResult.replaceAll(
									"rememberMe=deleteMe;", "");

							// Keeps only the APPSESSIONID pair and the rememberMe pair, each cut
							// at its next ';'. Example: the values APPSESSIONID=abc; Path=/ and
							// rememberMe=xyz; Path=/ join into APPSESSIONID=abc; Path=/;
							// rememberMe=xyz; Path=/; and reduce to APPSESSIONID=abc;
							// rememberMe=xyz.
							int index = cookieResult.indexOf("APPSESSIONID");
							if (index >= 0) {
								int index2 = cookieResult.indexOf(";", index);
								if (index2 > index) {
									cookieBuffer.append(cookieResult
											.substring(index, index2));
								} else {

									cookieBuffer.append(cookieResult
											.substring(index));
								}
							}
							int index2 = cookieResult.indexOf("rememberMe");
							if (index2 >= 0) {
								int indexEnd = cookieResult.indexOf(";", index2);
								if (indexEnd > index2) {
									cookieBuffer.append("; "
											+ cookieResult.substring(index2,
													indexEnd));
								} else {
									cookieBuffer.append("; "
											+ cookieResult.substring(index2));
								}
							}
						}
						cookieResult = cookieBuffer.toString();
						String logStr1 = "第一次得到的cookie=" + cookieResult;

						break;
					}
				}
				
				// An empty extraction leaves the stored cookies untouched.
				if(cookieResult!=null &&cookieResult.length()>0){
					
					String cookieMemory = cookies;
					
					StringBuffer c = new StringBuffer();
					if (cookieResult != null &&cookieResult.length()>0) {
						c.append(cookieResult);

						// When the new cookie lacks rememberMe, the stored one is carried over. It
						// runs to the stored string's last ';', or to its end when that ';' comes
						// earlier. Example: stored APPSESSIONID=old; rememberMe=r1 and new
						// APPSESSIONID=new give APPSESSIONID=new; rememberMe=r1.
						if (cookieMemory != null
								&& cookieResult.indexOf("rememberMe") < 0) {
							int startIndex = cookieMemory
									.indexOf("rememberMe");
							int endIndex = cookieMemory.lastIndexOf(";");
							if (startIndex >= 0) {
								if (endIndex > startIndex) {
									// 需要找到rememberMe
									c.append("; "
											+ cookieMemory.substring(startIndex,
													endIndex));
								} else {
									c.append("; "
											+ cookieMemory.substring(startIndex));
								}
							}
						}
						cookieMemory = c.toString();

					}
					
					cookies = cookieMemory;
				}

				String logStr = "结果(" + contentTypeCharset + ")：" + result;
				break;

			default:
				// caught below and mapped to 401 or 500
				throw new HttpStatusException(responseCode);
			}
		} catch (UnknownHostException e) {
			// A host that cannot be resolved is reported as code -1, which lies outside the HTTP
			// status range.
			throw new HttpStatusException(-1);

		} catch (UnknownServiceException e) {
			throw new HttpStatusException(HttpURLConnection.HTTP_INTERNAL_ERROR);

		} catch (FileNotFoundException e) {
			throw new HttpStatusException(HttpURLConnection.HTTP_NOT_FOUND);

		} catch (IOException e) {
			// This handler also catches the HttpStatusException thrown for non-200 codes, because
			// it is an IOException. For example, a 403 response is rethrown as 500. responseCode
			// is still 0 when the failure came before any response, so such failures also become
			// 500.
			String msg = responseCode + "";
			if (HttpURLConnection.HTTP_UNAUTHORIZED == responseCode) {
				throw new HttpStatusException(401);
			}
			throw new HttpStatusException(HttpURLConnection.HTTP_INTERNAL_ERROR);

		} finally {

			// Runs on success and on failure; the output stream is closed before the connection is
			// dropped.
			if (out != null) {
				out.close();
			}
			if (connection != null) {
				connection.disconnect();
			}

		}

		return result;
	}

	public static HttpURLConnection openConnection(URL url, String method)
			throws IOException {
		// Uses no extra headers and a 20000 ms timeout for both connect and read.
		return createConnection(url, method, null, 20000);
	}

	public static HttpURLConnection createConnection(URL url, String method,
			Map<String, String> headerMap, int timeOut) throws IOException {
		HttpURLConnection connection;
		connection = (HttpURLConnection) url.openConnection();
		// request header
		connection.setRequestMethod(method);
		connection.setDoInput(true);
		connection.setConnectTimeout(timeOut);
		connection.setReadTimeout(timeOut);

		connection.setRequestProperty("Accept", "*/*");
		connection.setRequestProperty("Accept-Encoding", "gzip");
		connection.setRequestProperty("User-Agent", "Android Fennelin Gameinfo/"
				+ version);
		connection
				.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=utf-8");
		connection.setRequestProperty("connection", "Keep-Alive");
		// Caller headers are set after the defaults, so a key with the same name replaces the
		// default value; entries with a null key or value are skipped.
		if (headerMap != null) {
			for (String key : headerMap.keySet()) {
				String value = headerMap.get(key);
				if (key != null && value != null) {
					connection.setRequestProperty(key, value);
				}
				String logHead = "Head:" + key + " - " + value;
			}
		}
		return connection;

	}

	public static String appendParams(String queryString) {
		Exception e = null;
		try {
			String params = encodeParams((Map<String, String>) null);
			URL url = new URL(queryString);

			if (!StringUtils.isEmpty(params)) {
				String query = url.getQuery();

				// Without an existing query, params go straight after a trailing '?', get a '?'
				// after a trailing '/', and otherwise get '/?'. With a query, they are joined by
				// '&' unless the string already ends with one.
				if (StringUtils.isEmpty(query)) {
					if (queryString.endsWith("?")) {
						queryString += params;
					} else if (queryString.endsWith("/")) {
						queryString += "?" + params;
					} else {
						queryString += "/?" + params;
					}
				} else {
					if (queryString.endsWith("&")) {
						queryString += params;
					} else {
						queryString += "&" + params;
					}
				}
				String logUrl = "  ------------------> request url : "
						+ queryString;
			}

		} catch (Exception ex) {
			e = ex;
			// Any failure, such as a malformed URL, makes the method return null.
			queryString = null;
			e.printStackTrace();
		}
		return queryString;
	}

	/**
	 * Returns null for a null or empty map. Entries with an empty key or value are dropped, and
	 * keys and values are URL-encoded as UTF-8. Example: {a=1, b=""} gives "a=1".
	 */
	private static String encodeParams(Map<String, String> params)
			throws IOException {
		if (params == null || params.isEmpty()) {
			return null;
		}
		StringBuilder paramBuilder = new StringBuilder();
		boolean hasParam = false;
		Set<Map.Entry<String, String>> entrys = params.entrySet();
		for (Map.Entry<String, String> entry : entrys) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (key != null && key.length() != 0 && value != null
					&& value.length() != 0) {

				if (hasParam) {
					paramBuilder.append("&");
				} else {
					hasParam = true;
				}
				paramBuilder.append(URLEncoder.encode(key, "UTF-8")).append("=");
				paramBuilder.append(URLEncoder.encode(value, "UTF-8"));
				continue;
			}
		}
		String logParams = "  ------------------> params list : "
				+ paramBuilder.toString();

		// When every entry is dropped this returns an empty string, which postBody also treats as
		// no body.
		return paramBuilder.toString();
	}

	/**
	 * Returns null at once for a null stream or charset. Otherwise it reads in 256-char chunks
	 * until end of stream. Any read or decode error, including an unsupported charset name, is
	 * printed and gives null, and the stream is closed whether reading succeeds or not.
	 */
	public static String readStream(InputStream instream, String charset)
			throws IOException {
		StringWriter writer = null;
		if (instream == null || charset == null) {
			return null;
		}

		try {
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(instream, charset));
			writer = new StringWriter();
			char[] buffer = new char[256];
			int ret = -1;
			while ((ret = reader.read(buffer)) > 0) {
				writer.write(buffer, 0, ret);
			}
			return writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (instream != null) {
				instream.close();
			}
		}
	}

	/**
	 * Defaults to utf-8, and an empty value after '=' keeps that default. Only the first parameter
	 * starting with charset is examined. Example: application/json; charset=GBK gives GBK.
	 */
	public static String parseCharset(String contentType) {
		String charset = "utf-8";
		if (StringUtils.isEmpty(contentType)) {
			return charset;
		}
		String types[] = contentType.split(";");

		for (String item : types) {
			item = item.trim();
			if (item.startsWith("charset")) {
				String secTypes[] = item.split("=", 2);
				if (secTypes.length == 2) {
					String type = secTypes[1];
					if (!StringUtils.isEmpty(type)) {
						charset = type.trim();
					}
				}

				break;
			}
		}
		return charset;
	}
}
