import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for hMod's Player: a player logged in on the stand-in server, whose messages go to
 * standard output after the player's name.
 */
public class Player extends BaseEntity {
	private final String name;
	private final World world;
	private final Inventory inventory = new Inventory();
	final List<String> commands = new ArrayList<String>();
	private boolean muted = false;

	Player(String name, World world) {
		this.name = name;
		this.world = world;
	}

	public String getName() {
		return name;
	}

	public String getColor() {
		return "\u00a7" + getPrefix();
	}

	public String getPrefix() {
		return "f";
	}

	/**
	 * Always the loopback address in this stub, unlike hMod, which gives the connected player's
	 * own address.
	 */
	public String getIP() {
		return "127.0.0.1";
	}

	public String[] getGroups() {
		return new String[] { "default" };
	}

	public String[] getCommands() {
		return commands.toArray(new String[0]);
	}

	public boolean canUseCommand(String command) {
		for (String allowed : commands) {
			if (allowed.equalsIgnoreCase(command)) return true;
		}
		return false;
	}

	public int getHealth() {
		return 20;
	}

	public boolean isMuted() {
		return muted;
	}

	public void toggleMute() {
		muted = !muted;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}
}
