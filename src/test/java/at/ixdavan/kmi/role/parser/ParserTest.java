package at.ixdavan.kmi.role.parser;

import static org.junit.Assert.assertEquals;

import at.ixdavan.kmi.role.objects.Competence;
import at.ixdavan.kmi.role.objects.Goal;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ParserTest
{
	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StandIn.stop();
	}

	@Test
	public void fetchCompetencesPassesOverTypeAndStopsAtMarker() throws Exception {
		Goal goal = new Goal();
		goal.setUri("http://127.0.0.1:8073/goals/java");

		List<Competence> comps = Parser.fetchCompetences(goal);

		assertEquals(2, comps.size());
		assertEquals("Write a class <http://127.0.0.1:8073/comps/classes> [ACHIEVED]", comps.get(0).toString());
		assertEquals("Use generics <http://127.0.0.1:8073/comps/generics>", comps.get(1).toString());
	}
}
