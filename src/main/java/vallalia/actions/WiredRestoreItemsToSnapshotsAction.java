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
	}
	
	public void updateSnapshots()
	{
		for(Item item : this.getSelectedItems())
		{
			this.getRoom().getAllUsers().toArray(new RoomUser[] {})[0].getSession().sendNotif("Snapshotting item #" + item.id);
		}
	}
}
