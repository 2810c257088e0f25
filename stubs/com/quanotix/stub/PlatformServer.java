/*
 * STAND-IN for the lending platform's server and its payment gateway, which can't be had here.
 * One small server on the JDK's own HttpServer, accounts in memory, seeded from stubs/accounts.tsv.
 *   GET  /app/services?opt=...  the app's operations (145 balances, 144 withdraw, 165 recharge,
 *        147 withdrawal records, 148 open account, 149 review fee, 150 pay the review fee)
 *   POST /yee/appCallBack       the gateway's return: completes the order that a payment form posts
 * Run alone: java stubs/com/quanotix/stub/PlatformServer.java [port, default 8080]
 */
package com.quanotix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlatformServer {

	static class Account {
		boolean opened;
		double balance, frozen, recharged, reviewFee;
		final List<String> records = new ArrayList<>();
	}

	/** A payment waiting for the gateway's return. */
	static class Order {
		String opt;
		Account account;
		double amount;
	}

	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, Order> orders = new HashMap<>();
	private final HttpServer server;
	private int orderCount;

	public PlatformServer(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/accounts.tsv"))) {
			if (line.startsWith("#") || line.isBlank()) {
				continue;
			}
			String[] f = line.split("\t");
			Account a = new Account();
			a.opened = Boolean.parseBoolean(f[1]);
			a.balance = Double.parseDouble(f[2]);
			a.frozen = Double.parseDouble(f[3]);
			a.recharged = Double.parseDouble(f[4]);
			a.reviewFee = Double.parseDouble(f[5]);
			accounts.put(f[0], a);
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/app/services", ex -> answer(ex, "application/json", service(params(ex.getRequestURI().getRawQuery()))));
		server.createContext("/yee/appCallBack", ex -> answer(ex, "text/html",
				"<html><body>" + callBack(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))) + "</body></html>"));
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized String service(Map<String, String> p) {
		String opt = p.getOrDefault("opt", "");
		Account a = accounts.get(p.get("user_id"));
		if (a == null) {
			return result(-2, "用户不存在");
		}
		double amount = p.containsKey("amount") ? Double.parseDouble(p.get("amount")) : 0;
		switch (opt) {
		case "145":
			return "{\"error\":0,\"userBalance\":" + (a.balance + a.frozen) + ",\"withdrawalAmount\":"
					+ (a.balance - a.recharged) + ",\"balance\":" + a.balance + "}";
		case "147":
			return "{\"error\":0,\"list\":[" + String.join(",", a.records) + "]}";
		case "149":
			return "{\"error\":0,\"fee\":" + a.reviewFee + "}";
		case "148":
			return a.opened ? result(-2, "您已开户") : order(opt, a, 0);
		case "144":
		case "165":
		case "150":
			if (!a.opened) {
				return result(-31, "您还没有开户，请先开户");
			} else if ("144".equals(opt) && amount > a.balance - a.recharged) {
				return result(-999, "可提现金额不足，请先充值");
			} else if ("150".equals(opt) && a.reviewFee == 0) {
				return result(-100, "审核费用为0，无需支付");
			} else if ("150".equals(opt) && a.reviewFee > a.balance) {
				return result(-999, "余额不足，请先充值");
			}
			return order(opt, a, "150".equals(opt) ? a.reviewFee : amount);
		default:
			return result(-2, "未知操作");
		}
	}

	/** The payment form: the gateway page posts the order back to yee/appCallBack. */
	private String order(String opt, Account a, double amount) {
		Order o = new Order();
		o.opt = opt;
		o.account = a;
		o.amount = amount;
		String id = String.valueOf(++orderCount);
		orders.put(id, o);
		String form = "<form id='pay' action='yee/appCallBack' method='post'><input type='hidden' name='order' value='" + id
				+ "'/></form><script>document.getElementById('pay').submit();</script>";
		return "{\"error\":-1,\"msg\":\"\",\"htmlParam\":\"" + form + "\"}";
	}

	private synchronized String callBack(Map<String, String> p) {
		Order o = orders.remove(p.getOrDefault("order", ""));
		if (o == null) {
			return result(-2, "订单不存在");
		}
		Account a = o.account;
		switch (o.opt) {
		case "144":
			a.balance -= o.amount;
			a.records.add("{\"amount\":" + o.amount + ",\"time\":\""
					+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()) + "\",\"state\":\"提现成功\"}");
			return result(-1, "提现成功");
		case "165":
			a.balance += o.amount;
			a.recharged += o.amount;
			return result(-1, "充值成功");
		case "148":
			a.opened = true;
			return result(-1, "开户成功");
		default:
			a.balance -= o.amount;
			a.recharged = Math.min(a.recharged, a.balance);
			a.reviewFee = 0;
			return result(-1, "支付审核费用成功");
		}
	}

	private static String result(int error, String msg) {
		return "{\"error\":" + error + ",\"msg\":\"" + msg + "\"}";
	}

	private static Map<String, String> params(String query) {
		Map<String, String> p = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return p;
	}

	private static void answer(HttpExchange ex, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = new PlatformServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getPort();
		System.out.println("Stand-in platform server on http://localhost:" + port + "/");
	}
}
