/*
 * Console driver that first prints every constant in ParserConstants. It then keeps reading a URL,
 * prints the raw response, fetches the URL again and walks that JSON to build and print each user
 * through Parser.createUser. Typing q ends the loop, and a malformed URL or I/O error ends the
 * program with a stack trace.
 */
package at.ixdavan.kmi.role.parser.main;

import at.ixdavan.kmi.role.exceptions.NotAUserException;
import at.ixdavan.kmi.role.objects.User;
import at.ixdavan.kmi.role.parser.Parser;
import at.ixdavan.kmi.role.parser.config.ParserConstants;
import at.ixdavan.kmi.role.parser.io.HttpInputStream;

import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.util.Scanner;

/**
 * Testing class
 */
public class Main implements ParserConstants {

	public static void main(String[] args) {
		try {
			Class conf = ParserConstants.class;
			// The constants are static, so get(null) can read each one without an instance.
			Field[] constants = conf.getDeclaredFields();
			System.out.println("Current configuration: ");
			for (Field f : constants)
				try {
					System.out.println(f.getName() + ": " + f.get(null));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			
			System.out.println();
			System.out.print("> ");
			Scanner scan = new Scanner(System.in);
			String input = scan.nextLine();
			while (!input.equals("q")) {
				System.out.println("------------------------------------------------------------------------------");
				System.out.println("  JSON JSON JSON JSON JSON JSON JSON JSON JSON JSON JSON JSON JSON JSON JSON  ");
				System.out.println("------------------------------------------------------------------------------");
				HttpInputStream httpIn = new HttpInputStream(input);
				
				String line;
				BufferedReader br = new BufferedReader(new InputStreamReader(httpIn));
				StringBuilder json = new StringBuilder();
				line = br.readLine();
				
				while (line != null) {
					System.out.println(line);
					json.append(line);
					line = br.readLine();
				}
				br.close();
				
				// The dump above read this stream to its end and closed it, so a new request is
				// opened for parsing.
				httpIn = new HttpInputStream(input);
				br = new BufferedReader(new InputStreamReader(httpIn));
				
				System.out.println("------------------------------------------------------------------------------");
				System.out.println("END JSON  END JSON  END JSON  END JSON  END JSON  END JSON  END JSON  END JSON");
				System.out.println("------------------------------------------------------------------------------");
				JsonReader reader = new JsonReader(br);
				
				reader.beginObject(); // URI: {
				while (reader.hasNext()) {
					String name = reader.nextName();
					
					// Only the member keyed by the users collection URI is parsed; skipValue below
					// passes over every other member.
					if (name.equals(ParserConstants.ROLE_URL + ":" + ROLE_PORT + "/" + USERS_SUB)) {
						reader.beginObject();
						// The three skips pass over a name, its value and the next name, which
						// leaves the reader at the array of user entries.
						reader.skipValue();
						reader.skipValue();
						reader.skipValue();

						reader.beginArray();
						while (reader.hasNext()) {
							reader.beginObject();
							// Skips the entry's first name, so createUser reads the user URI
							// string that follows it.
							reader.skipValue();
							
							try {
								User u = Parser.createUser(reader);
								System.out.println(u);
								System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
							} catch (NotAUserException e) {
								// createUser throws when that string is the collection URI itself,
								// which ends the walk before endObject.
								break;
							}
							
							reader.endObject();
						}
						
						
						// After the users member is handled the scan stops, so no later member is
						// read.
						break;
					}
						
					reader.skipValue();
				}
				reader.close();
				
				System.out.print("> ");
				input = scan.nextLine();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
