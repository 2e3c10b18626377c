/*
 * Passes when the number of selected items with a user on any of their tiles lies within the
 * inclusive range from PARAM_MIN to PARAM_MAX.
 */
package vallalia.conditions;

import java.util.List;

import vallalia.WiredCondition;

import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomAvatar;
import org.obrarix.rooms.instances.RoomTile;
import org.obrarix.rooms.instances.RoomUser;

public class WiredItemsHaveUserCondition extends WiredCondition
{
	private final static int PARAM_MIN = 0;
	private final static int PARAM_MAX = 1;
	
	@Override
	protected int getInterface()
	{
		return 5;
	}
	
	@Override
	protected int getAmountOfParams()
	{
		return 2;
	}
	
	@Override
	public boolean evaluate(RoomUser actor)
	{
		List<Item> selected = this.getSelectedItems();
		int count = 0;
		
		for(Item item : selected)
			for(RoomTile tile : this.getRoom().getMap().getAffectedTiles(item))
				if(tile.hasAvatar)
				{	
					RoomAvatar avatar = this.getRoom().getAvatarOnTile(tile.x, tile.y);
					// Avatars that are not RoomUser instances are not counted, and the break ends
					// the tile loop, so each item adds at most one.
					if(avatar instanceof RoomUser)
					{
						count++;
						break;
					}
				}
		
		// With three items, two of them occupied, and a range of 1 to 2, the count is 2 and the
		// condition passes.
		return count >= this.getParam(PARAM_MIN) && count <= this.getParam(PARAM_MAX);
	}
}
