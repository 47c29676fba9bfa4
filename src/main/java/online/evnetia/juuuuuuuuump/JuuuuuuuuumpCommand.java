/*
 * Handles the two plugin chat commands: juuuuuuuuump changes the trigger item and juuuuuuuuumpf
 * toggles force mode. Each path checks its own permission, requires the sender to be a player, and
 * then hands the player to the plugin.
 */
package online.evnetia.juuuuuuuuump;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class JuuuuuuuuumpCommand implements TabExecutor {
    private final Juuuuuuuuump plugin;

    public JuuuuuuuuumpCommand(Juuuuuuuuump plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // The suggestion is offered regardless of args, so it appears at every argument position.
        ArrayList<String> candidates = new ArrayList<>();
        if (sender.hasPermission("juuuuuuuuump.changeforcemove"))
            candidates.add("force");
        // Returning null instead of an empty list lets Bukkit fall back to its default completion.
        if (candidates.size() == 0)
            return null;

        return candidates;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equals("juuuuuuuuump"))
            return changeTriggerItem(sender, command);
        else if (command.getName().equals("juuuuuuuuumpf"))
            return toggleForceMode(sender, command);
        // Returning false makes Bukkit show the command's usage text.
        return false;
    }

    private boolean changeTriggerItem(CommandSender sender, Command command)
    {
        // A missing permission also returns false, so the sender sees usage text rather than a
        // denial message.
        if (!sender.hasPermission("juuuuuuuuump.changetriggeritem"))
            return false;
        if (!(sender instanceof Player))
        {
            sender.sendMessage(String.format("%sOnly players can execute this command.%s", ChatColor.RED, ChatColor.RESET));
            return false;
        }
        // The cast is safe because the instanceof check above returned early for non-players.
        plugin.changeTriggerItem((Player) sender);
        return true;
    }

    private boolean toggleForceMode(CommandSender sender, Command command) {
        if (!sender.hasPermission("juuuuuuuuump.changeforcemove"))
            return false;
        if (!(sender instanceof Player))
        {
            sender.sendMessage(String.format("%sOnly players can execute this command.%s", ChatColor.RED, ChatColor.RESET));
            return false;
        }
        plugin.toggleForceMode((Player) sender);
        return true;
    }
}
