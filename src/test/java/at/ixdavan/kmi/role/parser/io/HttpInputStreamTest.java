/*
 * Checks that HttpInputStream gives the same users root document from the local server whether it
 * is opened from a URL string or a URL object.
 */
package at.ixdavan.kmi.role.parser.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.kmi.role.parser.StandIn;
import at.ixdavan.kmi.role.parser.config.ParserConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.ClassRule;
import org.junit.Test;

public class HttpInputStreamTest
{
	@ClassRule
	public static StandIn server = new StandIn();

	/**
	 * Collects every byte until -1 and decodes the buffer as UTF-8 only at the end, so multibyte
	 * characters are not split.
	 */
	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1; b = in.read())
			bytes.write(b);
		return bytes.toString("UTF-8");
	}

	@Test
	public void readsTheSameDocumentFromUrlAndString() throws Exception {
		String fromString = read(new HttpInputStream(ParserConstants.USERS_ROOT));

		assertTrue(fromString.startsWith("{\"http://127.0.0.1:8073/users\": {"));
		// Both constructors must give byte-identical bodies.
		assertEquals(fromString, read(new HttpInputStream(new URL(ParserConstants.USERS_ROOT))));
	}
}
