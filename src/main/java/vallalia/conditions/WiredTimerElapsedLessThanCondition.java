/*
 * Passes only while the elapsed timer value is strictly below parameter 0; an equal value fails
 * the condition.
 */
package vallalia.conditions;

import vallalia.WiredCondition;

import org.obrarix.rooms.instances.RoomUser;

public class WiredTimerElapsedLessThanCondition extends WiredCondition
{
	@Override
	protected int getInterface()
	{
		return 4;
	}
	
	@Override
	protected int getAmountOfParams()
	{
		return 1;
	}
	
	@Override
	public boolean evaluate(RoomUser actor)
	{
		return this.getTimerElapsed() < this.getParam(0);
	}
}
