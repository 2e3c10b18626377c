// Stand-in for the ObraRix server: a user's avatar in a room.
package org.obrarix.rooms.instances;

import org.obrarix.sessions.Session;

public class RoomUser extends RoomAvatar
{
	public final Session session;
	public final RoomInstance room;
	public boolean hasRoomOwner, hasRoomRights;
	boolean left;
	
	public RoomUser(Session session, RoomInstance room)
	{
		this.session = session;
		this.room = room;
	}
	
	public Session getSession()
	{
		return this.session;
	}
	
	public boolean invalidated()
	{
		return this.left;
	}
	
	public boolean at(RoomTile tile)
	{
		return this.x == tile.x && this.y == tile.y;
	}
}
