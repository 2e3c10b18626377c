/*
 * Puts selected items back to the values captured by updateSnapshots, with three parameters
 * choosing whether state, rotation and position are restored. Each snapshot is read as x, y,
 * rotation and state at indexes 0 to 3, and items with no snapshot are skipped.
 */
package vallalia.actions;

import vallalia.WiredAction;

import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomUser;

public class WiredRestoreItemsToSnapshotsAction extends WiredAction
{
	public final static int PARAM_STATE = 0;
	public final static int PARAM_ROTATION = 1;
	public final static int PARAM_POSITION = 2;
	
	@Override
	protected int getInterface()
	{
		return 3;
	}
	
	@Override
	protected int getAmountOfParams()
	{
		return 3;
	}
	
	@Override
	public boolean requiresUser()
	{
		return false;
	}
	
	@Override
	public void execute(RoomUser actor)
	{
		for(Item item : this.getSelectedItems())
		{
			String[] snapshot = this.getSnapshot(item);
			
			if(snapshot == null)
				continue;
			
			// setState broadcasts the new state and marks the item for a database write when it is
			// in a room.
			if(this.getParam(PARAM_STATE) == 1)
				item.setState(snapshot[3]);
			
			// Rotation and position share one moveFloorItem call, and the part not chosen keeps
			// its current value: with rotation alone, the item stays at its x and y and takes the
			// snapshot rotation.
			if(this.getParam(PARAM_ROTATION) == 1 || this.getParam(PARAM_POSITION) == 1)
			{
				boolean position = this.getParam(PARAM_POSITION) == 1;
				byte rotation = this.getParam(PARAM_ROTATION) == 1 ? Byte.parseByte(snapshot[2]) : item.rotation;
				this.getRoom().moveFloorItem(item, position ? Integer.parseInt(snapshot[0]) : item.x, position ? Integer.parseInt(snapshot[1]) : item.y, rotation, null);
			}
		}
	}
	
	public void updateSnapshots()
	{
		this.takeSnapshots();
		
		for(Item item : this.getSelectedItems())
		{
			// For each selected item, a notice is sent to the first user in the room's user list.
			this.getRoom().getAllUsers().toArray(new RoomUser[] {})[0].getSession().sendNotif("Snapshotting item #" + item.id);
		}
	}
}
