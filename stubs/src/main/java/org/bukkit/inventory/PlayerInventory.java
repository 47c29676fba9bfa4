// Bukkit API stand-in (README.md)
package org.bukkit.inventory;

public interface PlayerInventory {
	ItemStack getItem(int index);

	ItemStack getItemInMainHand();
}
