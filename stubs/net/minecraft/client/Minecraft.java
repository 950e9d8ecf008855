// Stand-in for Minecraft 26.1's client, and the stand-in host's loop: each line of standard input (see README), then a tick.
package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.WeatherEffectRenderer;
import net.minecraft.client.renderer.fog.environment.AtmosphericFogEnvironment;
import net.minecraft.client.renderer.state.level.WeatherRenderState;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.entity.LightningBolt;

public class Minecraft {
    private static final int GUI_WIDTH = 480;
    private static final int GUI_HEIGHT = 580;
    private static Minecraft instance;
    public LocalPlayer player;
    public Screen screen;
    public ClientLevel level;
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Camera camera = new Camera();
    private final WeatherEffectRenderer weatherEffectRenderer = new WeatherEffectRenderer();
    private final AtmosphericFogEnvironment fog = new AtmosphericFogEnvironment();
    private EnvironmentAttributeSystem environmentAttributes;
    private int ticks;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Widgets are laid out for a fixed 480 by 580 area, whereas Minecraft's setScreen sizes
        // the screen to the window's scaled GUI size.
        if (screen != null) screen.init(GUI_WIDTH, GUI_HEIGHT);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Joins the stand-in world, registers the client commands, then runs one tick a line of standard input. */
    public void run() throws IOException {
        level = new ClientLevel();
        player = new LocalPlayer();
        environmentAttributes = new EnvironmentAttributeSystem(level);
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        FabricClientCommandSource source = new FabricClientCommandSource() {
            @Override public void sendFeedback(Component message) { print(message.getString()); }
            @Override public Minecraft getClient() { return Minecraft.this; }
        };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ", 2);
            String argument = words.length > 1 ? words[1] : "";
            try {
                if (line.startsWith("/")) {
                    dispatcher.execute(line.substring(1), source);
                } else if (words[0].equals("tab")) {
                    print("suggestions: " + String.join(", ", dispatcher.getCompletionSuggestions(argument.replaceFirst("^/", ""), source).join().getList()));
                } else if (words[0].equals("key") && argument.length() == 1) {
                    // A letter's uppercase character code equals its GLFW key code, so "key p"
                    // clicks every mapping bound to 80, the stubs' KEY_P.
                    KeyMapping.click(Character.toUpperCase(argument.charAt(0)));
                } else if (words[0].equals("click") && screen != null) {
                    String[] point = argument.split(" ");
                    screen.mouseClicked(new MouseButtonEvent(Double.parseDouble(point[0]), Double.parseDouble(point[1]), new MouseButtonInfo(0, 0)), false);
                } else if (words[0].equals("type") && screen != null) {
                    for (GuiEventListener child : screen.children()) {
                        if (child instanceof EditBox box) box.setValue(argument);
                    }
                }
            } catch (CommandSyntaxException e) {
                print("error: " + e.getMessage());
            }
            tick();
        }
    }

    private void tick() {
        // Tasks queued by execute run at the start of the next tick, before any particle or sound
        // is produced for it.
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        ticks++;
        weatherEffectRenderer.tickRainParticles(level, camera, ticks, ParticleStatus.ALL, 10);
        new LightningBolt(level).tick();
        level.addParticle(ParticleTypes.FLAME, 0.5, 65.7, 0.5, 0.0, 0.0, 0.0); // a torch
        level.addParticle(ParticleTypes.SMOKE, 0.5, 65.7, 0.5, 0.0, 0.0, 0.0);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);

        WeatherRenderState weather = new WeatherRenderState();
        weatherEffectRenderer.extractRenderState(level, ticks, 1.0F, camera.position(), weather);
        Map<String, Integer> spawned = new TreeMap<>();
        for (Particle particle : particleEngine.particles) {
            spawned.merge(String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(particle.options.getType())), 1, Integer::sum);
        }
        print(String.format("tick %d: rain columns %d, snow columns %d, particles %s, sounds %s, sky darkening %.2f, fog color #%06x end %.0f",
            ticks, weather.rainColumns.size(), weather.snowColumns.size(), spawned,
            level.playedSounds.stream().map(sound -> sound.location().toString()).toList(),
            environmentAttributes.getSkyDarkening(), fog.getBaseColor(level, 0xC0D8FF, 1.0F),
            fog.setupFog(camera, level, 192.0F, runsNormally -> 1.0F)));
        // Particles and sounds are dropped after each report, so each tick line lists only what
        // that tick produced; Minecraft keeps particles until their lifetime ends.
        particleEngine.particles.clear();
        level.playedSounds.clear();
        if (screen != null) {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            screen.extractRenderState(graphics, -1, -1, 1.0F);
            print("screen:");
            graphics.texts.forEach(text -> print("  " + text));
        }
    }

    private static void print(String text) {
        System.out.println(text.replaceAll("§.", ""));
    }
}
