/**
 * Stand-in for hMod's Item: a stack of a block or item id. Only a few ids have a Type name.
 */
public class Item {
	public enum Type {
		Stone(1), Dirt(3), Cobblestone(4), Diamond(264);

		private final int id;

		Type(int id) {
			this.id = id;
		}

		public static Type fromId(int id) {
			for (Type type : values()) {
				if (type.id == id) return type;
			}
			return null;
		}
	}

	private final int id;
	private final int amount;

	public Item(int id, int amount) {
		this.id = id;
		this.amount = amount;
	}

	public int getItemId() {
		return id;
	}

	public int getAmount() {
		return amount;
	}

	public Type getType() {
		return Type.fromId(id);
	}

	public static boolean isValidItem(int id) {
		return id >= 1 && id <= 359;
	}
}
