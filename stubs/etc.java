import java.util.LinkedHashMap;

/**
 * Stand-in for hMod's etc: the server's shared instances and its list of commands with their help.
 */
public class etc {
	private static final etc instance = new etc();
	private final PluginLoader loader = new PluginLoader();
	private final Server server = new Server();
	private final DataSource dataSource = new DataSource();
	private final LinkedHashMap<String, String> commands = new LinkedHashMap<String, String>();

	public static etc getInstance() {
		return instance;
	}

	public static PluginLoader getLoader() {
		return instance.loader;
	}

	public static Server getServer() {
		return instance.server;
	}

	public static DataSource getDataSource() {
		return instance.dataSource;
	}

	public LinkedHashMap<String, String> getCommands() {
		return commands;
	}
}
