/*
 * Checked exception whose message puts "Not a User: " before the rejected string.
 */
package at.ixdavan.kmi.role.exceptions;

public class NotAUserException extends Exception
{
	public NotAUserException(String jsonString) {
		
		super("Not a User: " + jsonString);
	}
}
