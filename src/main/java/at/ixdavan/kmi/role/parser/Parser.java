package at.ixdavan.kmi.role.parser;

import at.ixdavan.kmi.role.exceptions.NotAUserException;
import at.ixdavan.kmi.role.objects.Competence;
import at.ixdavan.kmi.role.objects.Goal;
import at.ixdavan.kmi.role.objects.Obj;
import at.ixdavan.kmi.role.objects.User;
import at.ixdavan.kmi.role.parser.config.ParserConstants;
import at.ixdavan.kmi.role.parser.io.HttpInputStream;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public abstract class Parser implements ParserConstants {

	/**
	 * Creates a user with all associated goals and their competences
	 * out of the JsonReader. This method is supposed to be used
	 * sequentially on /users/rest:info and is synchronized on the reader.
	 * @param reader		1 user is created after the next string,
	 * 						which is supposed to be the URI of the user
	 * @return				created user object
	 * @throws NotAUserException if the next string is the users collection URI
	 * @throws IOException 
	 */
	public static User createUser(JsonReader reader) throws NotAUserException, IOException {
		// Locking on the reader keeps the URI read and the two skips together when several threads
		// share one reader.
		synchronized (reader) {
			String uri = reader.nextString();
			
			// The users collection URI appears in the same position as user URIs; it ends the user
			// list and the caller stops on this exception.
			if (uri.equalsIgnoreCase(ROLE_URL + ":" + ROLE_PORT + "/" + USERS_SUB))
				throw new NotAUserException(uri);
			
			User user = new User();
			user.setUri(uri);
			// The two skips pass over the name and value that follow the URI, leaving the reader
			// at the next entry for the caller.
			reader.skipValue();
			reader.skipValue();
			fetchMeta(user);
			user.setGoals(fetchGoals(user));
			
			return user;
		}
	}
	
	/**
	 * Opens a new HTTP stream for each user; every goal then costs two more requests, for metadata
	 * and for competences.
	 */
	public static List<Goal> fetchGoals(User user) throws IOException {
		// call on {user}/rest:info
		JsonReader goalReader = new JsonReader(new InputStreamReader(new HttpInputStream(user.getUri() + "/" + JSON_INFO)));
		
		List<Goal> goalList = new LinkedList<Goal>();
		goalReader.beginObject();
		
		// iterate goals
		while (goalReader.hasNext()) {
			// Each top-level name is a resource URI; it becomes a goal only if its first type
			// value equals NAMESPACE + GOAL_SUFFIX.
			String goalUri = goalReader.nextName();
			goalReader.beginObject();
			{
				goalReader.nextName();
				goalReader.beginArray();
				{
					goalReader.beginObject();
					{
						goalReader.nextName();
						String typeUri = goalReader.nextString(); 
						if (typeUri.equals(NAMESPACE + GOAL_SUFFIX)) { // we are goals
							Goal goal = new Goal();
							goal.setUri(goalUri);
							fetchMeta(goal);
							goal.setCompetences(fetchCompetences(goal));
							
							goalList.add(goal);
						}
							
						// Assumes exactly two name/string pairs in the first object of the array;
						// any other shape throws an IOException.
						goalReader.nextName();
						goalReader.nextString(); // skip value
					}
					goalReader.endObject();
				
					// skip remaining objects
					while (goalReader.peek().equals(JsonToken.BEGIN_OBJECT))
						goalReader.skipValue();
				}
				goalReader.endArray();
				
				// If the resource object has more members after the array, endObject fails; the
				// catch skips them and closes the object.
				try {
					goalReader.endObject();
				} catch (Exception e) {
					while (goalReader.hasNext())
						goalReader.skipValue();
					goalReader.endObject();
				}
			}
		}
		
		goalReader.close();
		return goalList;
	}
	
	/**
	 * Scans the goal's info for the RDF data array and collects every listed URI except the
	 * competence type marker.
	 */
	public static List<Competence> fetchCompetences(Goal goal) throws IOException {
		// call on {goal}/rest:info
		JsonReader compReader = new JsonReader(new InputStreamReader(new HttpInputStream(goal.getUri() + "/" + JSON_INFO)));
		
		List<Competence> compList = new LinkedList<Competence>();
		compReader.beginObject();
		{
			compReader.nextName();
			compReader.beginObject();
			{
				String data = compReader.nextName(); // RDF:DATA_SUFFIX
				
				// The value of each member before RDF + DATA_SUFFIX is skipped, its name having been
				// read already; if that key is absent, nextName eventually throws.
				while (!data.equals(RDF + DATA_SUFFIX)) {
					compReader.skipValue();
					
					data = compReader.nextName();
				}
				
				compReader.beginArray();
				
				while (compReader.hasNext()) {
					compReader.beginObject();
					{
						compReader.nextName();
						Competence comp = new Competence();
						comp.setUri(compReader.nextString());
						// Reaching the competence type URI ends collection; the remaining entries
						// are left unread.
						if (comp.getUri().equals(NAMESPACE + COMP_SUFFIX)) 
							break;
						
						fetchMeta(comp);

						compList.add(comp);
						
						// Passes over the second name/value pair of the entry so that endObject
						// lines up.
						compReader.skipValue();
						compReader.skipValue();
					}
					compReader.endObject();
				}
			}
		}
		compReader.close();
		return compList;
	}

	// call on {object}/rest:metadata
	private static void fetchMeta(Obj object) throws IOException {
		JsonReader metaReader = new JsonReader(new InputStreamReader(new HttpInputStream(object.getUri() + "/" + JSON_META)));
		
		metaReader.beginObject();
		{
			metaReader.nextName();
			metaReader.beginObject();
			{
				metaReader.nextName();
				metaReader.beginArray();
				{
					metaReader.beginObject();
					{
						metaReader.nextName();
						object.setName(metaReader.nextString());
						// Users have no done state, so reading stops after the name.
						if (object instanceof User) {
							metaReader.close();
							return;
						}
						
						metaReader.nextName();
						metaReader.nextString(); // skip
					}
					metaReader.endObject();
					
					metaReader.endArray();
					// Any further member after the first array is taken as extra metadata marking
					// completion.
					if (metaReader.hasNext()) {
						// there are multiple objects (equivalent meta data)
						if (object instanceof Goal)
							((Goal) object).setDone(true);
						else if (object instanceof Competence)
							((Competence) object).setAchieved(true);
					}
				}
			}
		}
		metaReader.close();
	}
}
