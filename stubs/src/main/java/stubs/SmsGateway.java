package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the HTTP SMS gateway (winic.org style) that the web back end's SmsClient sends to
 * through MessageTool: GET /sys_port/gateway/?id=..&amp;pwd=..&amp;to=&lt;n1,n2&gt;&amp;content=&lt;GB2312 text&gt;&amp;time=
 * on 127.0.0.1. It prints the numbers and the text and answers the gateway's status line
 * status/sent/cost/balance/smsid, e.g. 000/Send:1/Consumption:0.1/Tmoney:99.9/sid:17...0001:
 * 0.1 for every number and started 70 characters, taken from a balance that goes down, and a new id;
 * -04 when to or content is missing, -05 for a number that is not 11 digits, -01 when the balance is short.
 * <p>
 * Arguments: [port (default 9092, the back end's smsPort)] [balance (default 100)].
 */
public class SmsGateway {
	private static final BigDecimal PRICE = new BigDecimal("0.1");
	private BigDecimal balance;
	private int sent;

	public SmsGateway(int port, BigDecimal balance) throws IOException {
		this.balance = balance;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/sys_port/gateway/", this::handle);
		server.start();
		Frame.print("sms gateway on 127.0.0.1:" + port + ", balance " + balance);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "GB2312") : "");
		}
		String answer = answer(params.get("to"), params.get("content"));
		byte[] body = answer.getBytes(StandardCharsets.US_ASCII);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** the status line for one request; prints what is sent */
	private synchronized String answer(String to, String content) {
		if (to == null || to.isEmpty() || content == null || content.isEmpty()) {
			return print(to, content, "-04");
		}
		String[] numbers = to.split(",");
		for (String number : numbers) {
			if (!number.matches("\\d{11}")) {
				return print(to, content, "-05");
			}
		}
		BigDecimal cost = PRICE.multiply(new BigDecimal(numbers.length * ((content.length() + 69) / 70)));
		if (cost.compareTo(balance) > 0) {
			return print(to, content, "-01");
		}
		balance = balance.subtract(cost);
		String sid = System.currentTimeMillis() + String.format("%04d", ++sent);
		return print(to, content, "000/Send:" + numbers.length + "/Consumption:" + cost.toPlainString()
				+ "/Tmoney:" + balance.toPlainString() + "/sid:" + sid);
	}

	private String print(String to, String content, String answer) {
		Frame.print("sms -> " + to + ": " + content);
		Frame.print("sms <- " + answer);
		return answer;
	}

	public static void main(String[] args) throws Exception {
		new SmsGateway(args.length > 0 ? Integer.parseInt(args[0]) : 9092,
				new BigDecimal(args.length > 1 ? args[1] : "100"));
	}
}
