/*
 * Passes when the triggering user stands on any tile covered by any selected item. With no user,
 * or with no selected items, it fails.
 */
package vallalia.conditions;

import vallalia.WiredCondition;

import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomTile;
import org.obrarix.rooms.instances.RoomUser;

public class WiredTriggeringUserOnItemCondition extends WiredCondition
{
	@Override
	protected int getInterface()
	{
		return 8;
	}
	
	@Override
	protected int getAmountOfParams()
	{
		return 0;
	}
	
	@Override
	public boolean evaluate(RoomUser actor)
	{
		for(Item item : this.getSelectedItems())
			for(RoomTile tile : item.getTiles())
			{
				if(actor != null && actor.at(tile))
					return true;
			}
				
		return false;
	}
}
