/*
 * Runs Main against the local server with typed lines on System.in and checks what it prints. Each
 * input ends with a q line, on which the tests expect Main to return; the output is split at the
 * banner lines around the JSON dump.
 */
package at.ixdavan.kmi.role.parser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.kmi.role.parser.StandIn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.ClassRule;
import org.junit.Test;

public class MainTest
{
	private static final String BANNER = "------------------------------------------------------------------------------\n";
	/**
	 * Its middle line ends in "JSON\n" without the two spaces, so searching for "JSON  \n" finds
	 * the opening block, not this one.
	 */
	private static final String END = BANNER + "END JSON  END JSON  END JSON  END JSON  END JSON  END JSON  END JSON  END JSON\n" + BANNER;
	private static final String HOST = "http://127.0.0.1:8073";

	@ClassRule
	public static StandIn server = new StandIn();

	/** Runs Main on the typed lines and returns what it prints. */
	private static String run(String typed) throws Exception {
		// The real streams are restored in finally, so a failing Main doesn't leave later tests on
		// the fake ones.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(typed.getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Main.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void printsConfigurationAndQuits() throws Exception {
		String printed = run("q\n");

		assertTrue(printed.startsWith("Current configuration: \nROLE_URL: http://127.0.0.1\nROLE_PORT: 8073\n"));
		assertTrue(printed.contains("\nUSERS_ROOT: " + HOST + "/users/rest:info\n"));
		assertTrue(printed.endsWith("\n\n> "));
	}

	@Test
	public void listsUsersWithGoalsAndCompetences() throws Exception {
		String printed = run(HOST + "/users/rest:info\nq\n");

		// The +7 skips "JSON  \n", BANNER.length() skips the dash line after it, and the slice
		// stops where END begins.
		String json = printed.substring(printed.indexOf("JSON  \n" + BANNER) + 7 + BANNER.length(), printed.indexOf(END));
		assertTrue(json.startsWith("{\"" + HOST + "/users\": {"));
		// RoleServer lists the users URI itself as the last data entry.
		assertTrue(json.contains("{\"value\": \"" + HOST + "/users\", \"type\": \"uri\"}]}}"));
		String tilde = "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n";
		// Goals are one tab in, competences two, and a tilde line closes each user; Bob's goal has
		// no competence lines.
		assertEquals("Alice Adler <" + HOST + "/users/alice>\n"
				+ "\t\u21B3[GOAL] Learn Java <" + HOST + "/goals/java> [DONE]\n"
				+ "\t\t\u21B3[COMP] Write a class <" + HOST + "/comps/classes> [ACHIEVED]\n"
				+ "\t\t\u21B3[COMP] Use generics <" + HOST + "/comps/generics>\n"
				+ "\t\u21B3[GOAL] Build with Maven <" + HOST + "/goals/maven>\n"
				+ "\t\t\u21B3[COMP] Write a pom.xml <" + HOST + "/comps/pom>\n" + tilde
				+ "Bob Berger <" + HOST + "/users/bob>\n"
				+ "\t\u21B3[GOAL] Read RDF/JSON <" + HOST + "/goals/rdf>\n" + tilde + "> ",
				printed.substring(printed.indexOf(END) + END.length()));
	}

	@Test
	public void dumpsOtherDocumentsWithoutListingUsers() throws Exception {
		String printed = run("127.0.0.1:8073/users/bob/rest:info\nq\n");

		assertTrue(printed.contains(BANNER + "{\"" + HOST + "/users/bob\": {"));
		// Only the prompt follows END, so no user listing is printed here.
		assertTrue(printed.endsWith("\"type\": \"uri\"}]}}\n" + END + "> "));
	}
}
