/*
 * Drives Borin's task screen through scripted console sessions and checks the game's text log. The
 * checks cover what the screen draws, what each task costs or refuses, and the blocks, entities
 * and inventory after a task has run. Every session goes through play, which prefixes
 * Console.FIXED_COSTS and Console.TAME and fails on any logged error, missing texture or "not
 * played" line. Buttons are clicked by screen pixel: 210,60 Mineshaft, 210,85 Light Up, 210,110
 * Strip Mine, 210,135 Spelunker, 140,165 the follow toggle, and 220,165 Cancel Tasks. Entity 1 is
 * the player and entity 3 is Borin.
 */
package com.calvenia.eldertide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Borin's screen and the tasks it starts, with the costs of Console.FIXED_COSTS. */
class BorinTasksTest {
    /** A 61x2x61 cave at y 30 with the player and Borin in it. */
    private static final String CAVE = """
            /fill -30 30 -30 30 31 30 air
            /tp 0.5 30 0.5
            /tick 3
            """;

    /**
     * JUnit gives each test its own directory, so no world or save carries over between tests.
     */
    @TempDir
    Path gameDir;

    /**
     * Every test shares the rejection check below, so a failure here can come from a step the test
     * itself does not assert on.
     */
    private String play(String commands) throws Exception {
        String out = Console.run(gameDir, Console.FIXED_COSTS, Console.TAME + commands);
        assertFalse(out.contains("[error]") || out.contains("(texture missing)") || out.contains("not played"), out);
        return out;
    }

    @Test
    void ownerOpensTheScreenWithCostsTextureBandAndPreview() throws Exception {
        // Opens the screen above ground, then again in the cave, closing it by keys 69 and 256
        // (escape). Finally it uses entity 4, an untamed Borin, which must not open the screen.
        String out = play("""
                use 3
                screen 210 60
                key 69
                """ + CAVE + """
                use 3
                screen
                key 256
                screen
                /summon eldertide:borin 5.5 30 5.5
                /tick 1
                use 4
                """);
        String first = Console.after(out, "screen 210 60");
        // The menu background lies behind the panel, and the name is drawn over the panel.
        assertTrue(first.matches("(?s)> screen 210 60\n\\[draw\\] menu background\n\\[draw\\] blit eldertide:textures/gui/borin_gui.png at 125,37 size 176x166\n"
                + "\\[draw\\] text \"[A-Za-z]+ the Borin\" centred at 213,47 .*"), first);
        // Each task name has its cost from FIXED_COSTS beside it on the same row (5, 8, 20, 10).
        // Mineshaft is drawn in FFFF00 and Light Up in FFFFFF.
        for (String text : new String[] {"\"Mineshaft\" centred at 231,61 colour FFFF00", "\"x5\" centred at 285,61", "\"Light Up\" centred at 231,86 colour FFFFFF",
                "\"x8\"", "\"Strip Mine\"", "\"x20\"", "\"Spelunker\"", "\"x10\"", "\"Stop Following\"", "\"Cancel Tasks\""}) {
            assertTrue(first.contains(text), text);
        }
        assertTrue(first.contains("[render] eldertide:borin") && first.contains("by BorinRenderer"), first);
        // The second panel texture must show in a screen opened after the move into the cave.
        assertTrue(Console.after(out, "screen").contains("blit eldertide:textures/gui/borin_gui_2.png"), out);
        // Both screens the owner opened close, one for each key press.
        assertEquals(2, Console.lines(out, "[screen] closed BorinScreen").size());
        assertTrue(Console.after(out, "key 256").contains("[screen] none"));
        // Only the two owner uses open the screen; using entity 4 opens nothing.
        assertEquals(2, Console.lines(out, "[screen] opened BorinScreen").size(), "not for the untamed Borin");
    }

    @Test
    void mineshaftTakesTheDiamondsDigsDownBuildsTheRoomAndReturns() throws Exception {
        String out = play("""
                /give diamond 12
                /tick 1
                inventory
                use 3
                click 210 60
                /tick 1
                inventory
                /tick 1400
                entities
                /data get entity 3
                layer 0 -8 -73 8 -57
                /fill -3 20 -3 3 21 3 air
                /tp 0.5 20 0.5
                /tick 5
                use 3
                click 210 60
                /tick 600
                layer 0 -8 -31 8 -17
                """);
        List<String> counts = Console.lines(out, "[inventory] slot 0: ");
        // The first diamond count minus the Mineshaft cost of 5 must equal the second; for
        // example, 12 held before the click leaves 7.
        assertEquals(Console.items(counts.get(0)) - 5, Console.items(counts.get(1)), out);
        // Keeps only the layer lines of the first room, cut at the following /fill so the second
        // dig's snapshot is not mixed in.
        String room = String.join("\n", Console.lines(Console.after(out, "layer 0 -8 -73 8 -57").split("> /fill")[0], "[layer] z="));
        assertTrue(room.contains("TCF"), room);
        // 'i' is the cell the Light Up test counts as a torch, so the room must hold at least
        // seven.
        assertTrue(Console.count(room, 'i') >= 7, room);
        // The layer runs from x -8 to 8 and z -73 to -57; four '.' cells in the far row z -73
        // count as two tunnels.
        assertEquals(4, Console.count(row(out, -73), '.'), "two tunnels leave the far wall");
        for (int z : new int[] {-67, -62}) {
            // A row that is open at both x -8 and x 8 means tunnels leave both side walls.
            assertTrue(row(out, z).startsWith(".") && row(out, z).endsWith("."), "tunnels leave both side walls at z " + z);
        }
        String borin = Console.lines(out, "[entity] 3 ").get(0);
        assertFalse(borin.contains("DigDownGoal"), borin);
        // Index 1 of the position is y; Borin is back on the surface at 64 after the dig.
        assertEquals(64.0, Console.position(borin)[1], 0.01);
        // The first "[data] " line is Borin's saved data, and its dig phase must read 0 once the
        // dig has finished.
        assertTrue(Console.lines(out, "[data] ").get(0).contains("DigPhase:0,"), "the finished dig is cleared: " + out);
        // The second dig starts with the player at y 20, and its own room must show up in the
        // snapshot at y 0, z -31 to -17.
        assertTrue(String.join("\n", Console.lines(Console.after(out, "layer 0 -8 -31 8 -17"), "[layer] z=")).contains("TCF"), "a second dig builds its own room");
    }

    @Test
    void mineshaftWithTooFewDiamondsIsRefused() throws Exception {
        String out = play("""
                use 3
                click 210 60
                /tick 1
                inventory
                """);
        String click = Console.after(out, "click 210 60");
        assertTrue(click.contains("[actionbar] Borin needs more diamonds to dig a mineshaft."), click);
        assertTrue(click.contains("[sound] minecraft:entity.villager.no players volume 1.0 pitch 0.5"), click);
        assertTrue(click.contains("[particle] minecraft:angry_villager x7") && click.contains("[screen] closed BorinScreen"), click);
        // The refusal happens without any dig request reaching the server.
        assertFalse(out.contains("DigDownPayload received"));
    }

    @Test
    void waterNearTheStaircaseBecomesCobblestoneAndTurnsIt() throws Exception {
        String out = play("""
                /give diamond 5
                /setblock 3 58 -1 water
                /tick 1
                use 3
                click 210 60
                /tick 300
                layer 58 3 -1 3 -1
                layer 52 -4 2 20 3
                /tick 1100
                layer 0 51 -14 83 5
                """);
        // After 300 ticks, the single cell of the water block at 3,58,-1 reads 'c', the
        // cobblestone named in the test.
        assertTrue(out.contains("[layer] z=-1 c\n"), out);
        String stairs = Console.after(out, "layer 52 -4 2 20 3");
        // Stripping '#' from rows z 2 and 3 must leave at least two cells in each, so the turned
        // staircase stays two wide.
        assertTrue(row(stairs, 2).replace("#", "").length() >= 2 && row(stairs, 3).replace("#", "").length() >= 2, "turned east, the staircase is still two wide: " + stairs);
        String room = Console.after(out, "layer 0 51 -14 83 5");
        // The room found after the turn must have the same tunnel pattern as the straight dig,
        // with north and side exits.
        assertEquals(4, Console.count(row(room, -14), '.'), "two tunnels leave the north wall: " + room);
        for (int z : new int[] {0, 5}) {
            assertTrue(row(room, z).startsWith(".") && row(room, z).endsWith("."), "tunnels leave the west and east walls at z " + z + ": " + room);
        }
    }

    @Test
    void afterAFinishedMineshaftBorinTakesOtherTasksAndIsNotDiggingOnReload() throws Exception {
        // After a full 1400-tick dig, Light Up must still start in the cave, and after a save
        // Borin's goals must not include DigDownGoal.
        String out = play("""
                /give diamond 5
                /tick 1
                use 3
                click 210 60
                /tick 1400
                """ + CAVE + """
                /give iron_ingot 8
                /tick 1
                use 3
                click 210 85
                /tick 30
                save
                /tick 1
                entities
                """);
        assertTrue(out.contains("Borin placing a torch at"), out);
        assertFalse(Console.after(out, "entities").contains("DigDownGoal"), out);
    }

    @Test
    void lightUpTakesTheIronAndPlacesTwentyTorchesAtLeastSevenApart() throws Exception {
        // Borin's search for dark spots drifts toward negative x and z, so the cave lies that way.
        String out = play(CAVE.replace("-30 30 -30 30 31 30", "-100 30 -100 10 31 10") + """
                /give iron_ingot 8
                /tick 1
                use 3
                click 210 85
                /tick 1000
                entities
                inventory
                layer 30 -100 -100 10 10
                /fill -100 30 -100 10 30 10 water
                /tick 1
                entities
                """);
        assertTrue(out.contains("Completing light-up task."), out);
        // Strips each torch line down to digits, minus signs and commas, then splits the result
        // into x, y and z.
        List<int[]> torches = Console.lines(out, "Borin placing a torch at: ").stream()
                .map(l -> Arrays.stream(l.replaceAll("[^-0-9,]", "").split(",")).mapToInt(Integer::parseInt).toArray()).toList();
        for (int i = 1; i < torches.size(); i++) {
            int[] a = torches.get(i - 1), b = torches.get(i);
            // Consecutive torches must be at least 7 apart; comparing the squared distance with 49
            // avoids a square root.
            assertTrue(Math.pow(a[0] - b[0], 2) + Math.pow(a[1] - b[1], 2) + Math.pow(a[2] - b[2], 2) >= 49, "seven apart");
        }
        // Exactly 20 torch cells in the cave's layer for the 8 ingots spent.
        assertEquals(20, Console.count(String.join("", Console.lines(out, "[layer] z=")), 'i'));
        assertFalse(out.contains("iron_ingot (held)") || Console.after(out, "inventory").contains("iron_ingot"), out);
        assertFalse(Console.entity(out, 3).contains("LightUpAreaGoal"), out);
        // A split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // exact number of FloatGoal entries, which must be one.
        assertEquals(1, Console.entity(out, 3).split("FloatGoal", -1).length - 1, "the normal goals come back once: " + Console.entity(out, 3));
    }

    @Test
    void lightUpAboveY47OrWithTooLittleIronIsRefused() throws Exception {
        // The player ends at Y 47 in a hole in the floor of a cave, Borin at Y 48 beside him.
        String out = play("""
                /give iron_ingot 7
                /tick 1
                use 3
                click 210 85
                /fill -6 48 -6 6 63 6 air
                /tick 40
                /setblock 0 47 0 air
                /tp 0.5 47 0.5
                /tick 20
                use 3
                click 210 85
                inventory
                /give iron_ingot 1
                /tick 1
                use 3
                click 210 85
                /tick 100
                /tp 5.5 48 -4.5
                /tick 60
                entities
                """);
        assertTrue(out.contains("[actionbar] Borin only works underground, at Y 47 or below."), out);
        assertTrue(out.contains("[actionbar] Borin needs more iron ingots to light up the area."), out);
        // The log before the top-up, where the 7 ingots are still held and no Light Up request
        // reached the server.
        String poor = out.split("> /give iron_ingot 1")[0];
        assertTrue(poor.contains("7 minecraft:iron_ingot") && !poor.contains("LightUpPayload received"), out);
        String borinAbove = Console.after(out, "/give iron_ingot 1");
        // After the top-up to 8, Borin still stands at Y 48 and gives one refusal sound.
        assertEquals(1, Console.lines(borinAbove, "[sound] minecraft:entity.villager.no").size(), "Borin above Y 47 refuses once: " + borinAbove);
        double[] at = Console.position(Console.entity(out, 3));
        // Within 3 blocks horizontally of the player's new spot means Borin is following again
        // after refusing.
        assertTrue(Math.hypot(at[0] - 5.5, at[2] + 4.5) <= 3.0, "and follows again: " + Console.entity(out, 3));
    }

    @Test
    void stripMineTakesTheGoldAndCutsATunnelWithTorches() throws Exception {
        String out = play(CAVE + """
                /give gold_ingot 20
                /tick 1
                use 3
                click 210 110
                /tick 1100
                inventory
                layer 30 -110 0 110 0
                layer 30 0 -110 0 110
                layer 32 -110 0 110 0
                layer 32 0 -110 0 110
                """);
        assertFalse(Console.after(out, "inventory").contains("gold_ingot"), out);
        String floor = String.join("", Console.lines(Console.after(out, "layer 30 -110 0 110 0").split("> layer 32")[0], "[layer] z="));
        String roof = String.join("", Console.lines(Console.after(out, "layer 32 -110 0 110 0"), "[layer] z="));
        // Along both axes through the origin at y 30, the open and torch cells together must
        // exceed the cave's 61-block width by at least 100, and at least 11 of them must be
        // torches.
        assertTrue(Console.count(floor, '.') + Console.count(floor, 'i') >= 100 + 61 && Console.count(floor, 'i') >= 11, floor);
        // The cave's air ends at y 31, so every open cell at y 32 was cut by the tunnel.
        assertTrue(Console.count(roof, '.') >= 100, roof);
    }

    @Test
    void stripMineWithTooLittleGoldOrAboveY47IsRefused() throws Exception {
        String out = play("""
                /give gold_ingot 19
                /tick 1
                use 3
                click 210 110
                /give gold_ingot 1
                /tick 1
                use 3
                click 210 110
                inventory
                """);
        assertTrue(out.contains("[actionbar] Borin needs more gold ingots to strip mine."), out);
        assertTrue(out.contains("[actionbar] Borin only works underground, at Y 47 or below."), out);
        // Neither attempt spends gold: 19 is too few, and the full 20 is refused on the surface,
        // so all 20 remain held.
        assertTrue(out.contains("20 minecraft:gold_ingot") && !out.contains("StripMinePayload received"), out);
    }

    @Test
    void stripMineBridgesDropsAndPlugsFluids() throws Exception {
        String out = play(CAVE.replace("/fill -30 30 -30 30 31 30 air", "/fill -1 30 -1 1 32 1 air") + """
                /fill -1 25 13 1 29 15 air
                /fill -1 25 -15 1 29 -13 air
                /fill 13 25 -1 15 29 1 air
                /fill -15 25 -1 -13 29 1 air
                /setblock 0 30 -7 water
                /setblock 0 30 7 lava
                /setblock 7 30 0 water
                /setblock -7 30 0 lava
                /give gold_ingot 20
                /tick 1
                use 3
                click 210 110
                /tick 200
                entities
                /tick 500
                entities
                layer 29 -15 -15 15 15
                layer 30 -7 -7 7 7
                """);
        String floor = String.join("", Console.lines(Console.after(out, "layer 29 -15 -15 15 15").split("> layer 30")[0], "[layer] z="));
        String fluids = String.join("", Console.lines(Console.after(out, "layer 30 -7 -7 7 7"), "[layer] z="));
        // Layer 29 spans four 3x3 pits, about 14 blocks out on each axis, with 36 open cells in
        // all. At most 27 open cells means at least nine were filled.
        assertTrue(Console.count(floor, '.') <= 27, "a drop was bridged: " + floor);
        double[] early = Console.position(Console.lines(out, "[entity] 3 ").get(0));
        // The first entity line, taken 200 ticks in, must already be more than 10 blocks out.
        assertTrue(Math.hypot(early[0] - 0.5, early[2] - 0.5) > 10, "no slice is skipped where a bridge was built: " + out);
        double[] at = Console.position(Console.entity(out, 3));
        // More than 16 blocks from the start puts Borin beyond the pits, which reach 15 blocks
        // out.
        assertTrue(Math.hypot(at[0] - 0.5, at[2] - 0.5) > 16, "Borin got past the drop: " + Console.entity(out, 3));
        // Four fluid blocks were placed 7 blocks out; fewer than four fluid cells left means at
        // least one was plugged.
        assertTrue(Console.count(fluids, '~') + Console.count(fluids, 'L') < 4, "a fluid was plugged: " + fluids);
    }

    @Test
    void spelunkerTakesTheCarrotsOutlinesOresAndShowsTheOverlayWhileItLasts() throws Exception {
        String out = play("""
                /setblock 3 60 0 diamond_ore
                /give golden_carrot 10
                /tick 1
                use 3
                click 210 135
                /tick 21
                entities
                inventory
                hud
                /tick 3600
                hud
                entities
                """);
        // 21 ticks after the click, the player's effect shows 3579 ticks left, which is 3600 minus
        // 21.
        assertTrue(Console.lines(out, "[entity] 1 ").get(0).contains("effect eldertide:spelunker 3579"), out);
        assertTrue(out.contains("[particle] minecraft:end_rod x24"), out);
        assertFalse(Console.after(out, "inventory").split("> hud")[0].contains("golden_carrot"), out);
        // The HUD must draw the overlay exactly once, in the camera overlay layer, before the
        // hotbar and chat layers.
        assertTrue(Console.after(out, "hud").split("> /tick 3600")[0].matches("(?s)> hud\n\\[draw\\] layer minecraft:camera_overlays\n"
                + "\\[draw\\] blit eldertide:textures/gui/spelunker_overlay1.png at 0,0 size 427x240\n\\[draw\\] layer minecraft:hotbar\n\\[draw\\] layer minecraft:chat\n"), "once, below the rest of the HUD: " + out);
        // After 3600 more ticks, both the overlay and the player's effect are gone.
        assertFalse(Console.after(out, "/tick 3600").contains("spelunker_overlay") || Console.entity(out, 1).contains("effect"), out);
    }

    @Test
    void spelunkerWithTooFewCarrotsIsRefused() throws Exception {
        String out = play("""
                /give golden_carrot 9
                /tick 1
                use 3
                click 210 135
                /tick 1
                entities
                """);
        assertTrue(out.contains("[actionbar] Borin needs more golden carrots to share his Spelunker sight."), out);
        // Entity 1, the player, receives no effect when the carrots fall short.
        assertFalse(Console.entity(out, 1).contains("effect"), out);
    }

    @Test
    void followButtonTogglesFollowingOnBothSides() throws Exception {
        String out = play("""
                use 3
                click 140 165
                /tp 10.5 64 0.5
                /tick 60
                entities
                use 3
                screen
                click 140 165
                /tick 60
                entities
                """);
        assertTrue(out.contains("[particle] eldertide:stop by NoParticles"), out);
        // With following stopped, Borin stays where it stood, with z still 3.5, while the player
        // moves 10 blocks away.
        assertEquals(3.5, Console.position(Console.lines(out, "[entity] 3 ").get(0))[2], 0.01, out);
        // The toggle's label now reads Follow, so the next click turns following back on.
        assertTrue(Console.after(out, "screen").contains("[draw] text \"Follow\" centred at 173,166"), out);
        double[] followed = Console.position(Console.entity(out, 3));
        // After the second click, Borin is back within 3 blocks of the player.
        assertTrue(Math.hypot(followed[0] - 10.5, followed[2] - 0.5) <= 3.0, out);
    }

    @Test
    void cancelStopsARunningTaskAndBringsTheNormalGoalsBack() throws Exception {
        String out = play(CAVE.replace("-30 30 -30 30 31 30", "-1 30 -1 1 31 1") + """
                /give gold_ingot 20
                /tick 1
                use 3
                click 210 110
                /tick 60
                use 3
                click 220 165
                /tick 100
                entities
                layer 30 -40 0 40 0
                layer 30 0 -40 0 40
                """);
        assertTrue(out.contains("CancelTaskPayload received"), out);
        String borin = Console.entity(out, 3);
        assertFalse(borin.contains("StripMineGoal"), borin);
        double[] at = Console.position(borin);
        // Within 3 blocks of the owner means the follow goal is running again.
        assertTrue(Math.hypot(at[0] - 0.5, at[2] - 0.5) <= 3.0, "back with its owner: " + borin);
        String lines = String.join("", Console.lines(out, "[layer] z="));
        // The 3x3 cave adds 3 open cells along each axis, so under 26 open cells means the tunnel
        // stopped short of a 20-block run.
        assertTrue(Console.count(lines, '.') < 3 + 3 + 20, "the tunnel stopped short: " + lines);
    }

    /**
     * Returns the cells of the first layer line for row z, with the "[layer] z=<z> " prefix
     * removed; if no such line exists, get throws.
     */
    private static String row(String out, int z) {
        return Console.lines(out, "[layer] z=" + z + " ").get(0).substring(("[layer] z=" + z + " ").length());
    }
}
