/*
 * Wired trigger that fires when a chat line contains a configured phrase, handing the speaker to
 * the trigger.
 */
package vallalia.triggers;

import vallalia.WiredTrigger;

import org.obrarix.events.Event;
import org.obrarix.items.Item;
import org.obrarix.sessions.Session;

public class WiredUserSaysPhraseTrigger extends WiredTrigger
{
	@Override
	protected int getInterface()
	{
		return 0;
	}
	
	@Override
	protected int getAmountOfParams()
	{
		return 0;
	}
	
	@Override
	protected boolean suppliesUser()
	{
		return true;
	}
	
	public static class ChatHook implements Event.Listener<String>
	{
		@Override
		public void on(Session session, String text)
		{
			for(Item item : session.getRoomInstance().getAllItems())
				if(item instanceof WiredUserSaysPhraseTrigger)
				{
					WiredUserSaysPhraseTrigger trigger = (WiredUserSaysPhraseTrigger)item;
					String phrase = trigger.getSetting("msg");
					// Either setting may be null, which the check below treats as no phrase and
					// not owner-only.
					Boolean ownerOnly = trigger.getSetting("ownerOnly");
					
					// The match is a case-insensitive substring, so phrase "hi" matches "Oh HI
					// there". A missing or empty phrase never fires, and only ownerOnly set to
					// true demands hasRoomOwner.
					if(phrase != null && !phrase.isEmpty() && text.toLowerCase().contains(phrase.toLowerCase())
							&& (!Boolean.TRUE.equals(ownerOnly) || session.getRoomUser().hasRoomOwner))
						trigger.execute(session.getRoomUser());
				}
		}
	}
}
