/*
 * Lets players with permission teleport along their line of sight by right-clicking while holding
 * a trigger item, and cycle the jump distance by left-clicking with it. Settings live in one
 * JumpConfig per player, keyed by UUID string. getJumpConfig hands out an unstored default when a
 * player has no entry, so only changeTriggerItem, toggleForceMode and rotateDistance add entries
 * to the map. While in survival or adventure mode, holding the trigger item also switches on
 * permission to fly. onEnable must fill throughBlocks and load the default trigger item before any
 * listener runs.
 */
package online.evnetia.juuuuuuuuump;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Juuuuuuuuump extends JavaPlugin implements Listener {

	/**
	 * Nothing in this class removes entries, so a player's settings stay for as long as this
	 * plugin instance lives.
	 */
	private HashMap<String, JumpConfig> jumpConfigs = new HashMap<>();

	private FileConfiguration pluginConfig = null;
	/**
	 * Materials the sight ray passes through and the landing search treats as free space.
	 */
	private Set<Material> throughBlocks = new HashSet<>();

	/**
	 * Replaced by loadConfig only when the configured name matches a Material.
	 */
	private Material defaultTriggerItem = Material.CLOCK;
	private boolean defaultForceMode = false;

	@Override
	public void onEnable() {
        // These must be added before events are registered, because jump passes this set to
        // getLastTwoTargetBlocks.
        throughBlocks.add(Material.AIR);
        throughBlocks.add(Material.VOID_AIR);
        throughBlocks.add(Material.WATER);
        throughBlocks.add(Material.LAVA);
        this.loadConfig();
		// Each command gets its own executor instance, which calls back into this plugin.
		this.getCommand("juuuuuuuuump").setExecutor(new JuuuuuuuuumpCommand(this));
        this.getCommand("juuuuuuuuumpf").setExecutor(new JuuuuuuuuumpCommand(this));
		this.getServer().getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable() {
	}

    /**
     * The entry is stored before it is modified, so the new trigger item persists. An empty hand
     * is rejected and nothing changes.
     */
    public void changeTriggerItem(Player player) {
		Material item = getItemInHand(player);
		if (item == null || item == Material.AIR) {
			player.sendMessage(String.format("%sPlease hold an item for trigger.%s", ChatColor.RED, ChatColor.RESET));
			return;
		}
		String playerUUID = player.getUniqueId().toString();
		if (!this.jumpConfigs.containsKey(playerUUID)) {
			this.jumpConfigs.put(playerUUID, getDefaultJumpConfig());
		}
		JumpConfig config = this.jumpConfigs.get(playerUUID);
		config.triggerItem = item;
		player.sendMessage(String.format("%sChanged item for trigger: %s%s", ChatColor.DARK_GREEN, ChatColor.RESET, item.toString()));
	}

    public void toggleForceMode(Player player) {
		String playerUUID = player.getUniqueId().toString();
		// The entry is stored first, so the toggle persists.
		if (!this.jumpConfigs.containsKey(playerUUID)) {
			this.jumpConfigs.put(playerUUID, getDefaultJumpConfig());
		}
		JumpConfig config = this.jumpConfigs.get(playerUUID);
		config.forceMode = !config.forceMode;
		player.sendMessage(String.format("%sToggled force move: %s%s", ChatColor.DARK_GREEN, ChatColor.RESET, config.forceMode ? "Yes" : "No"));
	}

	@EventHandler
	public void onPlayerJoinEvent(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		if (player.hasPermission("juuuuuuuuump.jump")) {
			// Players with no stored entry see the default values.
			JumpConfig config = getJumpConfig(player);
			player.sendMessage(String.format("[juuuuuuuuump] %sMoving distance: %sabout %d blocks", ChatColor.DARK_AQUA, ChatColor.RESET, config.getMovingDistance()));
			player.sendMessage(String.format("[juuuuuuuuump] %sForce move: %s%s", ChatColor.DARK_AQUA, ChatColor.RESET, config.forceMode ? "Yes" : "No"));
			player.sendMessage(String.format("[juuuuuuuuump] %sTrigger item: %s%s", ChatColor.DARK_AQUA, ChatColor.RESET, config.triggerItem.toString()));
		}
		if (player.hasPermission("juuuuuuuuump.fly")) {
            setFlightMode(player);
		}
	}

	@EventHandler
	public void onPlayerInteractEvent(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		// The event is cancelled only when the action was handled, so clicks with other items
		// behave normally.
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (this.jump(player)) {
				e.setCancelled(true);
			}
		} else if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
			if (this.rotateDistance(player)) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onPlayerItemHeldEvent(PlayerItemHeldEvent e) {
		Player player = e.getPlayer();
		if (!player.hasPermission("juuuuuuuuump.fly")) {
			return;
		}
		// The event fires before the held slot changes, so the item is read from the new slot
		// index.
		ItemStack inHand = player.getInventory().getItem(e.getNewSlot());
		setFlightMode(player, inHand, player.getGameMode());
	}

	@EventHandler
	public void onPlayerGameModeChangeEvent(PlayerGameModeChangeEvent e) {
		Player player = e.getPlayer();
		if (!player.hasPermission("juuuuuuuuump.fly")) {
			return;
		}
		// The new mode is taken from the event, because the player's mode has not changed yet.
		setFlightMode(player, player.getItemInHand(), e.getNewGameMode());
	}

	private void setFlightMode(Player player) {
        setFlightMode(player, player.getItemInHand(), player.getGameMode());
	}

    private void setFlightMode(Player player, ItemStack inHand, GameMode mode) {
        // Creative and spectator players are left alone, since their flight is managed by the game
        // mode.
        if (mode != GameMode.ADVENTURE && mode != GameMode.SURVIVAL) {
            return;
        }
        JumpConfig config = this.getJumpConfig(player);
        if (inHand != null && config.triggerItem == inHand.getType()) {
            player.setAllowFlight(true);
            // Flight is only forced on in mid-air, so a grounded player can still walk until they
            // take off.
            if (!player.isOnGround()) {
                player.setFlying(true);
            }
        } else {
            player.setAllowFlight(false);
        }
    }

	private boolean jump(Player player) {
		if (!player.hasPermission("juuuuuuuuump.jump")) {
			return false;
		}
		JumpConfig config = this.getJumpConfig(player);
		Material triggerItem = config.triggerItem;
		Material item = this.getItemInHand(player);

		if (item == null || item != triggerItem) {
            return false;
        }
        // Used both as the teleport length in force mode and as the maximum reach of the sight
        // ray.
        int delta = config.getMovingDistance();

        if (player.getGameMode() == GameMode.CREATIVE && config.forceMode) {
            // Moves delta blocks straight along the look direction, ignoring any blocks in the
            // way, and keeps the player's yaw and pitch.
            Location distLoc = player.getLocation().clone().add(player.getLocation().getDirection().multiply(delta));
            if (distLoc.getY() <= 0.0D) {
                distLoc.setY(1.0D);
            }
            player.teleport(distLoc);
            return true;
        }
		// The list holds the last passable block and then the first non-passable block within
		// range. With only one element, that element is used.
		List<Block> clickedBlocks = player.getLastTwoTargetBlocks(throughBlocks, delta);
        Block clickedBlock;
        if (clickedBlocks.size() > 1) {
            clickedBlock = clickedBlocks.get(1);
        } else {
            clickedBlock = clickedBlocks.get(0);
        }

        // The block's corner is shifted to its horizontal centre: a block at (10, 64, -3) gives
        // (10.5, 64, -2.5).
        Location bloc = this.getBlockCenter(clickedBlock.getLocation());
        if (!throughBlocks.contains(clickedBlock.getType())) {
            // Move up until two passable blocks are stacked vertically
            for (int i=0; i < 10000; i++) {
                // add mutates bloc in place, so each pass moves the landing point up one block.
                // Hitting stone at y=64 with air at 65 and 66 stops with bloc at y=65.
                Location tmpLoc = bloc.add(0D, 1D, 0D);
                Material bottomMate = tmpLoc.getWorld().getBlockAt(tmpLoc).getType();
                Material topMate = tmpLoc.getWorld().getBlockAt(tmpLoc.clone().add(0D, 1D, 0D)).getType();
                if (throughBlocks.contains(bottomMate) && throughBlocks.contains(topMate)) {
                    break;
                }
            }
        }

        // Set the same direction
        Location distLoc = player.getLocation().clone();

        // Set position on the center of the block
        distLoc.setX(bloc.getX());
        distLoc.setY(bloc.getY());
        distLoc.setZ(bloc.getZ());

        // A landing point at or below y=0 is raised to 1.
        if (distLoc.getY() <= 0.0D) {
            distLoc.setY(1.0D);
        }
        player.teleport(distLoc);

		if (player.getGameMode() == GameMode.CREATIVE) {
			return true;
		}
		if (!player.hasPermission("juuuuuuuuump.fly")) {
            return true;
        }
		// When the block under the landing spot is not air, the player stands there. Otherwise
		// they are set flying so they do not fall.
		Block onBlock = distLoc.getWorld().getBlockAt(distLoc.clone().add(0D, -1D, 0D));
		if (onBlock.getType() != Material.AIR) {
			return true;
        }
        player.setFlying(true);
        return true;
	}

    private Location getBlockCenter(Location loc) {
        // The location is cloned, so the caller's location is left unchanged.
        return loc.clone().add(0.5D, 0D, 0.5D);
    }

	/**
	 * A missing entry yields a fresh default that is not stored, so changes made to it are lost.
	 */
	private JumpConfig getJumpConfig(Player player) {
		String playerUUID = player.getUniqueId().toString();
		JumpConfig config;
		if (this.jumpConfigs.containsKey(playerUUID)) {
			config = this.jumpConfigs.get(playerUUID);
		} else {
			config = this.getDefaultJumpConfig();
		}
		return config;
	}

	private boolean rotateDistance(Player player) {
		if (!player.hasPermission("juuuuuuuuump.changemovingdistance")) {
			return false;
		}
		String playerUUID = player.getUniqueId().toString();
		// The entry is stored even when the item check below then fails.
		if (!this.jumpConfigs.containsKey(playerUUID)) {
			this.jumpConfigs.put(playerUUID, getDefaultJumpConfig());
		}
		JumpConfig config = this.jumpConfigs.get(playerUUID);
		Material triggerItem = config.triggerItem;
		Material item = this.getItemInHand(player);

		if (item == null || item != triggerItem) {
            return false;
        }
        // The new distance is shown to the player and the click is consumed.
        int distance = config.rotateMovingDistance();
        player.sendMessage(String.format("%sChanged moving distance: %sabout %d blocks", ChatColor.DARK_GREEN, ChatColor.RESET, distance));
        return true;
	}

	private JumpConfig getDefaultJumpConfig() {
		return new JumpConfig(this.defaultTriggerItem, this.defaultForceMode);
	}

	private Material getItemInHand(Player player) {
		// An empty main hand normally reports AIR, which callers treat differently from null.
		if (player.getInventory().getItemInMainHand() == null) {
			return null;
		}
		return player.getInventory().getItemInMainHand().getType();
	}

	private void loadConfig() {
        // The bundled config is written out only if none exists yet.
        this.saveDefaultConfig();
        this.pluginConfig = this.getConfig();

        String triggerItemString = this.pluginConfig.getString("triggerItem");
        // The name is looked up exactly, such as "CLOCK". An unknown name keeps the current
        // default and logs a warning.
        Material triggerItem = Material.getMaterial(triggerItemString);
        if (triggerItem == null) {
            this.getLogger().log(Level.WARNING, "The trigger item string is invalid => " + triggerItemString);
        } else {
            this.defaultTriggerItem = triggerItem;
        }

        this.getLogger().log(Level.INFO, "Default trigger item: " + this.defaultTriggerItem);
    }

}
