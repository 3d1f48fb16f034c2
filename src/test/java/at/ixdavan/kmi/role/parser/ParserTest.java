/*
 * Checks that Parser.fetchCompetences turns a goal's info document from the local server into its
 * competences, in order, named from their metadata.
 */
package at.ixdavan.kmi.role.parser;

import static org.junit.Assert.assertEquals;

import at.ixdavan.kmi.role.objects.Competence;
import at.ixdavan.kmi.role.objects.Goal;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

public class ParserTest
{
	@ClassRule
	public static StandIn server = new StandIn();

	@Test
	public void fetchCompetencesPassesOverTypeAndStopsAtMarker() throws Exception {
		Goal goal = new Goal();
		goal.setUri("http://127.0.0.1:8073/goals/java");

		List<Competence> comps = Parser.fetchCompetences(goal);

		// RoleServer ends a goal's URI list with a comp-namespace URI after the competences, so
		// that entry must not count.
		assertEquals(2, comps.size());
		assertEquals("Write a class <http://127.0.0.1:8073/comps/classes> [ACHIEVED]", comps.get(0).toString());
		assertEquals("Use generics <http://127.0.0.1:8073/comps/generics>", comps.get(1).toString());
	}
}
