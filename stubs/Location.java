/**
 * Stand-in for hMod's Location: a position in a world.
 */
public class Location {
	public double x, y, z;
}
