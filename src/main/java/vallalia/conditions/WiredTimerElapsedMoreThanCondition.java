/*
 * Passes only when the elapsed timer value is strictly above parameter 0; an equal value fails the
 * condition.
 */
package vallalia.conditions;

import vallalia.WiredCondition;

import org.obrarix.rooms.instances.RoomUser;

public class WiredTimerElapsedMoreThanCondition extends WiredCondition
{
	@Override
	protected int getInterface()
	{
		return 3;
	}
	
	@Override
	protected int getAmountOfParams()
	{
		return 1;
	}
	
	@Override
	public boolean evaluate(RoomUser actor)
	{
		return this.getTimerElapsed() > this.getParam(0);
	}
}
