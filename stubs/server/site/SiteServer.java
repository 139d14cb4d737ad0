/*
 * Stand-in for the site's API server, which cannot be had here. It answers the form posts that the
 * app sends to its `site` address (an act and its parameters) by working on the data of
 * stubs/site.json, and serves the pictures of stubs/file/. What a request changes (a like, a new
 * member, a new post) stays changed until the server is started again.
 * Run: java -cp <classes and fastjson> site.SiteServer [port]  (8017, where the app's site points)
 */
package site;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteServer implements HttpHandler {
	private static final File DIR = new File("stubs");
	private static SiteServer running;
	private JSONObject data;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8017);
		System.out.println("site server on port " + (args.length > 0 ? args[0] : "8017"));
	}

	/** Starts the server on the port once; every call starts again from the data file. */
	public static synchronized void start(int port) throws IOException {
		if (running == null) {
			running = new SiteServer();
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", running);
			server.start();
		}
		running.load();
	}

	private synchronized void load() throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(new File(DIR, "site.json").toPath()), StandardCharsets.UTF_8));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.endsWith(".png")) {
			File file = new File(new File(DIR, "file"), new File(path).getName());
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = Files.readAllBytes(file.toPath());
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		} else {
			String form = new String(readAll(exchange), StandardCharsets.UTF_8);
			body = answer(parse(form)).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		}
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(HttpExchange exchange) throws IOException {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = exchange.getRequestBody().read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	/** A url-encoded form; as PHP reads names, what follows a name's first [key] is dropped. */
	static Map<String, String> parse(String form) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8").replaceFirst("^(\\w+\\[[^\\]]*\\]).*$", "$1");
				params.put(key, URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static String get(Map<String, String> params, String key) {
		String value = params.get(key);
		return value == null ? "" : value;
	}

	private static JSONObject status(String status, String msg) {
		JSONObject reply = new JSONObject(true);
		reply.put("status", status);
		reply.put("msg", msg);
		return reply;
	}

	private static String reply(String status, String msg) {
		return status(status, msg).toJSONString();
	}

	synchronized String answer(Map<String, String> p) {
		String act = get(p, "act");
		if (act.equals("ad_app")) {
			JSONArray ads = data.getJSONObject("ad").getJSONArray(get(p, "itemid"));
			return ads == null ? "[]" : ads.toJSONString();
		} else if (act.equals("list")) {
			return list(p);
		} else if (act.equals("list_store")) {
			return page(new ArrayList<Object>(module("4")), p).toJSONString();
		} else if (act.equals("my_type")) {
			String ctype = get(p, "ctype");
			String parent = ctype.equals("4") ? get(p, "parentid") : "0";
			return types(parent, !ctype.equals("1")).toJSONString();
		} else if (act.equals("column")) {
			JSONArray columns = data.getJSONObject("column").getJSONArray(get(p, "mid"));
			return columns == null ? "[]" : columns.toJSONString();
		} else if (act.equals("clike")) {
			JSONObject store = find(module("4"), "userid", get(p, "itemid"));
			if (store == null) {
				return reply("0", "店铺不存在");
			}
			store.put("agree", String.valueOf(store.getIntValue("agree") + 1));
			return reply("1", "点赞成功");
		} else if (act.equals("register")) {
			return register(p);
		} else if (act.equals("company_setting")) {
			String value = data.getJSONObject("setting").getString(get(p, "item_key"));
			if (value == null) {
				return reply("0", "没有该设置");
			}
			JSONObject reply = status("1", "");
			reply.put("item_value", value);
			return reply.toJSONString();
		} else if (act.equals("area")) {
			return data.getJSONArray("area").toJSONString();
		} else if (act.equals("show")) {
			String mid = get(p, "mid");
			JSONObject item = find(module(mid), mid.equals("4") ? "userid" : "itemid", get(p, "itemid"));
			return item == null ? reply("0", "信息不存在") : item.toJSONString();
		} else if (act.equals("post")) {
			if (get(p, "post[title]").isEmpty()) {
				return reply("0", "请填写标题");
			}
			JSONArray items = module(get(p, "mid"));
			JSONObject item = new JSONObject(true);
			item.put("itemid", String.valueOf(100 + items.size()));
			item.put("title", get(p, "post[title]"));
			item.put("content", get(p, "post[content]"));
			item.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
			items.add(item);
			return reply("1", "发布成功");
		}
		return reply("0", "未知操作");
	}

	/** The items of module mid, an empty module where there is none yet. */
	private JSONArray module(String mid) {
		JSONObject modules = data.getJSONObject("module");
		if (modules.getJSONArray(mid) == null) {
			modules.put(mid, new JSONArray());
		}
		return modules.getJSONArray(mid);
	}

	private static JSONObject find(JSONArray items, String key, String value) {
		for (int i = 0; i < items.size(); i++) {
			if (items.getJSONObject(i).getString(key).equals(value)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	/** Items of a module filtered by catid, mycatid and the words kw, sorted, one page. */
	private String list(Map<String, String> p) {
		List<Object> items = new ArrayList<Object>();
		for (Object o : module(get(p, "mid"))) {
			JSONObject item = (JSONObject) o;
			if ((get(p, "catid").isEmpty() || get(p, "catid").equals(item.getString("catid")))
					&& (get(p, "mycatid").isEmpty() || inCategory(item.getString("mycatid"), get(p, "mycatid")))
					&& item.getString("title").contains(get(p, "kw"))) {
				items.add(item);
			}
		}
		final String[] fields = get(p, "ordertype").isEmpty() ? new String[0] : get(p, "ordertype").split("\\|");
		final String[] directions = get(p, "orderby").split("\\|");
		Collections.sort(items, new Comparator<Object>() {
			@Override
			public int compare(Object a, Object b) {
				for (int i = 0; i < fields.length; i++) {
					String x = ((JSONObject) a).getString(fields[i]), y = ((JSONObject) b).getString(fields[i]);
					int c = x.matches("-?\\d+") && y.matches("-?\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
					if (c != 0) {
						return i < directions.length && directions[i].equals("desc") ? -c : c;
					}
				}
				return 0;
			}
		});
		return page(items, p).toJSONString();
	}

	/** Whether the category cat is the one wanted or lies under it. */
	private boolean inCategory(String cat, String wanted) {
		while (cat != null && !cat.equals(wanted)) {
			JSONObject type = find(data.getJSONArray("type"), "typeid", cat);
			cat = type == null ? null : type.getString("parentid");
		}
		return cat != null;
	}

	private static JSONArray page(List<Object> items, Map<String, String> p) {
		int page = get(p, "page").isEmpty() ? 1 : Integer.parseInt(get(p, "page"));
		int size = get(p, "pagenum").isEmpty() ? 10 : Integer.parseInt(get(p, "pagenum"));
		int from = Math.min((page - 1) * size, items.size());
		return new JSONArray(items.subList(from, Math.min(from + size, items.size())));
	}

	/** The categories under parent; with children, each carries its own in "child". */
	private JSONArray types(String parent, boolean withChildren) {
		JSONArray result = new JSONArray();
		for (Object o : data.getJSONArray("type")) {
			JSONObject type = (JSONObject) o;
			if (type.getString("parentid").equals(parent)) {
				JSONObject copy = new JSONObject(new HashMap<String, Object>(type));
				if (withChildren) {
					copy.put("child", types(type.getString("typeid"), false));
				}
				result.add(copy);
			}
		}
		return result;
	}

	private String register(Map<String, String> p) {
		JSONArray members = data.getJSONArray("member");
		if (find(members, "mobile", get(p, "mobile")) != null) {
			return reply("0", "该手机号已注册");
		}
		if (!get(p, "member[password]").equals(get(p, "member[cpassword]"))) {
			return reply("0", "两次输入的密码不一致");
		}
		JSONObject member = new JSONObject(true);
		member.put("mobile", get(p, "mobile"));
		for (String field : new String[] { "company", "truename", "type", "areaid", "mode" }) {
			member.put(field, get(p, "member[" + field + "]"));
		}
		members.add(member);
		return reply("1", "注册成功");
	}
}
