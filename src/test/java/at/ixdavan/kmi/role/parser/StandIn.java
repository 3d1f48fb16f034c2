package at.ixdavan.kmi.role.parser;

import at.ixdavan.kmi.role.parser.config.ParserConstants;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in server of stubs/ with the README's command before a test class and stops it
 * after: {@code @ClassRule public static StandIn server = new StandIn();}
 */
public class StandIn extends ExternalResource
{
	private Process server;

	@Override
	protected void before() throws Exception {
		// Launches the running JVM's own java as a single-file source program, which needs Java 11
		// or later.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// These paths are relative to the working directory, so the tests must run from the
		// project root.
		server = new ProcessBuilder(java, "stubs/RoleServer.java", "stubs/roles.txt")
				.redirectOutput(ProcessBuilder.Redirect.DISCARD)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Wait, at most 30 seconds, until it answers.
		for (int i = 0; i < 300; i++) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(ParserConstants.USERS_ROOT).openConnection();
				if (conn.getResponseCode() == 200)
					return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		// JUnit skips after() when before() throws, so the process is stopped here.
		after();
		throw new IllegalStateException("stand-in server did not answer");
	}

	@Override
	protected void after() {
		server.destroy();
		try {
			server.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
