package at.ixdavan.kmi.role.parser.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A simple subclass that supports the creation of a HTTP-{@link InputStream} using the
 * {@link URL} to connect to and retrieve the content.
 */
public class HttpInputStream extends InputStream {

	private URL url;
	private InputStream iStream;

	public HttpInputStream(String url) throws MalformedURLException {
		this.setUrl(url);
	}

	public HttpInputStream(URL url) {
		this.setURL(url);
	}

	public void setUrl(String url) throws MalformedURLException {
		if (url.startsWith("http://"))
			this.url = new URL(url);
		else
			this.url = new URL("http://" + url);
	}
	
	/**
	 * The connection opens lazily on the first read, so constructing the stream causes no network
	 * traffic.
	 */
	private void openStream() throws IOException {
		this.iStream = this.url.openStream();
	}

	public void setURL(URL url) {
		this.url = url;
	}

	public URL getUrl() {
		return url;
	}

	@Override
	public int read() throws IOException {
		// Only the single-byte read is overridden, so bulk reads fall back to InputStream's
		// byte-by-byte loop over this method.
		if (this.iStream == null) openStream();
		return this.iStream.read();
	}

	@Override
	public void close() throws IOException {
		// Closing releases the connection, if one was opened.
		if (this.iStream != null) this.iStream.close();
	}

}
