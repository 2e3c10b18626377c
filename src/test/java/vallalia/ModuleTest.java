/*
 * Runs the Vallalia module inside the ObraRix server class and checks what it registers, which
 * user gets the wired dialog, how ClassFinder reads a jar, and how the host's furniture behaves.
 * The ObraRix constructor replaces the static instance and clears the chat and room-enter events,
 * so each test sees only the listeners its own load adds. Commands then drive room 1 in order, and
 * the tests read back the strings each session received, the room's items and the SQL text the
 * server's Database recorded.
 */
package vallalia;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.obrarix.ObraRix;
import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomUser;

/** The module as the stand-in server loads it: registration, dialogs, and the host's furniture. */
public class ModuleTest {

	/**
	 * ObraRix.command catches and prints any RuntimeException, so a bad command never fails a test
	 * by itself; only a later assertion shows it. Placed items get ids 1, 2, 3 and so on in
	 * placing order from ItemManager.nextId.
	 */
	static ObraRix start(String... commands) throws ReflectiveOperationException {
		ObraRix server = new ObraRix();
		server.load("vallalia.Vallalia");
		for (String command : commands) {
			server.command(command);
		}
		return server;
	}

	/**
	 * Throws NullPointerException for a user who has left or never entered, since getUser then
	 * returns null.
	 */
	static List<String> received(ObraRix server, String user) {
		return server.room.getUser(user).getSession().received;
	}

	/**
	 * An empty list gives IndexOutOfBoundsException at index -1.
	 */
	static <T> T last(List<T> list) {
		return list.get(list.size() - 1);
	}

	@Test
	public void loadsHandlersListenersAndItems() throws Exception {
		ObraRix server = start();
		// AutoLoader.eventListener counts the listeners. Each of the 12 item classes also adds a
		// catalogue entry after the four built-in ones.
		assertEquals(new HashSet<Integer>(Arrays.asList(3050, 3051, 3052, 3053, 3054)), server.handlers.keySet());
		assertEquals(2, server.listeners);
		assertEquals(12, server.itemImpls.size());
	}

	@Test
	public void findsClassesInAJar() throws Exception {
		// Copies the directory the main classes were compiled into to a temporary jar, so
		// ClassFinder has to read the package from a jar rather than from folders.
		Path classes = Paths.get(ClassFinder.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File jar = File.createTempFile("vallalia", ".jar");
		jar.deleteOnExit();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			// Files.walk yields the root first, and skip(1) drops it because its relative name
			// would be empty. Entry names use '/' whatever the platform separator is, and
			// directory entries end in '/'.
			for (Path path : Files.walk(classes).skip(1).collect(Collectors.toList())) {
				String name = classes.relativize(path).toString().replace(File.separatorChar, '/');
				out.putNextEntry(new JarEntry(Files.isDirectory(path) ? name + "/" : name));
				if (!Files.isDirectory(path)) {
					Files.copy(path, out);
				}
			}
		}
		URL json = JSONObject.class.getProtectionDomain().getCodeSource().getLocation();
		// With a null parent, the test classpath is left out, so vallalia classes come only from
		// the jar, with the json-simple jar beside it for what they refer to.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL(), json }, null)) {
			Object found = loader.loadClass("vallalia.ClassFinder").getMethod("getClasses", String.class).invoke(null, "vallalia.triggers");
			assertEquals(4, ((List<?>)found).size());
		}
	}

	@Test
	public void onlyTheOwnerGetsTheDialog() throws Exception {
		// The chair is #1 and the action is #2. The owner saves the action, then both users use
		// it; the guest has rights but is not the owner.
		ObraRix server = start("place chair 1 1", "place WiredMoveRotateItemsAction 5 5", "enter owner owner", "enter guest rights",
				"send owner 3051 2 2 0 1 \"\" 1 1 0 3", "use owner 2", "use guest 2");
		WiredItem action = (WiredItem)server.room.getItem(2);
		// The owner's last message is a 651 dialog carrying the item's definition displayId and
		// its saved settings.
		assertEquals("[651] false 5 1 1 " + action.definition.displayId + " 2  2 0 1 0 4 3 0 ", last(received(server, "owner")));
		assertFalse(last(received(server, "guest")).startsWith("[651]"));
		// composeMsg builds a 650 message for the same item, compared here as text.
		assertEquals("[650] false 5 1 1 " + action.definition.displayId + " 2  0 0 0 ", Vallalia.composeMsg(action).toString());
	}

	@Test
	public void furnitureSeatsStacksBlocksAndSaves() throws Exception {
		// Ids follow placing order: chair #1, table #2, block #3, bed #4, and a second chair #5 on
		// the table's tile. The place command takes z from the tile height, which the table has
		// already raised.
		ObraRix server = start("place chair 1 1", "place table 2 2", "place block 3 3", "place bed 4 4", "place chair 2 2",
				"enter owner owner", "walk owner 1 1");
		RoomUser owner = server.room.getUser("owner");
		// The first message on entering is the 32 item list, which starts with the count of the
		// five items.
		assertTrue(received(server, "owner").get(0).startsWith("[32] 5 1 "));
		assertEquals("1.0", owner.statuses.get("sit"));
		// 1.0 equals the definition height, so chair #5 rests on the table.
		assertEquals(1.0F, server.room.getItem(5).z, 0);
		// The walk onto the block is refused and command() catches the exception, so the owner
		// stays at x 1.
		server.command("walk owner 3 3");
		assertEquals(1, owner.x);
		server.command("walk owner 4 4");
		assertEquals("1.0 null", owner.statuses.get("lay"));
		// Stepping off the bed onto the empty corner leaves no status.
		server.command("walk owner 0 0");
		assertTrue(owner.statuses.isEmpty());

		// After every command, ObraRix.command writes each item that requiresDbUpdate, which saves
		// the chair's new state. The pickup removes block #3, sets its room id to 0 and writes it.
		server.room.getItem(1).setState("1");
		server.command("pickup owner 3");
		assertTrue(received(server, "owner").contains("[88] 1 1"));
		assertTrue(server.db.statements.contains("UPDATE items SET owner_id=1,room_id=1,x=1,y=1,z=0.0,rotation=0,state='1',data='' WHERE id=1"));
		assertNull(server.room.getItem(3));
		assertTrue(server.db.statements.contains("UPDATE items SET owner_id=1,room_id=0,x=3,y=3,z=0.0,rotation=0,state='0',data='' WHERE id=3"));

		// onPurchase puts the bought bed in the shipping list and stores it. The INSERT gets id 6
		// because ids 1 to 5 are taken, and definition 2 is the bed.
		Item bought = server.items.getDefinition("bed").newInstance();
		List<Item> shipping = new ArrayList<Item>();
		bought.onPurchase(shipping);
		assertEquals(Arrays.asList(bought), shipping);
		assertTrue(last(server.db.statements).startsWith("INSERT INTO items (id,definition_id,owner_id,state) VALUES (6,2,"));
	}
}
