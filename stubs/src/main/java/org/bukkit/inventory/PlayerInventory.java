// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerInventory {

	private final List<ItemStack> contents = new ArrayList<>();

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for(int i = 0; i < items.length; i++) {
			// Each item fills one of 36 slots; Bukkit would stack similar items.
			if(this.contents.size() < 36) {
				this.contents.add(items[i]);
			} else {
				left.put(i, items[i]);
			}
		}
		return left;
	}

	public List<ItemStack> getContents() {
		return this.contents;
	}

	public void clear() {
		this.contents.clear();
	}
}
