/**
 * Stand-in for hMod's PluginListener: a hook does nothing unless a listener overrides it.
 */
public class PluginListener {
	public enum Priority {
		MEDIUM
	}

	public boolean onCommand(Player player, String[] split) {
		return false;
	}

	public void onLogin(Player player) {
	}
}
