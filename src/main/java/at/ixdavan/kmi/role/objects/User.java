package at.ixdavan.kmi.role.objects;

import java.util.List;

/**
 * A user with its goals; the goal list is filled from the user's info resource.
 */
public class User extends Obj
{
	private List<Goal> goals;

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		
		result.append(super.toString());
		// Goals stay null until setGoals is called, so toString must tolerate a missing list.
		if (this.goals != null) {
			for (Goal goal : this.goals) {
				// Each goal goes on its own indented line under the user, marked with an arrow.
				result.append("\n\t\u21B3[GOAL] ");
				result.append(goal.toString());
			}
		}
		
		return result.toString();
	}
	
	/**
	 * Keeps the given list itself, so later changes to that list show up in toString.
	 */
	public void setGoals(List<Goal> goals) {
		this.goals = goals;
	}

}
