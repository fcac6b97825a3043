/*
 * Stand-in for the app's server (which can't be had here). It answers the app's API
 * (http://api.example/..., https://api.example/..., https://gapp.example/...) from in-memory state
 * and the content in data.json next to this file, and serves placeholder media made in code.
 *
 * It is reached as an HTTP proxy: useAsProxy() sets http(s).proxyHost/proxyPort to it, so the app's
 * URLs stay as written. Plain requests arrive with an absolute URI; https ones arrive as a CONNECT
 * tunnel that it ends itself with TLS, using a self-signed certificate for api.example and
 * gapp.example made at start (keytool), which useAsProxy() makes the run trust. It never connects
 * to any other host.
 *
 *   FakeServer s = FakeServer.start(0); s.useAsProxy(); ... s.lastSmsCode(phone) ... s.stop();
 *   standalone: java -cp <test classes>:<gson> server.FakeServer [port] [seconds]
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class FakeServer {

	private static final char[] STORE_PASS = "changeit".toCharArray();
	private static KeyStore keyStore; // made once per JVM
	private static File keyStoreFile;

	private final ServerSocket serverSocket;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "fake-server");
		t.setDaemon(true);
		return t;
	});
	private final Api api = new Api();
	private SSLContext serverTls;
	private volatile boolean running = true;

	private FakeServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	/** Starts on 127.0.0.1; port 0 picks a free port. */
	public static FakeServer start(int port) throws IOException {
		FakeServer s = new FakeServer(port);
		Thread t = new Thread(s::acceptLoop, "fake-server-accept");
		t.setDaemon(true);
		t.start();
		return s;
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	/** The last SMS code sent to phone by sendValidateCode (null if none). */
	public String lastSmsCode(String phone) {
		return api.smsCode(phone);
	}

	/** The version the update check answers (default "1.0", the app's versionName: no update). */
	public void setUpdateVersion(String version) {
		api.updateVersion = version;
	}

	/** The feedback messages the server kept, oldest first (each the parameters it was sent). */
	public java.util.List<Map<String, String>> feedback() {
		synchronized (api) {
			return new java.util.ArrayList<>(api.feedback);
		}
	}

	/** The device reports (saveMobile) the server kept, oldest first. */
	public java.util.List<Map<String, String>> deviceReports() {
		synchronized (api) {
			return new java.util.ArrayList<>(api.mobiles);
		}
	}

	/** Points this JVM's HTTP and HTTPS traffic at this server and makes it trust its certificate. */
	public void useAsProxy() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(port()));
		SSLContext client = SSLContext.getInstance("TLS");
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trustStore());
		client.init(null, tmf.getTrustManagers(), null);
		SSLContext.setDefault(client);
		HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
	}

	/** A PKCS12 trust store (password "changeit") holding this server's certificate, e.g. for javax.net.ssl.trustStore. */
	public File trustStoreFile() throws Exception {
		File f = File.createTempFile("fake-server-trust", ".p12");
		f.deleteOnExit();
		try (OutputStream out = new java.io.FileOutputStream(f)) {
			trustStore().store(out, STORE_PASS);
		}
		return f;
	}

	public void stop() {
		running = false;
		try {
			serverSocket.close();
		} catch (IOException ignored) {
		}
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
		long seconds = args.length > 1 ? Long.parseLong(args[1]) : 1800;
		FakeServer s = start(port);
		s.tls(); // make the certificate now so the first CONNECT does not wait
		System.out.println("fake server on 127.0.0.1:" + s.port() + " (proxy) for " + seconds + " s; trust store "
				+ s.trustStoreFile() + " password changeit");
		Thread.sleep(seconds * 1000L);
		s.stop();
	}

	// ---------------------------------------------------------------- TLS

	private static synchronized KeyStore keyStore() throws Exception {
		if (keyStore == null) {
			File dir = java.nio.file.Files.createTempDirectory("fake-server").toFile();
			keyStoreFile = new File(dir, "server.p12");
			String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
			Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA",
					"-keysize", "2048", "-validity", "3650", "-dname", "CN=api.example",
					"-ext", "SAN=dns:api.example,dns:gapp.example,dns:localhost,ip:127.0.0.1",
					"-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(),
					"-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start();
			p.getInputStream().readAllBytes();
			if (p.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(keyStoreFile)) {
				ks.load(in, STORE_PASS);
			}
			keyStoreFile.delete();
			dir.delete();
			keyStore = ks;
		}
		return keyStore;
	}

	private static KeyStore trustStore() throws Exception {
		Certificate cert = keyStore().getCertificate("server");
		KeyStore ts = KeyStore.getInstance("PKCS12");
		ts.load(null, null);
		ts.setCertificateEntry("server", cert);
		return ts;
	}

	private synchronized SSLContext tls() throws Exception {
		if (serverTls == null) {
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore(), STORE_PASS);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			serverTls = ctx;
		}
		return serverTls;
	}

	// ---------------------------------------------------------------- HTTP/1.1

	private void acceptLoop() {
		while (running) {
			try {
				Socket s = serverSocket.accept();
				pool.execute(() -> serve(s));
			} catch (IOException e) {
				if (!running) {
					return;
				}
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(30000);
			handle(s.getInputStream(), s.getOutputStream(), s, false);
		} catch (Exception ignored) {
			// connection closed or broken
		}
	}

	/** Serves requests on one connection until it closes; a CONNECT turns it into TLS. */
	private void handle(InputStream in, OutputStream out, Socket socket, boolean secure) throws Exception {
		while (running) {
			String head;
			try {
				head = readHead(in);
			} catch (SocketTimeoutException | SocketException e) {
				return;
			}
			if (head == null) {
				return;
			}
			String[] lines = head.split("\r\n");
			String[] requestLine = lines[0].split(" ");
			if (requestLine.length < 3) {
				return;
			}
			String method = requestLine[0].toUpperCase(Locale.ROOT);
			String target = requestLine[1];
			Map<String, String> headers = new LinkedHashMap<>();
			for (int i = 1; i < lines.length; i++) {
				int c = lines[i].indexOf(':');
				if (c > 0) {
					headers.put(lines[i].substring(0, c).trim().toLowerCase(Locale.ROOT), lines[i].substring(c + 1).trim());
				}
			}
			if (method.equals("CONNECT")) {
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				String host = target.contains(":") ? target.substring(0, target.indexOf(':')) : target;
				SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(socket, host, socket.getPort(), false);
				ssl.setUseClientMode(false);
				ssl.startHandshake();
				handle(ssl.getInputStream(), ssl.getOutputStream(), ssl, true);
				return;
			}
			byte[] body = readBody(in, headers);
			// absolute-form (through the proxy) or origin-form (direct or inside the tunnel)
			String pathAndQuery = target;
			if (target.startsWith("http://") || target.startsWith("https://")) {
				int slash = target.indexOf('/', target.indexOf("//") + 2);
				pathAndQuery = slash < 0 ? "/" : target.substring(slash);
			}
			int q = pathAndQuery.indexOf('?');
			String path = q < 0 ? pathAndQuery : pathAndQuery.substring(0, q);
			String query = q < 0 ? "" : pathAndQuery.substring(q + 1);

			Api.Response r = api.serve(method, path, query, headers, body);
			boolean close = "close".equalsIgnoreCase(headers.get("connection")) || requestLine[2].equals("HTTP/1.0");
			StringBuilder h = new StringBuilder();
			h.append("HTTP/1.1 ").append(r.status).append(r.status == 206 ? " Partial Content" : " OK").append("\r\n");
			h.append("Content-Type: ").append(r.contentType).append("\r\n");
			h.append("Content-Length: ").append(r.body.length).append("\r\n");
			for (Map.Entry<String, String> e : r.headers.entrySet()) {
				h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
			}
			h.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
			out.write(h.toString().getBytes(StandardCharsets.UTF_8));
			if (!method.equals("HEAD")) {
				out.write(r.body);
			}
			out.flush();
			if (close) {
				return;
			}
		}
	}

	/** Reads up to the blank line; the bytes are kept one char per byte (ISO-8859-1). Null at end of stream. */
	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int b;
		int state = 0;
		while ((b = in.read()) != -1) {
			buf.write(b);
			state = (b == '\r' && (state == 0 || state == 2)) ? state + 1
					: (b == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
			if (state == 4) {
				return new String(buf.toByteArray(), StandardCharsets.ISO_8859_1).trim();
			}
			if (buf.size() > 65536) {
				throw new IOException("head too long");
			}
		}
		return null;
	}

	private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
		String te = headers.get("transfer-encoding");
		if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			while (true) {
				String line = readLine(in);
				int semi = line.indexOf(';');
				int size = Integer.parseInt((semi < 0 ? line : line.substring(0, semi)).trim(), 16);
				if (size == 0) {
					while (!readLine(in).isEmpty()) {
						// trailers
					}
					return body.toByteArray();
				}
				body.write(in.readNBytes(size));
				readLine(in);
			}
		}
		String len = headers.get("content-length");
		if (len == null) {
			return new byte[0];
		}
		return in.readNBytes(Integer.parseInt(len.trim()));
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r') {
				sb.append((char) b);
			}
		}
		return sb.toString();
	}
}
