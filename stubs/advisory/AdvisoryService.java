/*
 * Stand-in for the advisory SOAP service, which can't be had here: a small server on this machine
 * that keeps in memory the reports it receives and the expert's answers.
 *   krushivideo (namespace http://vo): stores the report and answers a new farmer id.
 *   getansw(id): one row with answer and answervdpth for that farmer id, empty while none is given.
 *   POST /answer with the form fields id, answer and video: the expert's side records an answer.
 * Start it with: java -cp target/classes advisory.AdvisoryService [port]
 */
package advisory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AdvisoryService implements HttpHandler {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final Map<String, Map<String, String>> reports = new LinkedHashMap<>();
	private final Map<String, String[]> answers = new HashMap<>();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		AdvisoryService service = new AdvisoryService();
		System.out.println("Advisory service at " + service.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}

	/** Listens on 127.0.0.1 at that port (0: any free one) and returns the base URL. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The properties of the report stored under that farmer id, null when there is none. */
	public synchronized Map<String, String> report(String farmerId) {
		return reports.get(farmerId);
	}

	public synchronized void answer(String farmerId, String answer, String videoPath) {
		answers.put(farmerId, new String[] { answer, videoPath });
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int status = 200;
		String reply;
		try {
			if (exchange.getRequestURI().getPath().equals("/answer")) {
				Map<String, String> form = new HashMap<>();
				for (String pair : body.split("&")) {
					String[] field = pair.split("=", 2);
					form.put(URLDecoder.decode(field[0], "UTF-8"),
							field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
				}
				answer(form.get("id"), form.get("answer"), form.get("video"));
				reply = "recorded\n";
			} else {
				reply = envelope(operate(body));
			}
		} catch (Exception e) {
			status = 500;
			reply = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>");
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.getResponseHeaders().set("Connection", "close"); // each call on a connection of its own
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs the operation in the SOAP body and returns the reply body's content. */
	private synchronized String operate(String request) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = (Element) factory.newDocumentBuilder()
				.parse(new org.xml.sax.InputSource(new java.io.StringReader(request)))
				.getElementsByTagNameNS(ENV, "Body").item(0);
		Element operation = firstElement(body.getFirstChild());
		Map<String, String> properties = new LinkedHashMap<>();
		for (Element p = firstElement(operation.getFirstChild()); p != null; p = firstElement(p.getNextSibling())) {
			properties.put(p.getLocalName(), p.getTextContent());
		}
		String name = operation.getLocalName();
		if (name.equals("krushivideo")) {
			String farmerId = String.valueOf(1001 + reports.size());
			reports.put(farmerId, properties);
			return "<n0:krushivideoResponse xmlns:n0=\"http://vo\"><return>" + farmerId
					+ "</return></n0:krushivideoResponse>";
		}
		if (name.equals("getansw")) {
			String[] answer = answers.getOrDefault(properties.get("id"), new String[] { "", "" });
			return "<n0:getanswResponse xmlns:n0=\"http://vo\"><row><answer>" + escape(answer[0])
					+ "</answer><answervdpth>" + escape(answer[1]) + "</answervdpth></row></n0:getanswResponse>";
		}
		throw new IllegalArgumentException("Unknown operation " + name);
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String envelope(String content) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body>" + content + "</soap:Body></soap:Envelope>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
