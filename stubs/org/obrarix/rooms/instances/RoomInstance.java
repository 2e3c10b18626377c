// Stand-in for the ObraRix server: a loaded room with its items and users.
package org.obrarix.rooms.instances;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.obrarix.communication.ServerMessage;
import org.obrarix.items.Item;
import org.obrarix.sessions.Session;

public class RoomInstance
{
	public final int id;
	private final RoomMap map;
	private final Map<Integer, Item> items = new LinkedHashMap<Integer, Item>();
	private final Map<String, RoomUser> users = new LinkedHashMap<String, RoomUser>();
	
	public RoomInstance(int id, int width, int length)
	{
		this.id = id;
		this.map = new RoomMap(this, width, length);
	}
	
	public RoomMap getMap()
	{
		return this.map;
	}
	
	public Item getItem(int id)
	{
		return this.items.get(id);
	}
	
	public Collection<Item> getAllItems()
	{
		return this.items.values();
	}
	
	public Collection<RoomUser> getAllUsers()
	{
		return this.users.values();
	}
	
	public RoomUser getUser(String name)
	{
		return this.users.get(name);
	}
	
	public List<Item> getFloorItemsOnTile(int x, int y)
	{
		List<Item> found = new ArrayList<Item>();
		
		for(Item item : this.items.values())
			if(item.is('S') && item.x == x && item.y == y)
				found.add(item);
		
		return found;
	}
	
	public RoomAvatar getAvatarOnTile(int x, int y)
	{
		for(RoomUser user : this.users.values())
			if(user.x == x && user.y == y)
				return user;
		
		return null;
	}
	
	public void broadcast(ServerMessage msg)
	{
		for(RoomUser user : this.users.values())
			user.getSession().send(msg);
	}
	
	public void addItem(Item item)
	{
		this.items.put(item.id, item);
		item.setRoom(this);
		this.map.regenerate();
	}
	
	public void removeItem(Item item)
	{
		this.items.remove(item.id);
		item.setRoom(null);
		this.map.regenerate();
		ServerMessage msg = new ServerMessage(94);
		msg.appendInt(item.id);
		this.broadcast(msg);
	}
	
	public void moveFloorItem(Item item, int x, int y, byte rotation, RoomUser mover)
	{
		if(this.map.getTile(x, y) != null)
		{
			item.x = x;
			item.y = y;
			item.rotation = rotation;
			this.map.regenerate();
			item.requireDbUpdate();
			ServerMessage msg = new ServerMessage(95);
			msg.appendObject(item);
			this.broadcast(msg);
		}
	}
	
	public RoomUser enter(Session session)
	{
		RoomUser user = new RoomUser(session, this);
		session.user = user;
		this.users.put(session.name, user);
		this.map.getTile(0, 0).hasAvatar = true;
		return user;
	}
	
	public void walk(RoomUser user, RoomTile tile)
	{
		RoomTile from = this.map.getTile(user.x, user.y);
		
		if(from.topItem != null)
			from.topItem.onAvatarStepOff(user);
		
		user.x = tile.x;
		user.y = tile.y;
		user.z = tile.height;
		from.hasAvatar = this.getAvatarOnTile(from.x, from.y) != null;
		tile.hasAvatar = true;
		
		if(tile.topItem != null)
			tile.topItem.onAvatarStepOn(user);
		
		ServerMessage msg = new ServerMessage(34);
		msg.appendStr(user.getSession().name);
		msg.appendInt(user.x);
		msg.appendInt(user.y);
		msg.appendStr(user.z);
		msg.appendStr(user.statuses);
		this.broadcast(msg);
	}
	
	public void leave(RoomUser user)
	{
		this.users.remove(user.getSession().name);
		this.map.getTile(user.x, user.y).hasAvatar = this.getAvatarOnTile(user.x, user.y) != null;
		user.left = true;
		user.getSession().user = null;
	}
}
