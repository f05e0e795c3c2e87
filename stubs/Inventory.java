/**
 * Stand-in for hMod's Inventory: a player's 36 slots, null where empty.
 */
public class Inventory {
	private final Item[] contents = new Item[36];

	public Item[] getContents() {
		return contents;
	}

	public boolean hasItem(int id) {
		for (Item item : contents) {
			if (item != null && item.getItemId() == id) return true;
		}
		return false;
	}
}
