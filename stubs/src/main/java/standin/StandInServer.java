// Minecraft server stand-in (README.md): loads the plug-in, then plays console lines.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, World, CommandSender {
	private final PrintStream out;
	private final JavaPlugin plugin;
	private final Map<List<Integer>, Material> blocks = new HashMap<>();
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
		new StandInServer(loader, new File("plugins"), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public StandInServer(ClassLoader loader, File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, pluginsFolder, description);
		plugin.onEnable();
	}

	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank())
				handle(line.trim().split(" +"));
		}
		plugin.onDisable();
	}

	private void handle(String[] w) {
		if (w[0].equals("join"))
			players.put(w[1], new StandInPlayer(w[1], Set.copyOf(Arrays.asList(w).subList(2, w.length))));
		StandInPlayer p = players.get(w.length > 1 ? w[1] : "");
		switch (w[0]) {
			case "join" -> fire(new PlayerJoinEvent(p));
			case "give" -> p.hotbar[Integer.parseInt(w[2])] = new ItemStack(Material.valueOf(w[3]));
			case "slot" -> {
				fire(new PlayerItemHeldEvent(p, Integer.parseInt(w[2])));
				p.held = Integer.parseInt(w[2]);
			}
			case "tp" -> p.location = new Location(this, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Float.parseFloat(w[5]), Float.parseFloat(w[6]));
			case "gamemode" -> {
				GameMode mode = GameMode.valueOf(w[2]);
				fire(new PlayerGameModeChangeEvent(p, mode));
				p.mode = mode;
			}
			case "click" -> {
				PlayerInteractEvent event = new PlayerInteractEvent(p, Action.valueOf(w[2]));
				fire(event);
				out.println("cancelled=" + event.isCancelled());
			}
			case "cmd", "tab" -> command(p, w, 2, w[0].equals("tab"));
			case "block" -> {
				blocks.put(List.of(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])), Material.valueOf(w[4]));
				return;
			}
			default -> {
				command(this, w, 0, false);
				return;
			}
		}
		out.printf("%s x=%s y=%s z=%s mode=%s allowFlight=%s flying=%s%n", p.name, p.location.getX(), p.location.getY(), p.location.getZ(), p.mode, p.allowFlight, p.flying);
	}

	private void command(CommandSender sender, String[] w, int at, boolean tab) {
		PluginCommand command = plugin.getCommand(w[at]);
		String[] args = Arrays.copyOfRange(w, at + 1, w.length);
		if (tab)
			out.println(((TabCompleter) command.getExecutor()).onTabComplete(sender, command, w[at], args));
		else if (!command.getExecutor().onCommand(sender, command, w[at], args))
			sender.sendMessage("/" + w[at]);
	}

	private void fire(Object event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			// Every annotated method whose parameter accepts the event is called in list order,
			// whereas Bukkit orders handlers by priority and honours ignoreCancelled.
			try {
				if (handler.getValue().getParameterTypes()[0].isInstance(event))
					handler.getValue().invoke(handler.getKey(), event);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e.getCause());
			}
		}
	}

	private static String strip(String message) {
		return message.replaceAll("\u00A7.", "");
	}

	// The console: it holds every permission.
	public void sendMessage(String message) {
		out.println(strip(message));
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(Map.entry(listener, method));
	}

	public Block getBlockAt(Location l) {
		return new StandInBlock(this, (int) Math.floor(l.getX()), (int) Math.floor(l.getY()), (int) Math.floor(l.getZ()));
	}

	record StandInBlock(StandInServer world, int x, int y, int z) implements Block {
		public Material getType() {
			return world.blocks.getOrDefault(List.of(x, y, z), y <= 0 ? Material.STONE : Material.AIR);
		}

		public Location getLocation() {
			return new Location(world, x, y, z, 0, 0);
		}
	}

	class StandInPlayer implements Player, PlayerInventory {
		private final String name;
		private final Set<String> nodes;
		private final ItemStack[] hotbar = new ItemStack[9];
		private int held;
		private Location location = new Location(StandInServer.this, 0.5, 1, 0.5, 0, 0);
		private GameMode mode = GameMode.SURVIVAL;
		private boolean allowFlight;
		private boolean flying;

		StandInPlayer(String name, Set<String> nodes) {
			this.name = name;
			this.nodes = nodes;
		}

		public UUID getUniqueId() {
			// The UUID comes from the name bytes alone, so a player who rejoins under the same
			// name keeps it, whereas a real server takes it from the login.
			return UUID.nameUUIDFromBytes(name.getBytes());
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + strip(message));
		}

		public boolean hasPermission(String node) {
			return nodes.contains(node) || nodes.contains("*");
		}

		public PlayerInventory getInventory() {
			return this;
		}

		public ItemStack getItem(int index) {
			return hotbar[index];
		}

		public ItemStack getItemInMainHand() {
			return hotbar[held] == null ? new ItemStack(Material.AIR) : hotbar[held];
		}

		public ItemStack getItemInHand() {
			return getItemInMainHand();
		}

		public GameMode getGameMode() {
			return mode;
		}

		public void setAllowFlight(boolean flight) {
			flying &= allowFlight = flight;
		}

		public boolean isOnGround() {
			return getBlockAt(location.clone().add(0, -1, 0)).getType() != Material.AIR;
		}

		public void setFlying(boolean value) {
			// Flying is set even when flight is not allowed, whereas Bukkit throws
			// IllegalArgumentException for true in that case.
			flying = value;
		}

		public Location getLocation() {
			return location.clone();
		}

		public boolean teleport(Location to) {
			// The teleport always succeeds, whereas Bukkit fires a cancellable PlayerTeleportEvent
			// and returns false when it is cancelled.
			location = to.clone();
			return true;
		}

		public List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance) {
			List<Block> passed = new ArrayList<>();
			Vector d = location.getDirection();
			// The ray is sampled every 0.05 blocks from a fixed eye height of 1.62, so a ray that
			// grazes a block corner can skip that block, whereas Bukkit walks every block the ray
			// crosses.
			for (double t = 0; t <= maxDistance; t += 0.05) {
				Block block = getBlockAt(location.clone().add(d.x * t, 1.62 + d.y * t, d.z * t));
				if (passed.isEmpty() || !passed.get(passed.size() - 1).equals(block)) {
					passed.add(block);
					if (!transparent.contains(block.getType()))
						break;
				}
			}
			return passed.subList(Math.max(0, passed.size() - 2), passed.size());
		}
	}
}
