/*
 * Each test starts a fresh game process through Console in its own temporary folder, feeds it a
 * script of commands and checks the tagged lines the game prints back. The scripts count on the
 * player being entity 1 and the first summoned Borin being entity 3. Console.TAME is put in front
 * of a script wherever a tamed Borin is needed.
 */
package com.calvenia.eldertide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Borin in the world: the spawn egg, greeting, taming, following, ores, fighting, death, sounds, chat, saving. */
class BorinWorldTest {
    /**
     * JUnit makes a new empty folder for each test, so a config or save written by one test never
     * reaches another.
     */
    @TempDir
    Path gameDir;

    /**
     * In survival the use on 3 63 3 puts Borin on top of that block at its centre, 3.50 64.00
     * 3.50, and takes an egg; the creative use takes none, so both inventory listings show one
     * egg.
     */
    @Test
    void spawnEggPlacesBorinAndIsUsedUpOnlyInSurvival() throws Exception {
        String out = Console.run(gameDir, """
                /give eldertide:borin_spawn 2
                hold eldertide:borin_spawn
                /tick 1
                useon 3 63 3
                /tick 1
                entities
                inventory
                /gamemode creative
                useon 6 63 3
                /tick 1
                entities
                inventory
                """);
        assertTrue(Console.entity(out, 3).startsWith("[entity] 3 eldertide:borin at 3.50 64.00 3.50"), out);
        assertTrue(Console.lines(out, "[entity] ").stream().anyMatch(l -> l.contains("eldertide:borin at 6.50 64.00 3.50")), out);
        assertEquals(2, Console.lines(out, "[inventory] slot 0: 1 eldertide:borin_spawn").size(), out);
    }

    @Test
    void untamedBorinGreetsANearPlayerAndWandersOtherwise() throws Exception {
        String out = Console.run(gameDir, """
                /summon eldertide:borin 0.5 64 3.5
                /tick 1
                entities
                /tick 130
                /tp 40 64 0.5
                /tick 1200
                entities
                """);
        // Cuts out the first entities listing, one tick after the summon: with the player at z 0.5
        // and Borin at z 3.5, the player lies straight towards negative z, which is the yaw of
        // -180 expected while GreetingGoal runs.
        String greeting = Console.entity(Console.after(out, "/tick 1").split("> /tick 130")[0], 3);
        assertTrue(greeting.contains("facing -180") && greeting.contains("goals=[GreetingGoal]") && greeting.contains(" 3=true "), greeting);
        assertEquals(2, Console.lines(out, "[particle] eldertide:greeting_particle by GreetingParticles").size(), out);
        // After the player has gone 40 blocks away and 1200 ticks have passed, Borin must have
        // left his summon point in x or z.
        double[] at = Console.position(Console.entity(out, 3));
        assertTrue(at[0] != 0.5 || at[2] != 3.5, "wandered off from 0.5 3.5");
    }

    @Test
    void tamingTakesEachDiamondAndSucceedsAtTheRolledCount() throws Exception {
        String out = Console.run(gameDir, Console.TAME + """
                entities
                inventory
                """);
        // Every failed diamond plays the eat sound and the successful one does not, so tries are
        // eat sounds plus one; three eat sounds mean four tries, three smoke puffs, one heart, one
        // level-up and 6 minus 4 = 2 diamonds left.
        int tries = Console.lines(out, "[sound] minecraft:entity.generic.eat").size() + 1;
        assertTrue(tries >= 4 && tries <= 6, out);
        assertEquals(tries - 1, Console.lines(out, "[particle] minecraft:smoke x7").size());
        assertEquals(1, Console.lines(out, "[particle] minecraft:heart x7").size());
        assertEquals(1, Console.lines(out, "[sound] minecraft:entity.player.levelup").size());
        assertTrue(Console.entity(out, 3).contains("tame=true owner=1"), out);
        assertEquals(6 - tries, out.contains("[inventory] slot 0") ? Integer.parseInt(out.split("\\[inventory\\] slot 0: ")[1].split(" ")[0]) : 0);
    }

    @Test
    void otherItemsAndCreativeDiamondsDoNotTame() throws Exception {
        String out = Console.run(gameDir, """
                /summon eldertide:borin 0.5 64 3.5
                /give dirt 1
                /give diamond 1
                /tick 1
                hold dirt
                use 3
                /gamemode creative
                hold diamond
                use 3
                /tick 1
                inventory
                """);
        // One eat sound in all, while the dirt stays in slot 0 and the creative diamond stays held
        // in slot 1, so neither use took an item.
        assertEquals(1, Console.lines(out, "[sound] minecraft:entity.generic.eat").size(), out);
        assertTrue(out.contains("[inventory] slot 0: 1 minecraft:dirt") && out.contains("[inventory] slot 1: 1 minecraft:diamond (held)"), out);
    }

    @Test
    void tamedBorinWalksToItsOwnerAndTeleportsFromFarAway() throws Exception {
        String out = Console.run(gameDir, Console.TAME + """
                /tp 10.5 64 0.5
                /tick 60
                entities
                /tp 60.5 64 0.5
                /tick 2
                entities
                """);
        // The first listing comes after 60 ticks of walking: Borin must be within 3 blocks of the
        // player at 10.5, 0.5 and past x 5, so he walked towards him.
        double[] walked = Console.position(Console.lines(out, "[entity] 3 ").get(0));
        assertTrue(Math.hypot(walked[0] - 10.5, walked[2] - 0.5) <= 3.0 && walked[0] > 5, out);
        // The last listing comes two ticks after the player jumps to x 60.5, so reaching that x
        // means Borin was moved to his owner, not walked there.
        double[] teleported = Console.position(Console.entity(out, 3));
        assertEquals(60.5, teleported[0], 0.01);
    }

    @Test
    void oresLyingNearBorinAreHandedToTheOwner() throws Exception {
        String out = Console.run(gameDir, Console.TAME + """
                /setblock 1 64 4 emerald_ore
                /setblock 1 64 4 air destroy
                /setblock 0 64 4 cobblestone
                /setblock 0 64 4 air destroy
                /setblock 1 64 3 iron_ore
                /setblock 1 64 3 air destroy
                /tick 3
                entities
                /tp 0.5 64 2
                /tick 30
                entities
                inventory
                """);
        String lying = Console.after(out, "/tick 3").split("> /tp")[0];
        // Three ticks after the three blocks are broken only one dropped item still lies about,
        // and the last check shows it is the cobblestone, so both ore drops were taken.
        assertEquals(1, Console.lines(lying, "[entity] ").stream().filter(l -> l.contains("minecraft:item")).count(), lying);
        assertTrue(out.contains("1 minecraft:emerald") && out.contains("1 minecraft:raw_iron"), out);
        assertFalse(Console.after(out, "inventory").contains("cobblestone"));
        assertTrue(Console.lines(out, "[entity] ").get(Console.lines(out, "[entity] ").size() - 1).contains("minecraft:cobblestone"));
    }

    @Test
    void borinStrikesBackAtWhoeverHurtHimButNotHisOwner() throws Exception {
        String untamed = Console.run(gameDir, """
                /summon eldertide:borin 0.5 64 4.5
                /tick 1
                attack 3
                /tick 30
                entities
                /tick 9
                """);
        // Two hits of 4.0, Borin's attack damage, must land on the player within the 39 ticks
        // after the single blow.
        assertEquals(2, Console.lines(untamed, "[entity] you were hurt by eldertide:borin 3 for 4.0").size(), untamed);
        assertTrue(Console.entity(untamed, 3).contains("BorinMeleeAttackGoal") && Console.entity(untamed, 3).contains(" 2=true "), untamed);

        String tamed = Console.run(gameDir, Console.TAME + """
                attack 3
                /tick 60
                entities
                """);
        assertTrue(Console.lines(tamed, "[entity] you were hurt").isEmpty(), tamed);
        assertFalse(Console.entity(tamed, 3).contains("BorinMeleeAttackGoal"), tamed);
    }

    @Test
    void deathIsAnnouncedToEveryPlayer() throws Exception {
        String out = Console.run(gameDir, """
                /summon eldertide:borin 0.5 64 3.5
                /tick 1
                /kill 3
                /tick 1
                entities
                """);
        // Borin is untamed here, so the announcement needs no owner; after the kill no line for
        // entity 3 is listed.
        assertTrue(out.contains("[chat] Borin left the game"), out);
        assertTrue(Console.lines(out, "[entity] 3 ").isEmpty());
    }

    @Test
    void borinSoundsAreHisOwnAndAWitherSkeletonsAtPitchFour() throws Exception {
        String out = Console.run(gameDir, """
                /summon eldertide:borin 0.5 64 3.5
                /tick 600
                attack 3
                /kill 3
                """);
        // The newline right after pitch 1.0 makes sure no note follows, as the Minecraft stub
        // appends one when a mod sound is missing from its sounds.json.
        assertTrue(out.contains("[sound] eldertide:borin_ambient neutral volume 1.0 pitch 1.0\n"), out);
        assertTrue(out.contains("[sound] minecraft:entity.wither_skeleton.hurt neutral volume 1.0 pitch 4.0"), out);
        assertTrue(out.contains("[sound] minecraft:entity.wither_skeleton.death neutral volume 1.0 pitch 4.0"), out);
    }

    @Test
    void ownerAskingWhereBorinIsGetsHisPositionLater() throws Exception {
        String out = Console.run(gameDir, Console.TAME + """
                say Borin WHERE are you
                /tick 1
                wait 2.5
                say hello borin
                wait 2.5
                """);
        // The reply is looked for after the first wait echo; X 1 and Z 4 match the summon point
        // 0.5, 3.5 rounded half up.
        assertTrue(Console.after(out, "wait 2.5").contains("[chat] <Borin> I am currently at X: 1, Y: 64, Z: 4"), out);
        // Between the tick and the first wait no reply may be printed, so the answer only comes
        // once time has passed.
        assertFalse(Console.after(out, "/tick 1").split("> wait")[0].contains("<Borin>"), "answers only later");
        // The question in capitals gets an answer while hello borin gets none, so exactly one
        // reply line appears.
        assertEquals(1, Console.lines(out, "[chat] <Borin>").size(), out);
    }

    @Test
    void borinFartherThanFiftyBlocksDoesNotAnswer() throws Exception {
        String out = Console.run(gameDir, Console.TAME + """
                use 3
                click 140 165
                /tp 60.5 64 0.5
                /tick 2
                say borin location
                wait 2.5
                """);
        assertTrue(Console.lines(out, "[chat] <Borin>").isEmpty(), out);
    }

    @Test
    void savedBorinStaysTamedAndResumesDigging() throws Exception {
        String out = Console.run(gameDir, Console.FIXED_COSTS, Console.TAME + """
                save
                /tick 600
                entities
                /give diamond 5
                /tick 1
                use 5
                click 210 60
                /tick 200
                /data get entity 5
                save
                /tick 30
                entities
                """);
        // Everything before the give, where the last listing of id 5 is the reloaded Borin after
        // 600 ticks: a tamed Borin loaded from a save stays at his summon point.
        String idle = Console.entity(out.split("> /give diamond 5")[0], 5);
        assertTrue(idle.contains("tame=true") && idle.contains(" at 0.50 64.00 3.50 "), "a reloaded tame Borin does not wander: " + idle);
        String saved = Console.lines(out, "[data] ").get(0);
        assertTrue(saved.contains("IsDigging:1b"), saved);
        // PosY is cut from the saved tag's text between PosY: and d,PosZ, so PosY:58.0d,PosZ gives
        // 58.0.
        double savedY = Double.parseDouble(saved.substring(saved.indexOf("PosY:") + 5, saved.indexOf("d,PosZ")));
        // The second save gives Borin yet another id, so he is found by type in the listing after
        // the last 30 ticks.
        String reloaded = Console.lines(Console.after(out, "/tick 30"), "[entity] ").stream().filter(l -> l.contains("eldertide:borin")).findFirst().orElseThrow();
        assertTrue(reloaded.contains("tame=true owner=1") && reloaded.contains("goals=[DigDownGoal]"), out);
        assertTrue(Console.position(reloaded)[1] < savedY, "digs on below " + savedY + ": " + reloaded);
    }
}
