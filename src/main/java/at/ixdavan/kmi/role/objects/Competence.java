/*
 * An Obj with an achieved flag, which toString shows as an " [ACHIEVED]" suffix after the
 * inherited text.
 */
package at.ixdavan.kmi.role.objects;

public class Competence extends Obj
{
	private boolean achieved;
	
	public void setAchieved(boolean achieved) {
		this.achieved = achieved;
	}
	
	public boolean isAchieved() {
		return this.achieved;
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		
		result.append(super.toString());
		if (achieved) {
			result.append(" [ACHIEVED]");
		}
		
		return result.toString();
	}
}
