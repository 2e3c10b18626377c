package vallalia.conditions;

import vallalia.WiredCondition;

import org.obrarix.rooms.instances.RoomUser;

public class WiredItemsMatchCondition extends WiredCondition
{
	private final static int PARAM_MINMATCH = 0;
	private final static int PARAM_FORMATION = 1;
	
	@Override
	protected int getInterface()
	{
		return 9;
	}
	
	@Override
	protected int getAmountOfParams()
	{
		return 2;
	}
	
	@Override
	public boolean evaluate(RoomUser actor)
	{
		return false;
	}
}
