/*
 * Saves the dialog of a wired trigger, resetting its timer after the shared fields are applied.
 */
package vallalia.msgs;

import vallalia.WiredItem;
import vallalia.WiredTrigger;

import org.obrarix.communication.ClientMessage;

public class UpdateTriggerHandler extends UpdateWiredHandler
{
	public UpdateTriggerHandler()
	{
		super(WiredTrigger.class);
	}
	
	@Override
	protected void update(WiredItem wired, ClientMessage request)
	{
		((WiredTrigger)wired).resetTimer();
	}
}
