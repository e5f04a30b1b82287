// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {

	private final List<ItemStack> contents = new ArrayList<>();

	public void addItem(ItemStack... items) {
		this.contents.addAll(Arrays.asList(items));
	}

	public List<ItemStack> getContents() {
		return this.contents;
	}

	public void clear() {
		this.contents.clear();
	}
}
