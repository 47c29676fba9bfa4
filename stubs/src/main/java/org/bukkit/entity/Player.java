// Bukkit API stand-in (README.md)
package org.bukkit.entity;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
	UUID getUniqueId();

	PlayerInventory getInventory();

	ItemStack getItemInHand();

	GameMode getGameMode();

	void setAllowFlight(boolean flight);

	boolean isOnGround();

	void setFlying(boolean value);

	Location getLocation();

	boolean teleport(Location location);

	List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance);
}
