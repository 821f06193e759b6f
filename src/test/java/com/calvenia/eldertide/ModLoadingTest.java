/*
 * Runs the game through Console and checks what start-up prints and what config file it leaves in
 * the test's temporary folder, including a second start that reads an edited config. An empty
 * script is enough to see loading, since the game loads mods and joins the world before it reads
 * any command.
 */
package com.calvenia.eldertide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLoadingTest {
    @TempDir
    Path gameDir;

    @Test
    void startPrintsEverythingTheModRegisters() throws Exception {
        String out = Console.run(gameDir, "");
        for (String expected : new String[] {
                "[loader] registered entity_type eldertide:borin",
                "[loader] attributes of eldertide:borin: max_health=15.0, movement_speed=0.25, follow_range=24.0, attack_damage=4.0",
                "[loader] spawn placement of eldertide:borin: ON_GROUND, MOTION_BLOCKING_NO_LEAVES, REPLACE",
                "[loader] registered item eldertide:borin_spawn",
                "[loader] registered creative_mode_tab eldertide:eldertide_tab",
                "[loader] registered mob_effect eldertide:spelunker",
                "[loader] registered sound_event eldertide:borin_ambient",
                "[loader] registered sound_event eldertide:button",
                "[loader] model layer eldertide:borin#main",
                "[loader] renderer for eldertide:borin: BorinRenderer",
                "[loader] particle provider for eldertide:stop with sprites [eldertide:stop]",
                "eldertide-common.toml loaded",
                "[chat] Player joined the game"}) {
            assertTrue(out.contains(expected), expected);
        }
        // Three particle types and three providers are expected, and of the payload lines six go
        // to the server and one to the client.
        assertEquals(3, Console.lines(out, "[loader] registered particle_type").size());
        assertEquals(3, Console.lines(out, "[loader] particle provider").size());
        assertEquals(6, Console.lines(out, "[loader] payload").stream().filter(l -> l.contains("to the server")).count());
        assertEquals(1, Console.lines(out, "[loader] payload").stream().filter(l -> l.contains("to the client")).count());
    }

    @Test
    void configIsWrittenWithDefaultsAndEditedCostsReachNewBorins() throws Exception {
        // The first start finds no config and must write one holding the defaults.
        Console.run(gameDir, "");
        String written = Files.readString(gameDir.resolve("config/eldertide-common.toml"));
        assertTrue(written.contains("minDiamondCost = 3") && written.contains("maxSpelunkerCost = 24")
                && written.contains("enableSpelunkerOverlay = true"), written);

        // The three-argument run replaces the whole config before start: the diamond cost of 9
        // reaches a newly summoned Borin, while minIronCost 0 is rejected, reset to 6 and written
        // back to the file.
        String out = Console.run(gameDir, "minDiamondCost = 9\nmaxDiamondCost = 9\nminIronCost = 0\n", "/summon eldertide:borin 0.5 64 3.5\n");
        assertTrue(out.contains("Server Initialized Costs: Mineshaft=9,"), out);
        assertTrue(out.contains("[loader] config minIronCost = 0 is not valid, reset to 6"), out);
        assertTrue(Files.readString(gameDir.resolve("config/eldertide-common.toml")).contains("minIronCost = 6"));
    }

    @Test
    void overlayCanBeSwitchedOff() throws Exception {
        // The ten golden carrots given match the fixed spelunker price; player 1 must carry the
        // effect after 21 ticks, yet the hud output after it names no spelunker overlay.
        String out = Console.run(gameDir, Console.FIXED_COSTS + "enableSpelunkerOverlay = false\n", Console.TAME + """
                /give golden_carrot 10
                /tick 1
                use 3
                click 210 135
                /tick 21
                entities
                hud
                """);
        assertTrue(Console.entity(out, 1).contains("effect eldertide:spelunker"), out);
        assertFalse(Console.after(out, "hud").contains("spelunker_overlay"), out);
    }

    @Test
    void creativeTabListsTheSpawnEgg() throws Exception {
        String out = Console.run(gameDir, "creative\n");
        // The creative command prints each tab and its items; the icon text is the item stack, one
        // spawn egg.
        assertTrue(out.contains("[creative] tab eldertide:eldertide_tab \"Eldertide\" icon 1 eldertide:borin_spawn"), out);
        assertTrue(out.contains("[creative]   eldertide:borin_spawn \"Borin Spawn Egg\""), out);
    }
}
