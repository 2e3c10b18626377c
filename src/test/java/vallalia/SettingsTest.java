/*
 * Checks that wired settings the owner sends through messages 3050 to 3054 are kept only when the
 * sender has rights, and that they come back when the item is rebuilt from its stored row. reload
 * plays the part of a room load, so any value that survives it must have been written into the
 * item's data. The send commands list the item id first, then the values in the order the handler
 * reads them.
 */
package vallalia;

import static org.junit.Assert.*;
import static vallalia.ModuleTest.start;

import java.util.Arrays;

import org.junit.Test;
import org.obrarix.ObraRix;
import org.obrarix.items.Item;
import org.obrarix.storage.DatabaseResult;

/** What the room owner saves through messages 3050 to 3054, and how it lives on. */
public class SettingsTest {

	/** Loads the item again from its saved data, as when the room loads. */
	static WiredItem reload(ObraRix server, Item item) {
		// Only id, definition, position and data come from the live item, while z, rotation and
		// state are fixed, so any other saved setting has to travel in data. addItem stores the
		// copy under the same id, replacing the original in the room.
		Item copy = Item.parse(new DatabaseResult("id", item.id, "definition_id", item.definition.id, "owner_id", 1, "room_id", 1,
				"x", item.x, "y", item.y, "z", 0, "rotation", 0, "wallposition", "", "state", "0", "data", item.data));
		server.room.addItem(copy);
		return (WiredItem)copy;
	}

	@Test
	public void onlyRightsSaveAnAction() throws Exception {
		// The guest entered without rights, so the save is dropped and the action keeps its
		// defaults.
		ObraRix server = start("place chair 1 1", "place WiredMoveRotateItemsAction 5 5", "enter owner owner", "enter guest",
				"send guest 3051 2 2 1 1 text 1 1 3 4");
		WiredAction action = (WiredAction)server.room.getItem(2);
		assertEquals(Arrays.asList(0, 0), action.getParams());
		assertNull(action.getSelectedItem());
		// The values are item 2, two params 1 and 1, the text, two selected items #1 and #9,
		// selection type 3, then 4 as the delay. No item #9 exists, and only the chair is kept.
		server.command("send owner 3051 2 2 1 1 text 2 1 9 3 4");
		assertEquals(4, action.delay);
		WiredItem saved = reload(server, action);
		assertEquals(Arrays.asList(1, 1), saved.getParams());
		assertEquals("text", saved.getText());
		assertEquals(Arrays.asList(server.room.getItem(1)), saved.getSelectedItems());
		assertEquals(3, saved.getSelectionType());
	}

	@Test
	public void phraseAndOwnerOnlySurviveAReload() throws Exception {
		// After item 1, the last two values carry the owner-only flag and the phrase, as the
		// assertions show.
		ObraRix server = start("place WiredUserSaysPhraseTrigger 5 5", "enter owner owner", "send owner 3053 1 0 1 hello");
		WiredItem saved = reload(server, server.room.getItem(1));
		assertEquals("hello", saved.getSetting("msg"));
		assertEquals(true, saved.getSetting("ownerOnly"));
	}

	@Test
	public void snapshotsAreRestoredAndMatched() throws Exception {
		// The chair is #1, the phrase trigger #2 and restore action #3 are on tile 6,6, and match
		// condition #4 is on 7,7. The trigger fires on "restore", the action and the condition
		// both select the chair, and the two 3054 messages name items 3 and 4.
		ObraRix server = start("place chair 1 1", "place WiredUserSaysPhraseTrigger 6 6", "place WiredRestoreItemsToSnapshotsAction 6 6",
				"place WiredItemsMatchCondition 7 7", "enter owner owner", "send owner 3053 2 0 0 restore",
				"send owner 3051 3 3 1 1 1 \"\" 1 1 0 0", "send owner 3052 4 2 0 1 \"\" 1 1 0",
				"send owner 3054 3", "send owner 3054 4");
		Item chair = server.room.getItem(1);
		WiredCondition match = (WiredCondition)server.room.getItem(4);
		assertTrue(match.evaluate(null));
		// Moving, turning and switching the chair break the match until the owner's phrase
		// restores it.
		server.room.moveFloorItem(chair, 3, 4, (byte)2, null);
		chair.setState("1");
		assertFalse(match.evaluate(null));
		server.command("say owner restore");
		assertEquals("1 1 0 0", WiredItem.snapshot(chair));
		assertTrue(match.evaluate(null));
	}
}
