// Stand-in Minecraft server (stubs/), not a real one: it loads the plug-in as a server does and turns
// each console line into what the player or the console did, with one tick after each line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.yaml.snakeyaml.Yaml;

public class Console implements Listener {

    private static final CommandSender CONSOLE = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[CONSOLE] " + ChatColor.stripColor(message));
        }
    };

    private final Server server = new Server();
    private final World world = server.getWorld();
    private final Set<Location> guarded = new HashSet<Location>();

    /** args[0]: the plug-in's jar, or a folder of its classes and plugin.yml. */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        Console console = new Console();
        Bukkit.setServer(console.server);
        console.server.getPluginManager().registerEvents(console, null);
        URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() },
                Console.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        if (commands != null) {
            for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
                Object usage = command.getValue() == null ? null : command.getValue().get("usage");
                console.server.addCommand(new PluginCommand(command.getKey(), (String) usage));
            }
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor()
                .newInstance();
        plugin.onEnable();
        console.server.tick();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                try {
                    console.run(line.trim().split("\\s+"));
                } catch (RuntimeException e) {
                    System.out.println("could not run '" + line.trim() + "': " + e);
                }
            }
            // Tasks the plug-in queues with runTaskAsynchronously run here, on this one thread
            // after the line is handled, not on a separate thread as on a server.
            console.server.tick();
        }
        plugin.onDisable();
    }

    /** The host plays a protection plug-in: at NORMAL priority it cancels breaking a guarded block. */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (guarded.contains(event.getBlock().getLocation())) {
            event.getPlayer().sendMessage("This block is protected.");
            event.setCancelled(true);
        }
    }

    private void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    private void command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        PluginCommand command = server.getPluginCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
        }
    }

    private void run(String[] w) {
        if (w[0].startsWith("/")) {
            command(CONSOLE, w, 0);
            return;
        }
        if (w[0].equals("protect") && w.length == 4) {
            guarded.add(world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).getLocation());
            return;
        }
        if (w.length < 2) {
            System.out.println("unknown line: " + w[0]);
            return;
        }
        boolean typed = w[1].startsWith("/");
        Player player = server.player(typed ? w[0] : w[1]);
        if (!typed && w[0].equals("join")) {
            player.setOnline(true);
            call(new PlayerJoinEvent(player));
            return;
        }
        if (!player.isOnline()) {
            System.out.println(player.getName() + " is not online");
            return;
        }
        if (typed) {
            command(player, w, 1);
            return;
        }
        Inventory inventory = player.getInventory();
        ItemStack held = inventory.getItemInMainHand();
        switch (w[0]) {
        case "quit":
            call(new PlayerQuitEvent(player));
            player.setOnline(false);
            break;
        case "break":
            // Each block gets BlockDamageEvent and then BlockBreakEvent at once, with no digging
            // time between them as on a server; a count breaks that many blocks in a row along x.
            int count = w.length > 6 ? Integer.parseInt(w[6]) : 1;
            for (int i = 0; i < count; i++) {
                Block block = block(w, i);
                block.setType(Material.valueOf(w[2]));
                BlockDamageEvent damage = new BlockDamageEvent(player, block, inventory.getItemInMainHand());
                call(damage);
                if (!damage.isCancelled()) {
                    BlockBreakEvent breaking = new BlockBreakEvent(block, player);
                    call(breaking);
                    if (!breaking.isCancelled()) {
                        block.breakNaturally();
                    }
                }
            }
            break;
        case "place":
            Block block = block(w, 0);
            block.setType(Material.valueOf(w[2]));
            BlockPlaceEvent place = new BlockPlaceEvent(block, player);
            call(place);
            if (place.isCancelled()) {
                block.setType(Material.AIR);
            }
            break;
        case "hit":
            // Damage is always 1, against a fresh entity at the player's own spot, and any held
            // item is worn by 2 whether or not the hit was cancelled; on a server both depend on
            // the weapon, and only damageable items wear.
            EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player, new Entity(world, player.getLocation()), 1);
            call(hit);
            if (!hit.isCancelled()) {
                System.out.println(player.getName() + " deals " + hit.getDamage() + " damage");
            }
            if (held.getType() != Material.AIR) {
                PlayerItemDamageEvent wear = new PlayerItemDamageEvent(player, held, 2);
                call(wear);
                if (!wear.isCancelled()) {
                    held.setDurability(held.getDurability() + wear.getDamage());
                }
            }
            break;
        case "die":
            List<ItemStack> drops = new ArrayList<ItemStack>();
            for (ItemStack item : inventory.getContents()) {
                if (item != null) {
                    drops.add(item);
                }
            }
            call(new PlayerDeathEvent(player, drops));
            inventory.clear();
            for (ItemStack item : drops) {
                world.dropItemNaturally(player.getLocation(), item);
            }
            break;
        case "respawn":
            call(new PlayerRespawnEvent(player));
            break;
        case "drop":
            if (held.getType() != Material.AIR) {
                PlayerDropItemEvent drop = new PlayerDropItemEvent(player, new Item(world, player.getLocation(), held));
                call(drop);
                if (!drop.isCancelled()) {
                    inventory.setItem(inventory.getHeldItemSlot(), null);
                    world.dropItemNaturally(player.getLocation(), held);
                }
            }
            break;
        case "hold":
            // The new slot is not range-checked here, unlike a server, where it is always 0 to 8.
            PlayerItemHeldEvent hold = new PlayerItemHeldEvent(player, inventory.getHeldItemSlot(), Integer.parseInt(w[2]));
            call(hold);
            if (!hold.isCancelled()) {
                inventory.setHeldItemSlot(hold.getNewSlot());
            }
            break;
        case "give":
            for (int i = w.length > 3 ? Integer.parseInt(w[3]) : 1; i > 0; i--) {
                inventory.addItem(new ItemStack(Material.valueOf(w[2])));
            }
            break;
        case "inv":
            ItemStack[] contents = inventory.getContents();
            for (int slot = 0; slot < contents.length; slot++) {
                ItemStack item = contents[slot];
                if (item != null) {
                    System.out.println("slot " + slot + ": " + item.getType() + " lore " + item.getItemMeta().getLore()
                            + " durability lost " + item.getDurability());
                }
            }
            System.out.println("held slot " + inventory.getHeldItemSlot());
            break;
        case "board":
            Objective sidebar = player.getScoreboard() == null ? null
                    : player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
            if (sidebar == null) {
                System.out.println(player.getName() + " has no sidebar");
                break;
            }
            System.out.println("sidebar: " + ChatColor.stripColor(sidebar.getDisplayName()));
            List<Map.Entry<String, Integer>> lines = new ArrayList<Map.Entry<String, Integer>>(sidebar.getScores().entrySet());
            Collections.sort(lines, (a, b) -> b.getValue() - a.getValue());
            for (Map.Entry<String, Integer> line : lines) {
                System.out.println("  " + line.getValue() + " " + ChatColor.stripColor(line.getKey()));
            }
            break;
        default:
            System.out.println("unknown line: " + String.join(" ", w));
        }
    }

    private Block block(String[] w, int along) {
        return world.getBlockAt(Integer.parseInt(w[3]) + along, Integer.parseInt(w[4]), Integer.parseInt(w[5]));
    }
}
