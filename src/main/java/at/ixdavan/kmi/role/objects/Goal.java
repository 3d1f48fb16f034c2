/*
 * An Obj with a done flag and a list of competences; toString adds " [DONE]" and then one
 * indented, arrow-marked line per competence.
 */
package at.ixdavan.kmi.role.objects;

import java.util.List;

public class Goal extends Obj
{
	private boolean done;
	private List<Competence> competences;

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		
		result.append(super.toString());
		if (done) {
			result.append(" [DONE]");
		}
		// The list stays null until setCompetences is called, and then no competence lines are
		// printed.
		if (this.competences != null) {
			for (Competence comp : this.competences) {
				result.append("\n\t\t\u21B3[COMP] ");
				result.append(comp.toString());
			}
		}
		
		return result.toString();
	}
	
	public void setCompetences(List<Competence> competences) {
		this.competences = competences;
	}
	
	public List<Competence> getCompetences() {
		return this.competences;
	}

	public void setDone(boolean done) {
		this.done = done;
	}
	
	public boolean isDone() {
		return this.done;
	}

}
