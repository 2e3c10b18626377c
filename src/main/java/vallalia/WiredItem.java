/*
 * Shared base for wired triggers, conditions and actions. It holds their configuration (selection
 * type, selected item ids, text, integer params and a free-form settings object) and stores it as
 * JSON in the item's data string. onRoomAdd parses that data, falling back to defaults and
 * rewriting data when it is empty or unreadable. Setters change only memory until saveSettings
 * serializes them and flags a database update. Selected ids are resolved to live room items on
 * every read, toggle opens the dialog for room owners, and flash alternates a temporary state.
 */
package vallalia;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.obrarix.communication.ServerMessage;
import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.rooms.instances.RoomUser;

public abstract class WiredItem extends Item {

	private JSONObject settings;

	private int selectionType;

	private List<Integer> selectedIds;

	private String text;

	private List<Integer> params;

	private boolean flashToggle;

	@Override
	public final void onRoomAdd(RoomInstance room) {

		// Each time the item enters a room, the first flash sets state "1".
		flashToggle = false;

		parseData();

		// Runs after parseData because resetTimer reads param 0.
		if (this instanceof WiredTrigger) {

			((WiredTrigger)this).resetTimer();
		}
	}

	@Override
	public final void onRoomRemove(RoomInstance room) {

		// With data emptied, the next onRoomAdd writes defaults unless data is set again first.
		data = "";
		selectionType = 0;
		selectedIds = null;
		text = null;
		params = null;
	}

	/**
	 * settings is created in parseData, so this must not run before onRoomAdd; a null value
	 * removes the key.
	 */
	public final void setSetting(String key, Object value) {

		if (value == null) {

			settings.remove(key);
		} else {

			settings.put(key, value);
		}
	}

	/**
	 * The cast is unchecked, so asking for the wrong type fails with ClassCastException at the
	 * caller's assignment, not here.
	 */
	public final <T> T getSetting(String key) {

		if (settings != null) {

			Object value = settings.get(key);

			if (value != null) {

				return (T)value;
			}
		}

		return null;
	}

	private void parseData() {

		// Fresh containers on every parse, so nothing carries over from an earlier room.
		selectedIds = new ArrayList<Integer>(5);
		settings = new JSONObject();
		params = new ArrayList<Integer>(getAmountOfParams());

		if (this.data != null && !this.data.isEmpty()) {

			try {

				JSONObject data = (JSONObject)new JSONParser().parse(this.data);

				// json-simple parses integral numbers as Long, hence the Long casts and intValue
				// conversions.
				selectionType = ((Long)data.get("sel")).intValue();

				List<Long> ids = (List<Long>)data.get("ids");
				for (Long id : ids) {
					selectedIds.add(id.intValue());
				}

				text = (String)data.get("txt");

				// "set" is optional; without it settings stays the empty object made above.
				if (data.get("set") != null) {

					settings = (JSONObject)data.get("set");
				}

				List<Long> params = (List<Long>)data.get("prm");
				for (Long param : params) {

					this.params.add(param.intValue());
				}

				// Returning here skips the defaults and leaves the stored data unchanged.
				return;

			} catch (Exception ex) {

			}
		}

		// Reached when data is empty or any read above threw, for example on a missing key;
		// defaults are applied and written back.
		selectionType = 0;
		text = "";

		for (int x = 0; x < getAmountOfParams(); x++) {

			params.add(0);
		}

		updateData();
	}

	private void updateData() {

		JSONObject data = new JSONObject();
		// The keys must match those read in parseData, or the next load falls back to defaults.
		data.put("sel", selectionType);
		data.put("ids", selectedIds);
		data.put("txt", text);
		data.put("prm", params);
		data.put("set", settings);

		this.data = data.toJSONString();

		System.out.println(this.data);

		requireDbUpdate();
	}

	/**
	 * Setters only change memory; this call is what persists them.
	 */
	public void saveSettings() {

		updateData();
	}

	/**
	 * Records each selected item's position, rotation and state in the settings, under its id.
	 */
	protected final void takeSnapshots() {

		for (Item item : getSelectedItems()) {

			// Keyed by the item id as a string; an item at x 3, y 7, rotation 2, state "1" is
			// stored as "3 7 2 1".
			setSetting(Integer.toString(item.id), snapshot(item));
		}
	}

	/**
	 * @return x, y, rotation and state of the item's snapshot, or null when it has none
	 */
	protected final String[] getSnapshot(Item item) {

		String snapshot = getSetting(Integer.toString(item.id));

		// The limit of 4 keeps a state containing spaces whole: "3 7 2 a b" gives 3, 7, 2 and "a
		// b".
		return snapshot == null ? null : snapshot.split(" ", 4);
	}

	protected static String snapshot(Item item) {

		return item.x + " " + item.y + " " + item.rotation + " " + item.state;
	}

	protected abstract int getInterface();

	protected abstract int getAmountOfParams();

	public final List<Integer> getParams() {

		return params;
	}

	public final int getParam(int param) {

		// Out-of-range indexes read as 0 instead of throwing.
		if (param >= 0 && param < getAmountOfParams()) {

			return params.get(param);
		}

		return 0;
	}

	public final void setParam(int param, int value) {

		// Out-of-range indexes are ignored silently.
		if (param >= 0 && param < getAmountOfParams()) {

			params.set(param, value);
		}
	}

	public final String getText() {

		return text;
	}

	public final void setText(String text) {

		this.text = text;
	}

	public final int getSelectionType() {

		return selectionType;
	}

	public final void setSelectionType(int selectionType) {

		this.selectionType = selectionType;
	}

	public final void clearSelectedItems() {

		selectedIds.clear();
	}

	public final void selectItem(Item item) {

		// Duplicates are not checked, so selecting one item twice lists it twice.
		if (item != null) {

			selectedIds.add(item.id);
		}
	}

	public final Item getSelectedItem() {

		List<Item> selected = getSelectedItems();

		if (selected.size() >= 1) {

			return selected.get(0);
		}

		return null;
	}

	public final List<Item> getSelectedItems() {

		List<Item> items = new ArrayList<Item>(1);

		// Ids of items missing from the room are skipped here but stay in selectedIds.
		for (int itemId : selectedIds) {

			Item item = getRoom().getItem(itemId);

			if (item != null) {

				items.add(item);
			}
		}

		return items;
	}

	public final List<Item> getStackedItems() {

		// All floor items on this tile; this is how triggers, conditions and actions stacked
		// together find each other.
		return getRoom().getFloorItemsOnTile(x, y);
	}

	/**
	 * @see Item#toggle(RoomUser, int)
	 */
	@Override
	public final void toggle(RoomUser user, int instruction) {

		// Only users with hasRoomOwner get the dialog; for anyone else toggling does nothing.
		if (user != null && user.hasRoomOwner) {

			user.getSession().send(serializeDialog());
		}
	}

	public final void flash() {

		// Alternates "1" and "0" on each call, so every flash changes the visible state.
		setTempState(flashToggle ? "0" : "1");

		flashToggle = !flashToggle;
	}

	protected abstract ServerMessage serializeDialog();
}
