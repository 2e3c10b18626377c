package org.obrarix.items;

import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.communication.SerializableObject;
import org.obrarix.communication.ServerMessage;
import org.obrarix.rooms.instances.RoomAvatar;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.rooms.instances.RoomMap;
import org.obrarix.rooms.instances.RoomTile;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.storage.DatabaseResult;
import org.obrarix.storage.SQLHelper;
import org.obrarix.users.User;
import org.obrarix.util.FlagsUtil;

public abstract class Item implements SerializableObject
{
	public final static String ERROR_DATA = Character.toString('\u0001');
	
	public int id;
	public ItemDefinition definition;
	public int ownerId;
	public int roomId;
	public int x, y;
	public float z;
	public byte rotation;
	public String wallPosition;
	public String state;
	public String data;
	
	private boolean requiresDbUpdate;
	
	private RoomInstance room;
	private int pulseTimer;
	
	public final boolean is(char flag)
	{
		return this.definition.is(flag);
	}
	
	public final void requireDbUpdate()
	{
		this.requiresDbUpdate = true;
	}
	
	public final void dbUpdated()
	{
		this.requiresDbUpdate = false;
	}
	
	public final boolean requiresDbUpdate()
	{
		return this.requiresDbUpdate;
	}
	
	public final boolean inRoom()
	{
		if(this.room != null)
			return true;
		
		return false;
	}
	
	public final RoomInstance getRoom()
	{
		return this.room;
	}
	
	public final void setRoom(RoomInstance newRoom)
	{
		if(this.room != null || newRoom != null)
		{
			if(newRoom != null)
				this.onRoomAdd(newRoom);
			else
				this.onRoomRemove(this.room);
			
			this.room = newRoom;
		}
	}
	
	public final boolean requiresPulse()
	{
		if(this.pulseTimer > 0)
			return true;
		
		return false;
	}
	
	protected final boolean hasTimeout()
	{
		return this.requiresPulse();
	}
	
	protected final void setTimeout(int pulses)
	{
		this.pulseTimer = pulses;
	}
	
	protected final void clearTimeout()
	{
		this.pulseTimer = 0;
	}
	
	public final void pulse()
	{
		this.pulseTimer--;
		
		this.onPulse();
		
		if(this.pulseTimer <= 0)
		{
			this.clearTimeout();
			this.onTimeout();
		}
	}
	
	public final void setState(String state)
	{
		this.state = state;
		
		if(this.inRoom())
		{
			this.refreshInRoom();
			this.requireDbUpdate();
		}
		else
			this.update();
	}
	
	public final void setTempState(String state)
	{
		String backup = this.state;
		
		this.state = state;
		this.refreshInRoom();
		this.state = backup;
	}
	
	public final void refreshInRoom()
	{
		if(this.inRoom())
		{
			ServerMessage msg = new ServerMessage();
			
			if(this.is('S'))
			{
				msg.init(88);
				msg.appendStr(this.id);
				msg.appendStr(this.state);
			}
			else if(this.is('I'))
			{
				msg.init(85);
				msg.appendObject(this);
			}
			
			this.room.broadcast(msg);
		}
	}
	
	public final RoomTile getTile()
	{
		return this.room.getMap().getTile(this.x, this.y);
	}
	
	public List<RoomTile> getTiles()
	{
		return this.room.getMap().getAffectedTiles(this);
	}
	
	public final RoomTile getTileInFront()
	{
        int x = this.x;
        int y = this.y;

        if(this.rotation == 0)
            y--;
        else if(this.rotation == 2)
            x++;
        else if(this.rotation == 4)
            y++;
        else if(this.rotation == 6)
            x--;
        
        return this.room.getMap().getTile(x, y);
	}
	
	public final RoomTile getTileBehind()
	{
        int x = this.x;
        int y = this.y;

        if(this.rotation == 0)
            y++;
        else if(this.rotation == 2)
            x--;
        else if(this.rotation == 4)
            y--;
        else if(this.rotation == 6)
            x++;

        return this.room.getMap().getTile(x, y);
	}
	
	public void update()
	{
		if(this.id > 0)
		{
			if(this.is('S'))
                ObraRix.getInstance().getDb().execute("UPDATE items SET owner_id=" + this.ownerId + ",room_id=" + this.roomId + ",x=" + this.x + ",y=" + this.y + ",z=" + this.z + ",rotation=" + this.rotation + ",state='" + SQLHelper.escape(this.state) + "',data='" + SQLHelper.escape(this.data) + "' WHERE id=" + this.id);
			else if(this.is('I'))
                ObraRix.getInstance().getDb().execute("UPDATE items SET owner_id=" + this.ownerId + ",room_id=" + this.roomId + ",wallposition = '" + SQLHelper.escape(this.wallPosition) + "',state='" + SQLHelper.escape(this.state) + "',data='" + SQLHelper.escape(this.data) + "' WHERE id=" + this.id);
			
			this.dbUpdated();
		}
	}
	
	public void delete()
	{
		if(this.id > 0)
            ObraRix.getInstance().getDb().execute("DELETE FROM items WHERE id=" + this.id);
	}
	
	public String processPurchaseDataToState(User user, String purchaseData)
	{
		return "0";
	}
	
	public void onPurchase(List<Item> shipping)
	{
		ItemManager.getInstance().storeItem(this);
		shipping.add(this);
	}
	
	protected void onParse() {}
	
	protected void onRoomAdd(RoomInstance room) {}
	protected void onRoomRemove(RoomInstance room) {}
	
	public boolean onPlace(Session session, RoomInstance room)
	{
		return true;
	}
	
	public boolean onPickup(Session session)
	{
		return true;
	}
	
	public void onDelete() {}
	
	protected void onPulse() {}
	protected void onTimeout() {}
	
	public void onGenerateFloorMapTile(RoomMap map, RoomTile tile)
	{
		if(this.is('O'))
		{
			if(!FlagsUtil.isSet(tile.state, (byte)2))
			{
				tile.topItem = this;
				tile.height = this.z + this.definition.height;
				tile.state = 1;
			}
		}
		else if(this.is('C'))
		{
			tile.topItem = this;
			tile.state = 14;
		}
		else if(this.is('B'))
		{
			tile.topItem = this;
			tile.state = 14;
			
			if(this.rotation == 0 || this.rotation == 4)
				tile.redirect = map.getTile(tile.x, this.y);
			else
				tile.redirect = map.getTile(this.x, tile.y);
		}
		else if(!FlagsUtil.isSet(tile.state, (byte)4))
		{
			tile.topItem = this;
			tile.state = 2;
		}
	}
	
	public void onAvatarStepOn(RoomAvatar avatar)
	{
		if(this.is('C'))
		{
			avatar.z = this.z;
			avatar.headRotation = avatar.bodyRotation = this.rotation;
			avatar.addStatus("sit", Float.toString(avatar instanceof RoomUser ? this.definition.height : this.definition.height / 2.0F));
		}
		else if(this.is('B'))
		{
			avatar.z = this.z;
			avatar.headRotation = avatar.bodyRotation = this.rotation;
			avatar.addStatus("lay", Float.toString(this.definition.height) + " null");
		}
	}
	
	public void onAvatarStepOff(RoomAvatar avatar)
	{
		avatar.removeNonMoveStatuses();
	}
	
	public void toggle(RoomUser trigger, int instruction) {}
	
	@Override
	public final void serialize(ServerMessage msg)
	{
		if(this.is('S'))
		{
			msg.appendInt(this.id);
			msg.appendInt(this.definition.displayId);
			msg.appendInt(this.x);
			msg.appendInt(this.y);
			msg.appendInt(this.rotation);
			msg.appendStr(this.z);
			msg.appendInt(0);
			msg.appendStr(this.state);
			msg.appendInt(-1);
			msg.appendBool(false);
		}
        else if(this.is('I'))
		{
			msg.appendStr(this.id);
			msg.appendInt(this.definition.displayId);
			msg.appendStr(this.wallPosition);
			msg.appendStr(this.state);
			msg.appendBool(false);
		}
	}
	
	public static final Item parse(DatabaseResult row)
	{
		ItemDefinition def = ItemManager.getInstance().getDefinition(row.getInt("definition_id"));
		
		if(def != null)
		{
			Item item = def.newInstance();
			item.id = row.getInt("id");
			item.ownerId = row.getInt("owner_id");
			item.roomId = row.getInt("room_id");
			item.x = row.getInt("x");
			item.y = row.getInt("y");
			item.z = row.getFloat("z");
			item.rotation = row.getByte("rotation");
			item.wallPosition = row.getString("wallposition");
			item.state = row.getString("state");
			item.data = row.getString("data");
			item.onParse();
			return item;
		}
		
		return null;
	}
}
