/*
 * Calls resetTimer on every wired trigger in the whole room, not only on selected items, whenever
 * this action runs; it takes no parameters and needs no triggering user.
 */
package vallalia.actions;

import vallalia.WiredAction;
import vallalia.WiredTrigger;

import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomUser;

public class WiredResetTimersAction extends WiredAction
{
	@Override
	protected int getInterface()
	{
		return 10;
	}
	
	@Override
	protected int getAmountOfParams()
	{
		return 0;
	}
	
	@Override
	public boolean requiresUser()
	{
		return false;
	}
	
	@Override
	public void execute(RoomUser actor)
	{
		for(Item item : this.getRoom().getAllItems())
			if(item instanceof WiredTrigger)
				((WiredTrigger)item).resetTimer();
	}
}
