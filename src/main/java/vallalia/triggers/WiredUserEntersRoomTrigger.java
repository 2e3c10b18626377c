/*
 * Wired trigger that fires when a user enters the room and hands that user to the trigger.
 */
package vallalia.triggers;

import vallalia.WiredTrigger;

import org.obrarix.events.Event;
import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.sessions.Session;

public class WiredUserEntersRoomTrigger extends WiredTrigger
{
	@Override
	protected int getInterface()
	{
		return 7;
	}
	
	@Override
	protected int getAmountOfParams()
	{
		return 0;
	}
	
	@Override
	protected boolean suppliesUser()
	{
		return true;
	}
	
	public static class RoomEnterHook implements Event.Listener<RoomInstance>
	{
		@Override
		public void on(Session session, RoomInstance room)
		{
			// Every enters-room trigger in the room fires once, each with the entering session's
			// room user.
			for(Item item : room.getAllItems())
				if(item instanceof WiredUserEntersRoomTrigger)
					((WiredUserEntersRoomTrigger)item).execute(session.getRoomUser());
		}
	}
}
