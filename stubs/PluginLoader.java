import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for hMod's PluginLoader: registers the plugins' listeners and runs them for the server.
 */
public class PluginLoader {
	public enum Hook {
		LOGIN, COMMAND
	}

	private final List<PluginRegisteredListener> listeners = new ArrayList<PluginRegisteredListener>();

	public PluginRegisteredListener addListener(Hook hook, PluginListener listener, Plugin plugin, PluginListener.Priority priority) {
		PluginRegisteredListener registered = new PluginRegisteredListener(hook, listener);
		listeners.add(registered);
		return registered;
	}

	public void removeListener(PluginRegisteredListener registered) {
		listeners.remove(registered);
	}

	/*
	 * Runs the listeners of a hook: LOGIN calls each one, COMMAND stops at the first that takes it
	 * returns whether a listener took the command
	 */
	public boolean callHook(Hook hook, Player player, String[] split) {
		for (PluginRegisteredListener registered : listeners) {
			if (registered.hook != hook) continue;
			if (hook == Hook.LOGIN) {
				registered.listener.onLogin(player);
			} else if (registered.listener.onCommand(player, split)) {
				return true;
			}
		}
		return false;
	}
}
