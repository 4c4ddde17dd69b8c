// Stand-in for the u9/HY SDK servers and the game's order server, which can't be had: one JDK
// HttpServer on a free loopback port, started once per JVM. It sets http.proxyHost/http.proxyPort
// so that the fixed hosts u9.example and game-center.example reach it, keeps accounts, tokens,
// devices, orders and roles in memory, and logs each request and reply under the tag "Server".
// The pay check is a billing stand-in: it answers unpaid unless a test sets paid.
package server;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

public class StubServer implements HttpHandler {

	/** Billing answer of /sdk/check_pay; only tests set it. */
	public static boolean paid = false;

	private static StubServer instance;
	private final Map<String, String> devices = new HashMap<>(); // imei -> device
	private final Map<String, String[]> accounts = new HashMap<>(); // username -> {uid, password}
	private final Map<String, String> tokens = new HashMap<>(); // uid -> token
	private final Map<String, Map<String, String>> payOrders = new HashMap<>();
	private final Map<String, Map<String, String>> roles = new HashMap<>();
	private int next = 1000;

	public static synchronized void start() throws IOException {
		if (instance == null) {
			instance = new StubServer();
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", instance);
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> p = new TreeMap<>();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		for (int b; (b = in.read()) >= 0;) {
			body.write(b);
		}
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
			String[] kv = pair.split("=", 2);
			if (!kv[0].isEmpty()) {
				p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		String path = exchange.getRequestURI().getPath();
		Map<String, String> shown = new TreeMap<>(p);
		if (shown.containsKey("password")) {
			shown.put("password", "***");
		}
		Log.i("Server", "<- " + path + " " + shown);
		String reply;
		try {
			reply = answer(path, p);
		} catch (Exception e) {
			reply = "{\"status\":1,\"responseCode\":\"1\",\"message\":\"" + e + "\"}";
		}
		Log.i("Server", "-> " + reply);
		byte[] out = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type",
				(path.endsWith("/page") ? "text/html" : "application/json") + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private String answer(String path, Map<String, String> p) throws Exception {
		switch (path) {
		case "/sdk/init": {
			String imei = p.get("imei");
			if (empty(imei)) {
				imei = String.format("86%013d", (long) (Math.random() * 1e13));
			}
			if (!devices.containsKey(imei)) {
				devices.put(imei, "D" + next++);
			}
			return u9(0, "初始化成功", new JSONObject().put("imei", imei).put("device", devices.get(imei)));
		}
		case "/sdk/register": {
			String name = p.get("username");
			if (empty(name) || empty(p.get("password"))) {
				return u9(1, "账号和密码不能为空", null);
			}
			if (accounts.containsKey(name)) {
				return u9(1, "账号已存在", null);
			}
			accounts.put(name, new String[] { String.valueOf(next++), p.get("password") });
			return login(name);
		}
		case "/sdk/login": {
			String name = p.get("username");
			if (empty(name)) {
				// 游客：每台设备一个账号
				name = "guest:" + (empty(p.get("device")) ? p.get("imei") : p.get("device"));
				if (!accounts.containsKey(name)) {
					accounts.put(name, new String[] { String.valueOf(next++), null });
				}
			} else if (!accounts.containsKey(name) || !String.valueOf(p.get("password")).equals(accounts.get(name)[1])) {
				return u9(1, "账号或密码错误", null);
			}
			return login(name);
		}
		case "/sdk/check_login": {
			boolean valid = valid(p.get("UserId"), p.get("Token"));
			return hy("CHECK_LOGIN", valid ? "0" : "1", valid ? "验证成功" : "登录验证失败").put("data", p.get("UserId")).toString();
		}
		case "/sdk/order": {
			if (!tokens.containsKey(p.get("UserId"))) {
				return hy("CREATE_ORDER", "1", "用户不存在").toString();
			}
			if (!positive(p.get("Amount"))) {
				return hy("CREATE_ORDER", "1", "金额错误").toString();
			}
			return hy("CREATE_ORDER", "0", "下单成功")
					.put("orderId", "HY" + next++).toString();
		}
		case "/sdk/pay": {
			if (!valid(p.get("guid"), p.get("token")) || !positive(p.get("amount"))) {
				return u9(1, "支付订单创建失败", null);
			}
			String id = "P" + next++;
			payOrders.put(id, p);
			return u9(0, "ok", new JSONObject().put("order_id", id).put("url", "http://u9.example/sdk/pay/page?order_id=" + id));
		}
		case "/sdk/pay/page":
			return "<html><body><a href=\"http://u9.example/sdk/pay/return?channel=alipay&return_code=9000\">支付宝支付</a>"
					+ " <a href=\"http://u9.example/sdk/pay/return?channel=alipay&return_code=6001\">取消</a></body></html>";
		case "/sdk/check_pay": {
			Map<String, String> order = payOrders.get(p.get("order_id"));
			if (order == null) {
				return u9(1, "订单不存在", null);
			}
			if (!paid) {
				return u9(1, "未查询到支付结果", null);
			}
			return u9(0, "支付成功", new JSONObject().put("device", order.get("device")));
		}
		case "/sdk/role":
			if (empty(p.get("RoleId")) || !Arrays.asList("0", "1", "2").contains(p.get("TypeId"))) {
				return u9(1, "角色信息错误", null);
			}
			roles.put(p.get("RoleId"), p);
			return u9(0, "上传成功", null);
		case "/api/sdk/game.php":
			if (!"getOrder".equals(p.get("m")) || empty(p.get("role_id")) || !positive(p.get("money"))) {
				return new JSONObject().put("errCode", 400).put("errMsg", "参数错误").toString();
			}
			return new JSONObject().put("errCode", 200).put("errMsg", "ok").put("data", "G" + next++).toString();
		default:
			return u9(1, "not found: " + path, null);
		}
	}

	private String login(String name) throws Exception {
		String uid = accounts.get(name)[0];
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(uid, token);
		return u9(0, "登录成功", new JSONObject().put("uid", uid).put("token", token));
	}

	private boolean valid(String uid, String token) {
		return token != null && token.equals(tokens.get(uid));
	}

	private static boolean positive(String number) {
		try {
			return Double.parseDouble(number) > 0;
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String u9(int status, String message, JSONObject data) throws Exception {
		return new JSONObject().put("status", status).put("message", message).putOpt("data", data).toString();
	}

	private static JSONObject hy(String transType, String code, String message) throws Exception {
		return new JSONObject().put("transType", transType).put("responseCode", code).put("message", message);
	}
}
