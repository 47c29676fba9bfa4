// Bukkit API stand-in (README.md)
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File config;
	private Logger logger;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public void init(Server server, File pluginsFolder, Map<String, Object> description) {
		String name = (String) description.get("name");
		this.server = server;
		this.config = new File(pluginsFolder, name + "/config.yml");
		// This logger is named from plugin.yml, whereas Bukkit's PluginLogger takes the main class
		// name and prefixes each message.
		this.logger = Logger.getLogger(name);
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet())
			commands.put((String) command, new PluginCommand((String) command));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public void saveDefaultConfig() {
		config.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (!config.exists())
				Files.copy(in, config.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		// The file is read again on every call, whereas Bukkit loads it once and keeps it until
		// reloadConfig.
		try (Reader reader = new FileReader(config)) {
			return new FileConfiguration(new Yaml().load(reader));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
