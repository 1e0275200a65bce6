// Stand-in for a Bukkit game server (no registry here serves one): it loads plug-in jars through their
// plugin.yml, then runs the console lines that README.md lists.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	private final World world = new World();

	/**
	 * The console is op and has every permission.
	 */
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean isOp() {
			return true;
		}

		public boolean hasPermission(Permission permission) {
			return true;
		}
	};

	/**
	 * A server whose plug-ins keep their data in folder/plugins/NAME.
	 */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s [%3$s] %5$s%n");
		Server server = new Server(new File("."));
		for (String jar : args)
			server.load(new File(jar));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equalsIgnoreCase("stop"); line = in.readLine())
			server.console(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * The online player of that name, in any case, else null.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	/**
	 * Loads a plug-in jar, or a folder of classes, through its plugin.yml, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(folder, "plugins/" + name));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet())
			commands.put(command.getKey().toLowerCase(), new Command((String) command.getValue().get("usage"), plugin));
		plugin.onEnable();
	}

	/**
	 * Runs one console line; one that it can't use prints the error.
	 */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equalsIgnoreCase("join")) {
				Player player = new Player(words[1]);
				player.setOp(ops.contains(words[1].toLowerCase()));
				players.put(words[1].toLowerCase(), player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equalsIgnoreCase("op")) {
				online(words[1]).setOp(true);
				ops.add(words[1].toLowerCase());
			} else if (words[0].equalsIgnoreCase("as")) {
				dispatch(online(words[1]), Arrays.copyOfRange(words, 2, words.length));
			} else if (words[0].equalsIgnoreCase("setblock")) {
				world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]))
						.setType(Material.valueOf(words[4].toUpperCase()));
			} else if (words[0].equalsIgnoreCase("blocks")) {
				for (Block block : world.getBlocks()) {
					if (block.getType() != Material.AIR)
						System.out.println(block + " " + block.getType());
				}
			} else if (words[0].equalsIgnoreCase("explode")) {
				explode(new Entity(), Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
			} else if (!words[0].isEmpty()) {
				dispatch(console, words);
			}
		} catch (RuntimeException e) {
			System.out.println("Error: " + e);
		}
	}

	private Player online(String name) {
		Player player = getPlayer(name);
		if (player == null)
			throw new IllegalArgumentException("no player " + name + " is online");
		return player;
	}

	/**
	 * A command goes to the plug-in that declares it; when that answers false, the sender sees its usage.
	 */
	private void dispatch(CommandSender sender, String[] words) {
		Command command = commands.get(words[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command: " + words[0]);
		else if (!command.getPlugin().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
	}

	/**
	 * The entity explodes there: every non-air block within 4 goes into the event, and unless a listener
	 * cancels it, the blocks still in its list are removed.
	 */
	public void explode(Entity entity, double x, double y, double z) {
		List<Block> blocks = new ArrayList<Block>();
		for (Block block : world.getBlocks()) {
			if (block.getType() != Material.AIR && block.distance(x, y, z) <= 4)
				blocks.add(block);
		}
		EntityExplodeEvent event = new EntityExplodeEvent(entity, new Location(world, x, y, z), blocks);
		pluginManager.callEvent(event);
		if (event.isCancelled())
			return;
		System.out.println("Explosion at " + x + " " + y + " " + z + " removes " + event.blockList().size() + " blocks");
		for (Block block : event.blockList())
			block.setType(Material.AIR);
	}
}
