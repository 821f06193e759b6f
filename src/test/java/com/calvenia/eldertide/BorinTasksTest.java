package com.calvenia.eldertide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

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

    @TempDir
    Path gameDir;

    private String play(String commands) throws Exception {
        String out = Console.run(gameDir, Console.FIXED_COSTS, Console.TAME + commands);
        assertFalse(out.contains("[error]") || out.contains("(texture missing)") || out.contains("not played"), out);
        return out;
    }

    @Test
    void ownerOpensTheScreenWithCostsTextureBandAndPreview() throws Exception {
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
        assertTrue(first.contains("blit eldertide:textures/gui/borin_gui.png at 125,37 size 176x166"), first);
        assertTrue(first.matches("(?s).*\\[draw\\] text \"[A-Za-z]+ the Borin\" centred at 213,47.*"), first);
        for (String text : new String[] {"\"Mineshaft\" centred at 231,61 colour FFFF00", "\"x5\" centred at 285,61", "\"Light Up\" centred at 231,86 colour FFFFFF",
                "\"x8\"", "\"Strip Mine\"", "\"x20\"", "\"Spelunker\"", "\"x10\"", "\"Stop Following\"", "\"Cancel Tasks\""}) {
            assertTrue(first.contains(text), text);
        }
        assertTrue(first.contains("[render] eldertide:borin") && first.contains("by BorinRenderer"), first);
        assertTrue(Console.after(out, "screen").contains("blit eldertide:textures/gui/borin_gui_2.png"), out);
        assertEquals(2, Console.lines(out, "[screen] closed BorinScreen").size());
        assertTrue(Console.after(out, "key 256").contains("[screen] none"));
        assertEquals(2, Console.lines(out, "[screen] opened BorinScreen").size(), "not for the untamed Borin");
    }

    @Test
    void mineshaftTakesTheDiamondsDigsDownBuildsTheRoomAndReturns() throws Exception {
        String out = play("""
                /give diamond 5
                /tick 1
                use 3
                click 210 60
                /tick 1
                inventory
                /tick 1400
                entities
                layer 0 -8 -73 8 -57
                """);
        assertFalse(Console.after(out, "inventory").split("> /tick 1400")[0].contains("diamond"), out);
        String room = String.join("\n", Console.lines(out, "[layer] z="));
        assertTrue(room.contains("TCF"), room);
        assertTrue(Console.count(room, 'i') >= 7, room);
        assertEquals(4, Console.count(row(out, -73), '.'), "two tunnels leave the far wall");
        for (int z : new int[] {-67, -62}) {
            assertTrue(row(out, z).startsWith(".") && row(out, z).endsWith("."), "tunnels leave both side walls at z " + z);
        }
        String borin = Console.entity(out, 3);
        assertFalse(borin.contains("DigDownGoal"), borin);
        assertEquals(64.0, Console.position(borin)[1], 0.01);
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
        assertFalse(out.contains("DigDownPayload received"));
    }

    @Test
    void waterNearTheStaircaseBecomesCobblestone() throws Exception {
        String out = play("""
                /give diamond 5
                /setblock 3 58 -1 water
                /tick 1
                use 3
                click 210 60
                /tick 300
                layer 58 3 -1 3 -1
                """);
        assertTrue(out.contains("[layer] z=-1 c\n"), out);
    }

    @Test
    void afterAFinishedMineshaftBorinTakesOtherTasksAndIsNotDiggingOnReload() throws Exception {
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

    private static String row(String out, int z) {
        return Console.lines(out, "[layer] z=" + z + " ").get(0).substring(("[layer] z=" + z + " ").length());
    }
}
