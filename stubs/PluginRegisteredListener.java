/**
 * Stand-in for hMod's PluginRegisteredListener: a listener as the loader registered it on a hook.
 */
public class PluginRegisteredListener {
	final PluginLoader.Hook hook;
	final PluginListener listener;

	PluginRegisteredListener(PluginLoader.Hook hook, PluginListener listener) {
		this.hook = hook;
		this.listener = listener;
	}
}
