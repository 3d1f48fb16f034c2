/*
 * Shared settings that the parser and Main get by implementing this interface: server address and
 * port, REST path suffixes, and the URI prefixes that mark goals, competences and data lists.
 */
package at.ixdavan.kmi.role.parser.config;

public interface ParserConstants
{
	public static final String ROLE_URL = "http://127.0.0.1";
	public static final short ROLE_PORT = 8073;
	public static final String USERS_SUB = "users";
	public static final String JSON_INFO = "rest:info";
	public static final String JSON_META = "rest:metadata";
	public static final String NAMESPACE = "http://kmi.ixdavan.at/goal/";
	public static final String GOAL_SUFFIX = "goal";
	public static final String COMP_SUFFIX = "comp";
	public static final String RDF = "http://www.role-project.eu/rdf/";
	public static final String DATA_SUFFIX = "data";
	/**
	 * Built as ROLE_URL:ROLE_PORT/users/rest:info, the same host and port prefix that user URIs
	 * are compared against.
	 */
	public static final String USERS_ROOT = ROLE_URL + ":" + ROLE_PORT + "/" + USERS_SUB + "/" + JSON_INFO;
}
