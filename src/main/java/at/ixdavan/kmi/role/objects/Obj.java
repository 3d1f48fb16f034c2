package at.ixdavan.kmi.role.objects;

/**
 * Base of the parsed resources: the URI they are read from and the name their metadata gives.
 */
public class Obj
{
	private String uri;
	private String name;

	/**
	 * Prints "null" for a name or URI that was never set, e.g. "null <null>".
	 */
	@Override
	public String toString() {
		return this.name + " <" + this.uri + ">";
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getUri() {
		return this.uri;
	}

	public void setName(String name) {
		this.name = name;
	}

}
