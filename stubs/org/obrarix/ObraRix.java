// Stand-in for the ObraRix server and the project's start: loads a module the way the real
// server does, then runs room 1 (10 x 10 floor tiles) from commands typed on standard input.
package org.obrarix;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.obrarix.communication.ClientMessage;
import org.obrarix.communication.RequestHandler;
import org.obrarix.communication.ServerMessage;
import org.obrarix.items.Item;
import org.obrarix.items.ItemDefinition;
import org.obrarix.items.ItemManager;
import org.obrarix.modules.ModuleInfo;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.rooms.instances.RoomTile;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.storage.Database;
import org.obrarix.storage.DatabaseResult;

public class ObraRix
{
	private static ObraRix instance;
	
	public final Database db = new Database();
	public final ItemManager items = new ItemManager();
	public final Map<Integer, RequestHandler> handlers = new HashMap<Integer, RequestHandler>();
	public final Map<String, Class<?>> itemImpls = new HashMap<String, Class<?>>();
	public int listeners;
	public final RoomInstance room = new RoomInstance(1, 10, 10);
	
	public ObraRix()
	{
		instance = this;
		Session.onRoomEnter.clear();
		Session.onChat.clear();
	}
	
	public static ObraRix getInstance()
	{
		return instance;
	}
	
	public Database getDb()
	{
		return this.db;
	}
	
	public void load(String moduleClass) throws ReflectiveOperationException
	{
		Class<?> module = Class.forName(moduleClass);
		ModuleInfo info = module.getAnnotation(ModuleInfo.class);
		System.out.println("Loading module " + info.name() + " " + info.version() + " by " + info.author());
		module.getDeclaredConstructor().newInstance();
	}
	
	public static void main(String[] args) throws Exception
	{
		ObraRix server = new ObraRix();
		server.load(args.length > 0 ? args[0] : "vallalia.Vallalia");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		
		for(String line = in.readLine(); line != null; line = in.readLine())
			if(!line.trim().isEmpty() && !line.startsWith("#"))
				server.command(line.trim());
	}
	
	public void command(String line)
	{
		System.out.println("> " + line);
		String[] args = line.split("\\s+");
		
		try
		{
			this.run(args);
		}
		catch(RuntimeException | InterruptedException ex)
		{
			System.out.println("cannot " + line + ": " + ex);
		}
		
		for(Item item : this.room.getAllItems())
			if(item.requiresDbUpdate())
				item.update();
	}
	
	private void run(String[] args) throws InterruptedException
	{
		switch(args[0])
		{
			case "place":
				ItemDefinition definition = this.items.getDefinition(args[1]);
				int x = Integer.parseInt(args[2]), y = Integer.parseInt(args[3]);
				Item item = Item.parse(new DatabaseResult("id", this.items.nextId(), "definition_id", definition.id, "owner_id", 1,
						"room_id", this.room.id, "x", x, "y", y, "z", this.room.getMap().getTile(x, y).height,
						"rotation", args.length > 4 ? Byte.parseByte(args[4]) : 0, "wallposition", "", "state", "0", "data", ""));
				this.room.addItem(item);
				System.out.println("placed " + definition.name + " #" + item.id);
				break;
			case "enter":
				Session session = new Session(args[1]);
				RoomUser user = this.room.enter(session);
				user.hasRoomOwner = args.length > 2 && args[2].equals("owner");
				user.hasRoomRights = user.hasRoomOwner || args.length > 2 && args[2].equals("rights");
				ServerMessage items = new ServerMessage(32);
				items.appendInt(this.room.getAllItems().size());
				
				for(Item each : this.room.getAllItems())
					items.appendObject(each);
				
				session.send(items);
				Session.onRoomEnter.fire(session, this.room);
				break;
			case "walk":
				RoomTile tile = this.room.getMap().getTile(Integer.parseInt(args[2]), Integer.parseInt(args[3]));
				
				if(tile == null || tile.state == 2)
					throw new IllegalArgumentException("that tile is blocked or off the map");
				
				this.room.walk(this.user(args[1]), tile);
				break;
			case "say":
				Session speaker = this.user(args[1]).getSession();
				String text = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
				ServerMessage chat = new ServerMessage(24);
				chat.appendStr(args[1]);
				chat.appendStr(text);
				this.room.broadcast(chat);
				Session.onChat.fire(speaker, text);
				break;
			case "use":
				this.item(args[2]).toggle(this.user(args[1]), 0);
				break;
			case "send":
				RequestHandler handler = this.handlers.get(Integer.parseInt(args[2]));
				
				if(handler == null)
					throw new IllegalArgumentException("no handler for " + args[2]);
				
				ServerMessage response = new ServerMessage();
				Session sender = this.user(args[1]).getSession();
				handler.handle(sender, new ClientMessage(Integer.parseInt(args[2]), Arrays.copyOfRange(args, 3, args.length)), response);
				
				if(response.header != -1)
					sender.send(response);
				break;
			case "pickup":
				Item picked = this.item(args[2]);
				
				if(picked.onPickup(this.user(args[1]).getSession()))
				{
					this.room.removeItem(picked);
					picked.roomId = 0;
					picked.update();
				}
				break;
			case "leave":
				this.room.leave(this.user(args[1]));
				break;
			case "wait":
				for(int cycle = Integer.parseInt(args[1]); cycle > 0; cycle--)
				{
					Thread.sleep(500);
					
					for(Item each : this.room.getAllItems())
						if(each.requiresPulse())
							each.pulse();
				}
				break;
			default:
				throw new IllegalArgumentException("unknown command");
		}
	}
	
	private RoomUser user(String name)
	{
		RoomUser user = this.room.getUser(name);
		
		if(user == null)
			throw new IllegalArgumentException("no user " + name + " in the room");
		
		return user;
	}
	
	private Item item(String id)
	{
		Item item = this.room.getItem(Integer.parseInt(id));
		
		if(item == null)
			throw new IllegalArgumentException("no item #" + id + " in the room");
		
		return item;
	}
}
