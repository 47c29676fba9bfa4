// Bukkit API stand-in (README.md)
package org.bukkit.command;

public class PluginCommand extends Command {
	/**
	 * This stays null until setExecutor is called, whereas Bukkit starts it at the owning plug-in.
	 */
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
