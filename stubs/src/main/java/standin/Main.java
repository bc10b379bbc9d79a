// Stand-in loader: the main class that starts the stand-in game with the mods on the class path (written for this build; not FML's code).
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * {@code standin.Main} starts the game and then reads the console: each line runs as a command the player typed in
 * chat. {@code standin.Main --data <dir>} runs the client data generators instead (GatherDataEvent.Client), writing
 * under {@code <dir>}, as NeoForge's data run does.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path dataOutput = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--data") && i + 1 < args.length) {
                dataOutput = Path.of(args[++i]);
            } else {
                System.err.println("Unknown argument: " + args[i]);
                System.err.println("usage: standin.Main [--data <dir>]");
                System.exit(2);
            }
        }
        if (dataOutput != null) {
            runData(dataOutput);
            System.exit(0);
        }
        Game.start();
        System.out.println("Game started. Type commands (e.g. give minecraft:crossbow, use 25, tick 20, entities).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("stop") || line.equals("exit")) {
                break;
            }
            try {
                Game.runCommand(line);
            } catch (RuntimeException e) {
                System.out.println("Command failed: " + e);
                e.printStackTrace();
            }
            System.out.flush();
        }
        System.exit(0);
    }

    /** The client data run: the mods load and register, then GatherDataEvent.Client drives their providers. */
    static void runData(Path output) {
        ModLoader.constructMods();
        ModLoader.fireRegistryEvents();
        ModLoader.loadConfigs();
        LoaderEvents.gatherClientData(output);
    }
}
