/*
 * Module entry point that wires up the "wired" item feature when it is constructed. It registers
 * five client message handlers by numeric id and two session listeners, for room entry and chat,
 * that drive triggers. It then registers an item implementation for every class found in the
 * actions, conditions and triggers packages. composeMsg builds a trigger-style dialog message for
 * any wired item from its live selection and ids, but with empty text, no parameters and fixed
 * zero selection type and interface.
 */
package vallalia;

import java.util.List;

import vallalia.msgs.OpenWiredHandler;
import vallalia.msgs.UpdateActionHandler;
import vallalia.msgs.UpdateConditionHandler;
import vallalia.msgs.UpdateSnapshotsHandler;
import vallalia.msgs.UpdateTriggerHandler;
import vallalia.triggers.WiredUserEntersRoomTrigger;
import vallalia.triggers.WiredUserSaysPhraseTrigger;

import org.obrarix.communication.ServerMessage;
import org.obrarix.items.Item;
import org.obrarix.modules.Module;
import org.obrarix.modules.ModuleInfo;
import org.obrarix.sessions.Session;

@ModuleInfo(
	name = "vallalia",
	description = "Adds support for 'wired furniture' in guestrooms. "
			+ "Wired furniture consists of Effects, Triggers and Conditions, "
			+ "and users can 'wire them together' to make cool stuff happen in rooms.",
	version = "1.0.0",
	author = "Example Author",
	url = "http://modules.example/vallalia/",
	dependencies = {}
)
public final class Vallalia extends Module {

	public Vallalia() {

		// Message handlers.
		getAutoLoader().msgHandler(3050, new UpdateTriggerHandler());
		getAutoLoader().msgHandler(3051, new UpdateActionHandler());
		getAutoLoader().msgHandler(3052, new UpdateConditionHandler());
		getAutoLoader().msgHandler(3053, new OpenWiredHandler());
		getAutoLoader().msgHandler(3054, new UpdateSnapshotsHandler());

		// Event listeners.
		getAutoLoader().eventListener(Session.onRoomEnter, new WiredUserEntersRoomTrigger.RoomEnterHook());
		getAutoLoader().eventListener(Session.onChat, new WiredUserSaysPhraseTrigger.ChatHook());

		// Items.
		for (Class<?> clss : ClassFinder.getClasses("vallalia.actions")) {

			// Each class is keyed only by its simple name, so classes with the same simple name in
			// the three packages share one key.
			getAutoLoader().itemImpl(clss.getSimpleName(), clss);
		}

		for (Class<?> clss : ClassFinder.getClasses("vallalia.conditions")) {

			getAutoLoader().itemImpl(clss.getSimpleName(), clss);
		}

		for (Class<?> clss : ClassFinder.getClasses("vallalia.triggers")) {

			getAutoLoader().itemImpl(clss.getSimpleName(), clss);
		}
	}

	// Follows the layout of WiredTrigger.serializeDialog on message 650 up to the interface value,
	// then ends with an empty string and no conflict count.
	public static final ServerMessage composeMsg(WiredItem wired) {

		ServerMessage msg = new ServerMessage(650);

		msg.appendBool(false);
		msg.appendInt(5);

		// Ids of items no longer in the room are dropped here, so the count written next always
		// matches the ids that follow.
		List<Item> selected =  wired.getSelectedItems();

		msg.appendInt(selected.size());

		for (Item item : selected) {
			msg.appendInt(item.id);
		}

		msg.appendInt(wired.definition.displayId);
		msg.appendInt(wired.id);
		msg.appendStr("");

		// An empty array, so the parameter count written is always 0 whatever the item stores.
		int[] parameters = {};

		msg.appendInt(parameters.length);

		for (int parameter : parameters) {
			msg.appendInt(parameter);
		}

		msg.appendInt(0); // Selection type
		msg.appendInt(0); // Interface
		msg.appendStr("");

		return msg;
	}
}
