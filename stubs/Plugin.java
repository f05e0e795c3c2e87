/**
 * Stand-in for hMod's Plugin: the class that the server creates, initializes and enables.
 */
public abstract class Plugin {
	public abstract void enable();

	public abstract void disable();

	public abstract void initialize();
}
