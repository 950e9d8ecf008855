/*
 * Tests the mod end to end: each test starts net.minecraft.client.main.Main in a new JVM with this
 * JVM's classpath and its own working directory, then writes its inputs to the game's standard
 * input. Inputs are commands plus "tab", "key", "click" and "type" lines. Assertions match
 * substrings of everything the game prints, where command feedback is followed by "tick N" lines
 * and per-tick reports, and each drawn screen starts with "screen:". Settings persist through
 * config/torlezo.json in that directory, which some tests read or overwrite between two runs.
 */
package torlezo.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the mod through the stand-in game's start (a new JVM, mixins applied by Mixin), one typed line a tick. */
class ParticleDisablerTest {
    /**
     * Ends in a space so subcommands append directly; the bare command name is typed without it.
     */
    private static final String PD = "/particledisabler ";
    /**
     * The three weather sounds, in the order a tick reports them while all are enabled.
     */
    private static final String SOUNDS = "[minecraft:weather.rain, minecraft:entity.lightning_bolt.thunder, minecraft:entity.lightning_bolt.impact]";
    /**
     * The game's working directory for the current test; the config file is saved under it.
     */
    private Path gameDir;

    @BeforeEach
    void newGameDir() throws IOException {
        // A new directory for each test under target/test-runs, so no config carries over from one
        // test into another; createDirectories makes the parent on first use.
        gameDir = Files.createTempDirectory(Files.createDirectories(Path.of("target", "test-runs")), "game");
    }

    private String start(String... lines) throws Exception {
        // Runs the same java binary with this test's classpath, so the game loads the mod and its
        // mixins from the same classes as the test.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
            .directory(gameDir.toFile()).redirectErrorStream(true).start();
        // Every input is sent at once, one per line with a final newline; start("") sends a single
        // empty line.
        game.getOutputStream().write((String.join("\n", lines) + "\n").getBytes());
        // Closing standard input gives the game end of input after the last line.
        game.getOutputStream().close();
        // Reading all output before waitFor keeps the game from blocking on a full pipe;
        // redirectErrorStream has merged stderr into it.
        String output = new String(game.getInputStream().readAllBytes());
        // A nonzero exit fails the test with the whole output as the message.
        assertEquals(0, game.waitFor(), output);
        return output;
    }

    private static void has(String output, String... parts) {
        // The message is built only on failure and shows the missing part with the full output.
        for (String part : parts) assertTrue(output.contains(part), () -> "no '" + part + "' in:\n" + output);
    }

    private String config() throws IOException {
        // Throws NoSuchFileException if the game never saved its config.
        return Files.readString(gameDir.resolve("config/torlezo.json"));
    }

    @Test
    void loadCreatesDefaultsOrReadsTheFile() throws Exception {
        // The first run finds no config and writes the defaults.
        has(start(""), "Particle Disabler initialized!");
        has(config(), "\"globalParticlesEnabled\": true");
        // A file holding one key only: the next run takes rainEnabled from it and defaults for the
        // rest, so snow stays enabled and no particle is disabled.
        Files.writeString(gameDir.resolve("config/torlezo.json"), "{\"rainEnabled\": false}");
        has(start(PD + "list", PD + "weather list"),
            "No particles are currently disabled.", "Rain Visuals: [DISABLED]", "Snow Visuals: [ENABLED]");
    }

    @Test
    void changeSurvivesRestart() throws Exception {
        // Each toggle flips the global switch; the "tick N" after each message ties it to the
        // input that caused it.
        has(start(PD + "toggle", PD + "toggle", PD + "toggle"),
            "All particles disabled!\ntick 1", "All particles enabled!\ntick 2", "All particles disabled!\ntick 3");
        has(config(), "\"globalParticlesEnabled\": false");
        // The restart begins from the saved false, so a single toggle enables.
        has(start(PD + "toggle"), "All particles enabled!");
    }

    @Test
    void openingCommandsAndKeyOpenTheRightTab() throws Exception {
        String output = start("/particledisabler", PD + "gui weather", PD + "gui",
            PD + "weather", PD + "gui particles", "click 240 558", "key P", "key P");
        // Captures which tab each drawn title names, in order, from titles such as "Particle
        // Disabler (20 particles)".
        List<String> titles = Pattern.compile("(Particle|Weather) Disabler \\(").matcher(output).results().map(m -> m.group(1)).toList();
        assertEquals(List.of("Particle", "Weather", "Particle", "Weather", "Particle", "Particle", "Particle"), titles);
    }

    @Test
    void particleCommandsEditTheDisabledSet() throws Exception {
        // A "tab " line asks for completions of the rest of the line; "fla" matches only
        // minecraft:flame.
        String output = start("tab " + PD + "disable fla", PD + "disable minecraft:flame",
            PD + "disable minecraft:heart", PD + "list", "tab " + PD + "enable ",
            PD + "enable minecraft:flame", PD + "list", PD + "reset", PD + "list");
        // Completing an empty enable argument offers just the disabled types, flame and heart.
        has(output, "suggestions: minecraft:flame\n", "(2):\n - minecraft:flame\n - minecraft:heart", "suggestions: minecraft:flame, minecraft:heart\n",
            "(1):\n - minecraft:heart", "reset to enabled!", "No particles are currently disabled.");
    }

    @Test
    void weatherCommandsSetOptions() throws Exception {
        // Toggle feedback writes "Rain visuals" while weather list writes "Rain Visuals";
        // completing "r" offers only rain and rain_sound.
        has(start(PD + "weather toggle rain", PD + "weather disable thunder_sound",
                PD + "weather list", PD + "weather enable thunder_sound", PD + "weather disable all",
                PD + "weather list", PD + "weather reset", "tab " + PD + "weather enable r"),
            "Rain visuals: [DISABLED]", "Rain Visuals: [DISABLED]\n - Snow Visuals: [ENABLED]\n - Rain Splash Particles: [ENABLED]\n"
                + " - Rain Sounds: [ENABLED]\n - Thunder Sounds: [DISABLED]", "Thunder sounds: [ENABLED]", "All weather effects disabled!\n",
            "Global Weather: [DISABLED]", "Fog: [DISABLED]", "reset to enabled!", "suggestions: rain, rain_sound\n");
    }

    @Test
    void wrongCommandsAreAnsweredAndChangeNothing() throws Exception {
        // 17 is the length of "/particledisabler"; the first message lists every accepted weather
        // option.
        has(start(PD + "weather toggle fog", PD + "nonsense", PD + "disable"),
            "Unknown weather option: fog. Valid options: all, rain, snow, splash, rain_sound, thunder_sound, darkness\ntick 1",
            "error: Incorrect argument for command at position 17", "error: Unknown or incomplete command");
        // No saved value is false, so none of the rejected commands disabled anything.
        assertTrue(!config().contains("false"));
    }

    @Test
    void particlesTabListsSearchesAndToggles() throws Exception {
        // frames[0] is output from before the first screen; frames[i] holds the i-th screen and
        // whatever is printed after it.
        String[] frames = start("key P", "type end_rod", "type end rod", "type fla", "click 75 98", PD + "list",
            "type ", "click 185 74", "click 295 74", "click 240 558").split("screen:\n");
        // Twenty rows 22 pixels apart: the first at y 98, the twentieth at 98 + 19 × 22 = 516.
        has(frames[1], "75 98 Angry Villager\n", "75 516 Witch\n", "Particle Disabler (20 particles)");
        // Both spellings filter down to End Rod alone, followed by the button text at 240 558; the
        // search field shows its text with a "_" cursor.
        has(frames[2] + frames[3], "75 98 End Rod\n  240 558", "end rod_\n");
        has(frames[4], "75 98 Flame\n  240 558");
        // The click on the Flame row at 75 98 marks it disabled and adds minecraft:flame to the
        // list.
        has(frames[5], "333 98 [ DISABLED ]\n  75 98 Flame", "(1):\n - minecraft:flame");
        // split yields one more piece than there are matches, so this counts 20 disabled rows.
        assertEquals(20, frames[8].split("DISABLED").length - 1);
        // A single piece means no row is disabled.
        assertEquals(1, frames[9].split("DISABLED").length);
        // Nine screens, one for each input except the list command.
        assertEquals(10, frames.length);
    }

    @Test
    void weatherTabTogglesRows() throws Exception {
        String[] frames = start("key P", "click 295 26", "click 75 99", PD + "weather list", "click 185 50", "click 295 50")
            .split("screen:\n");
        // Seven rows 28 pixels apart, from 71 to 71 + 6 × 28 = 239; the later click at 75 99 hits
        // the second row.
        has(frames[2], "75 71 Global Weather Master\n", "75 239 Sky Darkening & Fog\n");
        // Status labels sit 5 pixels below their row's text, at 104 for the row at 99.
        has(frames[3], "333 104 [ DISABLED ]\n  75 99 Rain Visuals", " - Rain Visuals: [DISABLED]");
        // All seven weather rows are disabled.
        assertEquals(7, frames[5].split("DISABLED").length - 1);
        assertEquals(1, frames[6].split("DISABLED").length);
    }

    @Test
    void disabledParticlesAreNotSpawned() throws Exception {
        // Each tick reports what was added that tick; disabling flame drops only its particle, and
        // the global switch empties the map until it is toggled back.
        has(start("", PD + "disable minecraft:flame", PD + "toggle", PD + "toggle"),
            "tick 1: rain columns 8, snow columns 8, particles {minecraft:flame=1, minecraft:rain=4, minecraft:smoke=1}",
            "tick 2: rain columns 8, snow columns 8, particles {minecraft:rain=4, minecraft:smoke=1}", "tick 3: rain columns 8, snow columns 8, particles {}",
            "tick 4: rain columns 8, snow columns 8, particles {minecraft:rain=4, minecraft:smoke=1}");
    }

    @Test
    void weatherEffectsFollowTheirSettings() throws Exception {
        // Disabling rain removes only rain columns, and rain particles go only with splash; with
        // darkness off the sky darkening reads 0.00 and fog ends at 192 instead of 96, where rain
        // halves it.
        has(start("", PD + "weather disable rain", PD + "weather disable splash",
                PD + "weather disable rain_sound", PD + "weather disable thunder_sound",
                PD + "weather reset", PD + "weather disable darkness", PD + "weather disable all"),
            "tick 1: rain columns 8, snow columns 8, particles {minecraft:flame=1, minecraft:rain=4, minecraft:smoke=1}, sounds " + SOUNDS
                + ", sky darkening 0.53, fog color #30363f end 96", "tick 2: rain columns 0, snow columns 8, particles {minecraft:flame=1, minecraft:rain=4",
            "tick 3: rain columns 0, snow columns 8, particles {minecraft:flame=1, minecraft:smoke=1}, sounds " + SOUNDS,
            "smoke=1}, sounds [minecraft:entity.lightning_bolt.thunder, minecraft:entity.lightning_bolt.impact], sky darkening 0.53",
            "smoke=1}, sounds [], sky darkening 0.53, fog color #30363f end 96", "tick 7: rain columns 8, snow columns 8, "
                + "particles {minecraft:flame=1, minecraft:rain=4, minecraft:smoke=1}, sounds " + SOUNDS + ", sky darkening 0.00, fog color #c0d8ff end 192",
            "tick 8: rain columns 0, snow columns 0, particles {minecraft:flame=1, minecraft:smoke=1}, sounds [], sky darkening 0.00, fog color #c0d8ff");
    }
}
