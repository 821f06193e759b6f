/*
 * Runs scripted game sessions in a fresh directory and checks the text log for what the client
 * draws of Borin. The checks cover animated part rotations and the sprite and lifetime of each
 * particle. Each script is a list of console commands; the log echoes each command as a "> " line
 * before its output.
 */
package com.calvenia.eldertide;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the client draws of Borin: his model's animations and his particles. */
class BorinClientTest {
    @TempDir
    Path gameDir;

    @Test
    void pointingWalkingAndAttackingMoveTheirParts() throws Exception {
        // Renders entity 3, the summoned Borin, four times, with 1, 10, 3 and 5 ticks of game time
        // between renders.
        String out = Console.run(gameDir, """
                /summon eldertide:borin 0.5 64 4.5
                /tick 1
                render 3
                /tick 10
                render 3
                attack 3
                /tick 3
                render 3
                /tick 5
                render 3
                """);
        // Element 0 is the log before the first render; elements 1 to 4 each hold one render's
        // output, up to the next render command.
        String[] renders = out.split("> render 3\n");
        for (int i = 1; i <= 4; i++) {
            assertTrue(renders[i].startsWith("[render] eldertide:borin 3 by BorinRenderer texture eldertide:textures/entity/borin/borin.png\n"), renders[i]);
        }
        assertTrue(renders[1].contains("[render] part leftArm rotation -90.0 0.0 -10.0"), renders[1]);
        // Ten ticks is half a second, and linear interpolation halfway between the keyframes (-90,
        // -10) at 0 s and (-100, -15) at 1 s gives -95 and -12.5.
        assertTrue(renders[2].contains("[render] part leftArm rotation -95.0 0.0 -12.5"), "half a second later: " + renders[2]);
        assertTrue(renders[3].contains("[render] part leftLeg rotation") && renders[3].contains("[render] part rightLeg rotation"), renders[3]);
        // -150 is the first right-arm keyframe of the ATTACK animation.
        assertTrue(renders[4].contains("[render] part rightArm rotation -150.0"), renders[4]);
        assertFalse(out.contains("(texture missing)"), out);
    }

    @Test
    void anIdleBorinRestsAndAThrowingOneSwings() throws Exception {
        String out = Console.run(gameDir, Console.TAME + """
                /tick 40
                render 3
                /setblock 1 64 4 iron_ore
                /setblock 1 64 4 air destroy
                /tick 1
                /tp 0.5 64 2
                /tick 1
                render 3
                """);
        String[] renders = out.split("> render 3\n");
        // An idle Borin's render must list no arm or leg part.
        assertFalse(renders[1].contains("Arm") || renders[1].contains("Leg"), renders[1]);
        assertTrue(renders[2].contains("[render] part rightArm rotation -150.0"), renders[2]);
    }

    @Test
    void greetingNoAndStopParticlesComeFromTheirProvidersAndExpire() throws Exception {
        String out = Console.run(gameDir, Console.FIXED_COSTS, Console.TAME + """
                /fill -3 -5 -3 3 -4 3 air
                /tp 0.5 -5 0.5
                /give diamond 5
                /tick 3
                use 3
                click 210 60
                /tick 1
                use 3
                click 140 165
                /tick 40
                """);
        // Each entry pairs a particle id with the class expected to draw it; the id is the text
        // before the first space, and the sprite has the same name.
        for (String particle : new String[] {"greeting_particle by GreetingParticles", "no_particle by NoParticles", "stop by NoParticles"}) {
            String name = particle.substring(0, particle.indexOf(' '));
            assertTrue(out.contains("[particle] eldertide:" + particle + " sprite eldertide:" + name + " x1\n"), particle + "\n" + out);
            // Each particle is logged as expired one tick after its lifetime: 41 for the greeting
            // and 31 for the No class.
            assertTrue(out.contains("[particle] eldertide:" + name + " expired after " + (name.startsWith("greeting") ? 41 : 31) + " ticks x1\n"), particle + "\n" + out);
        }
    }
}
