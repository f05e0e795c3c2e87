import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for hMod's DataSource: keeps the players' homes in memory.
 */
public class DataSource {
	final Map<String, Warp> homes = new HashMap<String, Warp>();

	public Warp getHome(String name) {
		return homes.get(name);
	}
}
