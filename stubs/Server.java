import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for hMod's Server: two worlds and the online players, and a console that loads the
 * plugins named on the command line and plays players' logins, commands and chat, a line at a time.
 */
public class Server {
	private final World nether = new World(World.Type.NETHER);
	private final World normal = new World(World.Type.NORMAL);
	private final List<Player> players = new ArrayList<Player>();
	private final List<Plugin> plugins = new ArrayList<Plugin>();

	public World getWorld(int dimension) {
		return dimension == -1 ? nether : normal;
	}

	public List<Player> getPlayerList() {
		return players;
	}

	/*
	 * The player with that name ignoring case, else the only one whose name holds it, else null
	 */
	public Player matchPlayer(String name) {
		Player found = null;
		int count = 0;
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) return player;
			if (player.getName().toLowerCase().contains(name.toLowerCase())) {
				found = player;
				count++;
			}
		}
		return count == 1 ? found : null;
	}

	public static void main(String[] args) throws Exception {
		Server server = etc.getServer();
		for (String className : args) {
			Plugin plugin = (Plugin) Class.forName(className).newInstance();
			plugin.initialize();
			plugin.enable();
			server.plugins.add(plugin);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.console(line);
		}
	}

	/*
	 * Plays one console line: join NAME WORLD X Y Z, quit NAME, give NAME ID AMOUNT,
	 * allow NAME COMMAND, home NAME X Y Z, disable, enable, or NAME TEXT (a command or chat)
	 */
	public void console(String line) {
		String[] word = line.trim().split(" +");
		try {
			if (word[0].equals("join")) {
				Player player = new Player(word[1], getWorld(word[2].equals("nether") ? -1 : 0));
				setLocation(player.location, word, 3);
				players.add(player);
				etc.getLoader().callHook(PluginLoader.Hook.LOGIN, player, null);
			} else if (word[0].equals("quit")) {
				players.remove(matchPlayer(word[1]));
			} else if (word[0].equals("give")) {
				Item[] slots = matchPlayer(word[1]).getInventory().getContents();
				int slot = 0;
				while (slots[slot] != null) slot++;
				slots[slot] = new Item(Integer.parseInt(word[2]), Integer.parseInt(word[3]));
			} else if (word[0].equals("allow")) {
				matchPlayer(word[1]).commands.add(word[2]);
			} else if (word[0].equals("home")) {
				Warp home = new Warp();
				setLocation(home.Location, word, 2);
				etc.getDataSource().homes.put(word[1], home);
			} else if (word[0].equals("disable") || word[0].equals("enable")) {
				for (Plugin plugin : plugins) {
					if (word[0].equals("disable")) plugin.disable();
					else plugin.enable();
				}
			} else if (word.length > 1) {
				Player player = matchPlayer(word[0]);
				String text = line.trim().substring(word[0].length()).trim();
				if (text.startsWith("/")) {
					String[] split = text.split(" +");
					if (split[0].equalsIgnoreCase("/help")) {
						for (Map.Entry<String, String> command : etc.getInstance().getCommands().entrySet()) {
							player.sendMessage(command.getKey() + " " + command.getValue());
						}
					} else if (!etc.getLoader().callHook(PluginLoader.Hook.COMMAND, player, split)) {
						player.sendMessage("Unknown command");
					}
				} else if (player.isMuted()) {
					player.sendMessage("You are muted");
				} else {
					for (Player other : players) other.sendMessage("<" + player.getName() + "> " + text);
				}
			}
		} catch (RuntimeException e) {
			System.out.println("Can't do " + line + ": " + e);
		}
	}

	private static void setLocation(Location location, String[] word, int from) {
		location.x = Double.parseDouble(word[from]);
		location.y = Double.parseDouble(word[from + 1]);
		location.z = Double.parseDouble(word[from + 2]);
	}
}
