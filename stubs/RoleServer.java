/*
 * Stand-in for the REST server at ROLE_URL:ROLE_PORT (http://127.0.0.1:8073), which can't be had
 * here. It reads users, their goals and their competences from a data file (stubs/roles.txt shows
 * the format) at each request and answers GET requests with the RDF/JSON documents that Main and
 * Parser read: /users/rest:info, {user}/rest:info, {goal}/rest:info and {item}/rest:metadata.
 * Anything else is answered with 404.
 *
 * Start: java stubs/RoleServer.java stubs/roles.txt
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoleServer
{
	static final String BASE = "http://127.0.0.1:8073";
	static final String USERS = BASE + "/users";
	static final String NAMESPACE = "http://kmi.ixdavan.at/goal/";
	static final String DATA = "http://www.role-project.eu/rdf/data";
	static final String TYPE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#type";
	static final String TITLE = "http://purl.org/dc/terms/title";
	static final String COMPLETED = NAMESPACE + "completed";

	/** A user, goal or competence of the data file. */
	static class Item
	{
		String kind;
		String uri;
		String name;
		boolean marked;
		List<Item> children = new ArrayList<Item>();
	}

	public static void main(String[] args) throws IOException {
		final File data = new File(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8073), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String doc = answer(load(data), BASE + exchange.getRequestURI().getPath());
				byte[] body = doc == null ? new byte[0] : doc.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(doc == null ? 404 : 200, doc == null ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		System.out.println("RoleServer serving " + data + " on " + BASE);
	}

	/** Reads the data file into its items by URI, in file order. */
	static Map<String, Item> load(File data) throws IOException {
		Map<String, Item> items = new LinkedHashMap<String, Item>();
		Item user = null, goal = null;
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			String[] parts = line.trim().split("\\s+", 4);
			if (parts.length < 3 || parts[0].startsWith("#"))
				continue;
			Item item = new Item();
			item.kind = parts[0];
			if (item.kind.equals("user")) {
				item.name = line.trim().split("\\s+", 3)[2];
				item.uri = USERS + "/" + parts[1];
				user = item;
			} else {
				item.name = parts[3];
				item.marked = !parts[2].equals("-");
				if (item.kind.equals("goal")) {
					item.uri = BASE + "/goals/" + parts[1];
					user.children.add(item);
					goal = item;
				} else {
					item.uri = BASE + "/comps/" + parts[1];
					goal.children.add(item);
				}
			}
			items.put(item.uri, item);
		}
		return items;
	}

	/** The document for the requested URL, or null where there is none. */
	static String answer(Map<String, Item> items, String url) {
		if (url.equals(USERS + "/rest:info")) {
			List<String> uris = new ArrayList<String>();
			for (Item item : items.values())
				if (item.kind.equals("user"))
					uris.add(item.uri);
			uris.add(USERS);
			return "{" + member(USERS, "{" + member(TITLE, list("literal", "Users"))
					+ ", " + member(DATA, list("uri", uris.toArray(new String[0]))) + "}") + "}";
		}
		Item item = items.get(url.substring(0, url.lastIndexOf('/')));
		if (item == null)
			return null;
		if (url.endsWith("/rest:metadata")) {
			String meta = member(TITLE, list("literal", item.name));
			if (item.marked)
				meta += ", " + member(COMPLETED, list("literal", "true"));
			return "{" + member(item.uri, "{" + meta + "}") + "}";
		}
		if (!url.endsWith("/rest:info") || item.kind.equals("comp"))
			return null;
		List<String> uris = new ArrayList<String>();
		for (Item child : item.children)
			uris.add(child.uri);
		if (item.kind.equals("goal")) {
			uris.add(NAMESPACE + "comp");
			return "{" + member(item.uri, "{" + member(TYPE, list("uri", NAMESPACE + "goal"))
					+ ", " + member(DATA, list("uri", uris.toArray(new String[0]))) + "}") + "}";
		}
		// A user's info holds the user's own entry, listing its goals, then an entry per goal.
		StringBuilder doc = new StringBuilder("{");
		doc.append(member(item.uri, "{" + member(TYPE, list("uri", NAMESPACE + "user"))
				+ ", " + member(DATA, list("uri", uris.toArray(new String[0]))) + "}"));
		for (String goal : uris)
			doc.append(",\n").append(member(goal, "{" + member(TYPE, list("uri", NAMESPACE + "goal")) + "}"));
		return doc.append("}").toString();
	}

	static String member(String name, String value) {
		return quote(name) + ": " + value;
	}

	/** An array of {"value": ..., "type": ...} objects, value first. */
	static String list(String type, String... values) {
		StringBuilder array = new StringBuilder("[");
		for (String value : values) {
			if (array.length() > 1)
				array.append(", ");
			array.append("{" + member("value", quote(value)) + ", " + member("type", quote(type)) + "}");
		}
		return array.append("]").toString();
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
