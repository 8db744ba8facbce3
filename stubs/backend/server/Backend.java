// Stand-in for the app's backend server, which can't be had here: HTTP on 127.0.0.1 port 80 answers the
// master data from masterdata.txt, stores reports and lists them; Apache FtpServer on port 2222 takes
// the photos into target/ftp/foto.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {
	public static final File FTP_ROOT = new File("target/ftp");
	public static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
	/** Set by a test alone: every HTTP answer is this body while it is not null. */
	public static volatile String reply;
	private static HttpServer http;

	public static synchronized void start() throws Exception {
		if (http != null)
			return;
		new File(FTP_ROOT, "foto").mkdirs();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/dratevo/", Backend::answer);
		http.start();
		FtpServerFactory ftp = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(2222);
		ftp.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("ftpuser");
		user.setPassword("YOUR_FTP_PASSWORD");
		user.setHomeDirectory(FTP_ROOT.getAbsolutePath());
		user.setAuthorities(List.<Authority>of(new WritePermission()));
		ftp.getUserManager().save(user);
		ftp.createServer().start();
	}

	private static void answer(HttpExchange exchange) throws java.io.IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String path = exchange.getRequestURI().getPath(), body;
		if (path.endsWith("/koneksi.php"))
			body = masterData(query.getOrDefault("action", ""));
		else if (path.endsWith("/peduli_baru.php"))
			body = "[{\"STATUS\":\"" + (store(query) ? "SUKSES" : "GAGAL") + "\"}]";
		else {
			StringBuilder page = new StringBuilder("<html><body><h3>Peduli jaringan</h3><ul>");
			synchronized (reports) {
				for (Map<String, String> report : reports)
					page.append("<li>").append(report).append("</li>");
			}
			body = page.append("</ul></body></html>").toString();
		}
		byte[] bytes = (reply != null ? reply : body).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The rows of the data file's section that the action names, as a JSON array of objects. */
	private static String masterData(String action) throws java.io.IOException {
		StringBuilder json = new StringBuilder("[");
		String[] columns = null;
		for (String line : Files.readAllLines(new File("stubs/backend/masterdata.txt").toPath())) {
			if (line.startsWith("[")) {
				columns = action.equals("DownloadMasterData" + line.substring(1, line.indexOf(']')))
						? line.substring(line.indexOf(' ') + 1).split("\\|") : null;
			} else if (columns != null) {
				String[] values = line.split("\\|");
				json.append(json.length() > 1 ? ",{" : "{");
				for (int i = 0; i < columns.length; i++)
					json.append(i > 0 ? "," : "").append('"').append(columns[i]).append("\":\"").append(values[i].replace("\"", "\\\"")).append('"');
				json.append('}');
			}
		}
		return json.append(']').toString();
	}

	/** Stores a report when token, note, address and photo are given and the photo is in the FTP folder. */
	private static boolean store(Map<String, String> query) {
		for (String key : new String[] {"token_get", "KETERANGAN", "ALAMAT", "FOTO"})
			if (query.getOrDefault(key, "").isEmpty())
				return false;
		if (!new File(FTP_ROOT, "foto/" + query.get("FOTO")).isFile())
			return false;
		query.remove("token_get");
		query.remove("action");
		reports.add(query);
		return true;
	}
}
