package com.calvenia.eldertide;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the game the way the console does, in its own process with its own game folder, feeds it
 * commands and returns everything it printed.
 */
final class Console {
    /** Costs that make the tasks' prices known: 5 diamonds, 8 iron, 20 gold, 10 golden carrots. */
    static final String FIXED_COSTS = """
            minDiamondCost = 5
            maxDiamondCost = 5
            minIronCost = 8
            maxIronCost = 8
            minStripMineCost = 20
            maxStripMineCost = 20
            minSpelunkerCost = 10
            maxSpelunkerCost = 10
            """;

    /** Summons Borin (id 3) three blocks from the player and tames him with six diamonds; 0 to 2 are left. */
    static final String TAME = """
            /summon eldertide:borin 0.5 64 3.5
            /tick 1
            /give diamond 6
            hold diamond
            use 3
            use 3
            use 3
            use 3
            use 3
            use 3
            /tick 1
            """;

    private Console() {
    }

    static String run(Path gameDir, String commands) throws IOException, InterruptedException {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", gameDir.toString())
                .redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(game.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(commands);
        }
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        game.waitFor();
        return out;
    }

    /** Runs with the given config file content in place. */
    static String run(Path gameDir, String config, String commands) throws IOException, InterruptedException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/eldertide-common.toml"), config);
        return run(gameDir, commands);
    }

    /** The output from the first line that echoes the command on. */
    static String after(String out, String command) {
        return out.substring(out.indexOf("> " + command + "\n"));
    }

    static List<String> lines(String out, String prefix) {
        return Arrays.stream(out.split("\n")).filter(line -> line.startsWith(prefix)).toList();
    }

    /** The last `entities` line for that entity. */
    static String entity(String out, int id) {
        List<String> found = lines(out, "[entity] " + id + " ");
        return found.get(found.size() - 1);
    }

    /** x, y, z of an `entities` line. */
    static double[] position(String entityLine) {
        String[] words = entityLine.substring(entityLine.indexOf(" at ") + 4).split(" ");
        return new double[] {Double.parseDouble(words[0]), Double.parseDouble(words[1]), Double.parseDouble(words[2])};
    }

    /** The count of an `inventory` line. */
    static int items(String inventoryLine) {
        return Integer.parseInt(inventoryLine.split(": ")[1].split(" ")[0]);
    }

    static long count(String text, char c) {
        return text.chars().filter(ch -> ch == c).count();
    }
}
