/*
 * 替代品：应用的内容服务器无法获得，这是在本机回环地址上运行的小型替代服务器（JDK 自带的
 * com.sun.net.httpserver）。数据来自 stubs/server/content.json，每个应答都由数据和请求算出，
 * 格式为 {"status":"0","data":…}，请求有误时 status 不为 0。评论和反馈保存在内存中。
 * 启动：ContentServer.start(8173)，即 strings.xml 中 server_root 指向的地址。
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {

	public static final File DIR = new File("stubs/server");
	/** 收到的意见反馈，按到达顺序 */
	public static final List<Map<String, Object>> feedbacks = new ArrayList<Map<String, Object>>();

	private static HttpServer server;
	private static Map<String, Object> content;
	private static final Gson gson = new Gson();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8173);
	}

	/** 启动服务器并重新读入数据；已启动时只重新读入数据 */
	public static synchronized void start(int port) throws IOException {
		content = gson.fromJson(new String(Files.readAllBytes(new File(DIR, "content.json").toPath()),
				StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {
				}.getType());
		feedbacks.clear();
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ContentServer::handle);
		server.start();
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/files/") || path.equals("/lib/" + content.get("libVersion") + "/card.db")) {
				serveFile(ex, path);
				return;
			}
			Map<String, Object> req = "POST".equals(ex.getRequestMethod())
					? gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8),
							new TypeToken<Map<String, Object>>() {
							}.getType())
					: new HashMap<String, Object>();
			Object data;
			synchronized (ContentServer.class) {
				data = answer(path, req == null ? new HashMap<String, Object>() : req,
						"http://" + ex.getRequestHeaders().getFirst("Host") + "/");
			}
			reply(ex, data == null ? "{\"status\":\"1\",\"data\":\"\"}"
					: "{\"status\":\"0\",\"data\":" + gson.toJson(data) + "}");
		} catch (RuntimeException e) {
			reply(ex, "{\"status\":\"1\",\"data\":\"" + e.getClass().getSimpleName() + "\"}");
		}
	}

	/** 按路径计算data，请求有误时返回null */
	@SuppressWarnings("unchecked")
	private static Object answer(String path, Map<String, Object> req, String root) {
		switch (path) {
		case "/news/list":
			return page(filter("news", req), req, root);
		case "/video/list":
			return page(filter("videos", req), req, root);
		case "/news/detail": {
			Map<String, Object> news = find(num(req.get("newsId")));
			if (news == null) {
				return null;
			}
			Map<String, Object> form = new LinkedHashMap<String, Object>(news);
			form.put("commentCount", comments(news.get("changyanId")).size());
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("newsForm", form);
			return data;
		}
		case "/comment/list": {
			List<Map<String, Object>> list = comments(req.get("changyanId"));
			Map<String, Object> data = slice(list, req);
			data.put("commentFormList", data.remove("list"));
			return data;
		}
		case "/comment/commit": {
			String text = (String) req.get("content");
			if (text == null || text.trim().isEmpty() || find(req.get("changyanId"), "changyanId") == null) {
				return null;
			}
			Map<String, Object> comment = new LinkedHashMap<String, Object>();
			comment.put("userName", "手机用户");
			comment.put("commentTime", now());
			comment.put("content", text);
			List<Map<String, Object>> list = comments(req.get("changyanId"));
			list.add(0, comment);
			return map("commentCount", list.size());
		}
		case "/feedback":
			if (req.get("content") == null || req.get("content").toString().trim().isEmpty()) {
				return null;
			}
			feedbacks.add(req);
			return new HashMap<String, Object>();
		case "/news/count": {
			String start = req.get("startTime") == null ? "" : req.get("startTime").toString();
			Map<String, Object> counts = new LinkedHashMap<String, Object>();
			for (String kind : new String[] { "news", "videos" }) {
				for (Map<String, Object> item : (List<Map<String, Object>>) content.get(kind)) {
					if (item.get("newsDate").toString().compareTo(start) > 0) {
						String key = String.valueOf(num(item.get("newsKind")));
						counts.put(key, (counts.containsKey(key) ? (Integer) counts.get(key) : 0) + 1);
					}
				}
			}
			return counts;
		}
		case "/apk/update": {
			String version = (String) content.get("apkVersion");
			if (req.get("version") == null) {
				return null;
			}
			if (compareVersion(version, req.get("version").toString()) <= 0) {
				return new HashMap<String, Object>(); //已是最新
			}
			Map<String, Object> data = map("version", version);
			data.put("downloadUrl", root + "files/strategy-wx.apk");
			return data;
		}
		case "/lib/version": {
			String version = (String) content.get("libVersion");
			Map<String, Object> data = map("version", version);
			data.put("downloadUrl", "lib/" + version + "/");
			return data;
		}
		default:
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> filter(String kind, Map<String, Object> req) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		Object keyword = req.get("keyword");
		for (Map<String, Object> item : (List<Map<String, Object>>) content.get(kind)) {
			boolean match = keyword != null ? item.get("newsTitle").toString().contains(keyword.toString())
					: num(item.get("newsKind")) == num(req.get("newsKind"));
			if (match) {
				result.add(item);
			}
		}
		return result;
	}

	private static Map<String, Object> page(List<Map<String, Object>> items, Map<String, Object> req, String root) {
		Map<String, Object> data = slice(items, req);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Object o : (List<?>) data.remove("list")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> item = new LinkedHashMap<String, Object>((Map<String, Object>) o);
			for (String key : new String[] { "newsPic", "newsUrl", "url" }) { //服务器上的文件给出完整地址
				if (item.get(key) != null && item.get(key).toString().startsWith("files/")) {
					item.put(key, root + item.get(key));
				}
			}
			list.add(item);
		}
		data.put("newsList", list);
		return data;
	}

	/** 按page/size分页，给出total和isLast */
	private static Map<String, Object> slice(List<Map<String, Object>> items, Map<String, Object> req) {
		int size = req.get("size") == null ? 15 : (int) num(req.get("size"));
		int page = req.get("page") == null ? 1 : (int) num(req.get("page"));
		int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
		int to = Math.min(items.size(), from + size);
		Map<String, Object> data = map("list", new ArrayList<Map<String, Object>>(items.subList(from, to)));
		data.put("total", items.size());
		data.put("isLast", to >= items.size() ? 1 : 0);
		return data;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> comments(Object changyanId) {
		Map<String, Object> all = (Map<String, Object>) content.get("comments");
		String key = String.valueOf(num(changyanId));
		if (!all.containsKey(key)) {
			all.put(key, new ArrayList<Map<String, Object>>());
		}
		return (List<Map<String, Object>>) all.get(key);
	}

	private static Map<String, Object> find(long newsId) {
		return find(newsId, "newsId");
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> find(Object value, String field) {
		for (Map<String, Object> item : (List<Map<String, Object>>) content.get("news")) {
			if (num(item.get(field)) == num(value)) {
				return item;
			}
		}
		return null;
	}

	private static long num(Object value) {
		return value == null ? Long.MIN_VALUE : (long) Double.parseDouble(value.toString());
	}

	private static Map<String, Object> map(String key, Object value) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put(key, value);
		return map;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 逐段比较版本号，a较新时大于0 */
	static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static void serveFile(HttpExchange ex, String path) throws IOException {
		File file = path.startsWith("/files/") ? new File(DIR, path.substring(1)) : new File(DIR, "card.db");
		if (!file.isFile() || path.contains("..")) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static void reply(HttpExchange ex, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
