/*
 * Moves and turns each selected floor item by at most one step, using two parameters read on each
 * execute: MOVE set to 1 shifts the item one tile, and ROTATE picks the turn. The new x, y and
 * rotation are passed to the room's moveFloorItem, and no triggering user is needed.
 */
package vallalia.actions;

import vallalia.WiredAction;

import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.util.GameUtil;

public class WiredMoveRotateItemsAction extends WiredAction
{
	public final static int MOVE = 0;
	public final static int ROTATE = 1;
	/**
	 * A random turn picks one of these four even rotations, so that result is always in range.
	 */
	public final static Byte[] ROTATIONS = { 0, 2, 4, 6 };
	
	@Override
	protected int getInterface()
	{
		return 4;
	}
	
	@Override
	protected int getAmountOfParams()
	{
		return 2;
	}
	
	@Override
	public boolean requiresUser()
	{
		return false;
	}
	
	@Override
	public void execute(RoomUser actor)
	{
		int move = this.getParam(MOVE);
		int rotate = this.getParam(ROTATE);
		
		for(Item item : this.getSelectedItems())
		{
			int x = item.x;
			int y = item.y;
			
			// With move at 1, a draw of 0 or 1 picks the axis, so only x or only y changes; any
			// other value leaves the position as it is.
			if(move == 1)
				if(GameUtil.getRandomInt(0, 1) == 0)
					x += GameUtil.getRandomDelta(-1, 1);
				else
					y += GameUtil.getRandomDelta(-1, 1);
			
			byte rotation = item.rotation;
			
			if(rotate == 1)
				rotation += 2;
			else if(rotate == 2)
				rotation -= 2;
			else if(rotate == 3)
				rotation = GameUtil.getRandomElement(ROTATIONS);
			
			// Wraps the stepped value, so 6 + 2 = 8 becomes 0 and 0 - 2 = -2 becomes 6.
			if(rotation > 6)
				rotation = 0;
			else if(rotation < 0)
				rotation = 6;
			
			this.getRoom().moveFloorItem(item, x, y, rotation, null);
		}
	}
}
