/*
 * Stores the settings sent for a say-phrase wired trigger, only when the session is in a room and
 * has room rights. All fields are read in message order before the item is checked, and the second
 * boolean is read and discarded. Any other item type is left unchanged.
 */
package vallalia.msgs;

import vallalia.WiredItem;
import vallalia.triggers.WiredUserSaysPhraseTrigger;

import org.obrarix.communication.ClientMessage;
import org.obrarix.communication.RequestHandler;
import org.obrarix.communication.ServerMessage;
import org.obrarix.items.Item;
import org.obrarix.sessions.Session;
import org.obrarix.util.SecurityUtil;

public class OpenWiredHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		if(session.inRoom() && session.getRoomUser().hasRoomRights)
		{
			int itemId = request.readInt();
			request.readBool();
			boolean ownerOnly = request.readBool();
			// The phrase passes through SecurityUtil.filterStr before it is stored.
			String msg = SecurityUtil.filterStr(request.readStr());
			
			Item item = session.getRoomInstance().getItem(itemId);
			
			if(item instanceof WiredUserSaysPhraseTrigger)
			{
				WiredItem trigger = (WiredItem)item;
				
				trigger.setSetting("ownerOnly", ownerOnly);
				trigger.setSetting("msg", msg);
				trigger.saveSettings();
			}
		}
	}
}
