/**
 * Stand-in for hMod's BaseEntity: something with a position in a world.
 */
public class BaseEntity {
	protected final Location location = new Location();

	public double getX() {
		return location.x;
	}

	public double getY() {
		return location.y;
	}

	public double getZ() {
		return location.z;
	}
}
