/*
 * For a user with room rights, looks up the item whose id comes first in the request, refreshes
 * its snapshots if it is a restore-to-snapshot action or an items-match condition, and then saves
 * its settings.
 */
package vallalia.msgs;

import vallalia.WiredItem;
import vallalia.actions.WiredRestoreItemsToSnapshotsAction;
import vallalia.conditions.WiredItemsMatchCondition;

import org.obrarix.communication.ClientMessage;
import org.obrarix.communication.RequestHandler;
import org.obrarix.communication.ServerMessage;
import org.obrarix.items.Item;
import org.obrarix.sessions.Session;

public class UpdateSnapshotsHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		if(session.inRoom() && session.getRoomUser().hasRoomRights)
		{
			Item item = session.getRoomInstance().getItem(request.readInt());
			
			if(item instanceof WiredRestoreItemsToSnapshotsAction)
				((WiredRestoreItemsToSnapshotsAction)item).updateSnapshots();
			else if(item instanceof WiredItemsMatchCondition)
				((WiredItemsMatchCondition)item).updateSnapshots();
			else
				return;
			
			((WiredItem)item).saveSettings();
		}
	}
}
