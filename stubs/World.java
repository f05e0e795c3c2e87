import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for hMod's World: the nether or the normal world, holding the players who are on it.
 */
public class World {
	public enum Type {
		NETHER, NORMAL
	}

	private final Type type;

	World(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public List<BaseEntity> getEntityList() {
		List<BaseEntity> entities = new ArrayList<BaseEntity>();
		for (Player player : etc.getServer().getPlayerList()) {
			if (player.getWorld() == this) entities.add(player);
		}
		return entities;
	}
}
