package at.ixdavan.kmi.role.parser;

import at.ixdavan.kmi.role.parser.config.ParserConstants;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Starts the stand-in server of stubs/ with the README's command and stops it again.
 */
public class StandIn
{
	private static Process server;

	public static void start() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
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
		stop();
		throw new IllegalStateException("stand-in server did not answer");
	}

	public static void stop() throws InterruptedException {
		server.destroy();
		server.waitFor();
	}
}
