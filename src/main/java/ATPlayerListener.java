/**
 * Re-applies a stored mute when a player listed in AdminTools.mutedplayers logs in.
 */
public class ATPlayerListener extends PluginListener
{
	public ATPlayerListener()
	{
	}
	
	public void onLogin(Player player)
	{
		int index = AdminTools.mutedplayers.indexOf(player.getName());
		if (index > -1) {
			player.toggleMute();
		}
	}
}
