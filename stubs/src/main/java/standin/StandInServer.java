// Stand-in for a Minecraft server (a whole host program, not rebuilt here): loads the jars in plugins/ and
// reads console lines; it prints what players and the console are sent, sounds and teleports.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PrintStream out;
    private final CommandSender console;
    private final File pluginsFolder;

    public StandInServer(File folder, PrintStream out) {
        this.out = out;
        this.console = message -> out.println("to console: " + message);
        this.pluginsFolder = new File(folder, "plugins");
        Block.WORLD.clear();
        Bukkit.setServer(this);
    }

    /** Starts the server in the current folder and reads console lines until "stop" or the end of input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        File[] jars = server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar);
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (Exception e) {
                server.out.println("console input: " + e);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        server.out.println("Done. Type console lines; stop ends the server.");
        long nextTick = System.nanoTime();
        while (true) {
            String line = lines.poll(10, TimeUnit.MILLISECONDS);
            if ("stop".equals(line)) {
                break;
            } else if (line != null) {
                server.line(line);
            }
            for (; System.nanoTime() - nextTick >= 0; nextTick += 50_000_000L) {
                server.tick();
            }
        }
    }

    /** Loads a plug-in jar, or a folder of classes, as the host does, and enables it. */
    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, PluginCommand> own = new HashMap<>();
        Object named = description.get("commands");
        for (Object name : named instanceof Map ? ((Map<?, ?>) named).keySet() : Arrays.asList()) {
            own.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
        }
        commands.putAll(own);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, description.get("name").toString()), own);
        plugin.onEnable();
        out.println("Enabled " + description.get("name") + " " + description.get("version"));
        return plugin;
    }

    /** One tick of the scheduler; there are 20 in a second. */
    public void tick() { scheduler.tick(); }

    /** Carries out one console line; what goes wrong is printed and the server goes on. */
    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].startsWith("/")) {
                command(console, line.trim());
            } else if (words.length > 1 && words[1].startsWith("/")) {
                command(player(words[0]), line.trim().substring(words[0].length()).trim());
            } else if (words[0].equals("join")) {
                players.put(words[1].toLowerCase(), new Player(words[1], out));
                out.println(words[1] + " joined the game");
            } else if (words[0].equals("op")) {
                player(words[1]).op = true;
            } else if (words[0].equals("gamemode")) {
                player(words[2]).gameMode = GameMode.valueOf(words[1].toUpperCase());
            } else if (words[0].equals("tp")) {
                player(words[1]).location = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            } else if (words[0].equals("fly")) {
                player(words[1]).flying = !player(words[1]).flying;
            } else if (words[0].equals("setblock")) {
                Block.WORLD.put(player(words[1]).getLocation().getBlock().getPosition(), Material.valueOf(words[2].toUpperCase()));
            } else if (!words[0].isEmpty()) {
                out.println("Unknown console line: " + line);
            }
        } catch (RuntimeException e) {
            out.println("Cannot do \"" + line + "\": " + e);
        }
    }

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void command(CommandSender sender, String text) {
        String[] words = text.substring(1).split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        // A command whose plug-in set no executor is reported unknown here, while Bukkit hands it
        // to the owning plug-in's own onCommand.
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        try {
            // The boolean that onCommand returns is dropped here, while Bukkit sends the command's
            // usage text from plugin.yml when it is false.
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            console.sendMessage("Unhandled exception executing '" + text + "': " + e);
        }
    }

    /**
     * Exact name only, case aside, while Bukkit's getPlayer also accepts the start of an online
     * player's name.
     */
    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

    /**
     * Returns nothing here, while Bukkit's broadcastMessage returns how many recipients got the
     * message.
     */
    public void broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    public BukkitScheduler getScheduler() { return scheduler; }

    public CommandSender getConsoleSender() { return console; }
}
