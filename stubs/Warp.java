/**
 * Stand-in for hMod's Warp: a named place, such as a player's home.
 */
public class Warp {
	public Location Location = new Location();
}
