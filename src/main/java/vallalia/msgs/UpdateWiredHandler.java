package vallalia.msgs;

import vallalia.WiredItem;

import org.obrarix.communication.ClientMessage;
import org.obrarix.communication.RequestHandler;
import org.obrarix.communication.ServerMessage;
import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.sessions.Session;
import org.obrarix.util.SecurityUtil;

/**
 * Saves what the room owner set in a wired item's dialog: the item id, the params, the text,
 * the selected items and the selection type, then what the kind of item adds (update).
 */
public abstract class UpdateWiredHandler implements RequestHandler
{
	private final Class<? extends WiredItem> kind;
	
	protected UpdateWiredHandler(Class<? extends WiredItem> kind)
	{
		this.kind = kind;
	}
	
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		if(session.inRoom() && session.getRoomUser().hasRoomRights)
		{
			RoomInstance room = session.getRoomInstance();
			Item item = room.getItem(request.readInt());
			
			if(this.kind.isInstance(item))
			{
				WiredItem wired = (WiredItem)item;
				
				for(int param = 0, amount = request.readInt(); param < amount; param++)
					wired.setParam(param, request.readInt());
				
				wired.setText(SecurityUtil.filterStr(request.readStr()));
				wired.clearSelectedItems();
				
				for(int selected = request.readInt(); selected > 0; selected--)
					wired.selectItem(room.getItem(request.readInt()));
				
				wired.setSelectionType(request.readInt());
				this.update(wired, request);
				wired.saveSettings();
			}
		}
	}
	
	protected void update(WiredItem wired, ClientMessage request) {}
}
