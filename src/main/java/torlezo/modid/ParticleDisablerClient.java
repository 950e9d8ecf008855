/*
 * Client entry point that gives players two ways into the particle settings: a key mapping polled
 * each client tick, and a /particledisabler command tree. Both paths either open ParticleScreen on
 * a chosen tab or change the shared ParticleConfig instance, which every command fetches fresh
 * through getInstance. Weather subcommands take one word from a fixed option list and pass it to
 * handleWeatherToggle or handleWeatherSet, while particle subcommands take a full registry id.
 * Each command replies with color-coded chat feedback and returns 1.
 */
package torlezo.modid;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import torlezo.modid.config.ParticleConfig;
import torlezo.modid.gui.ParticleScreen;

public class ParticleDisablerClient implements ClientModInitializer {
	/**
	 * Assigned in onInitializeClient before the tick handler is registered, so the handler never
	 * sees it unset.
	 */
	private static KeyMapping openMenuKey;
	/**
	 * Groups the mod's key bindings under the particle-disabler:general category in the controls
	 * menu.
	 */
	public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(ParticleDisabler.MOD_ID, "general"));

	/**
	 * Option words offered by tab completion for weather toggle, enable and disable. The switch
	 * labels in both handlers and their fallback message repeat this set, so all of them must
	 * change together.
	 */
	private static final List<String> WEATHER_OPTIONS = Arrays.asList(
		"all", "rain", "snow", "splash", "rain_sound", "thunder_sound", "darkness"
	);

	@Override
	public void onInitializeClient() {
		// Defaults to the P key; the tick handler polls the registered mapping, so a rebound key
		// works the same way.
		openMenuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.particle-disabler.open_menu",
			InputConstants.Type.KEYSYM,
			InputConstants.KEY_P,
			CATEGORY
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// consumeClick takes one queued press per call, so the loop drains every press made
			// since the last tick instead of leaving some for later ticks.
			while (openMenuKey.consumeClick()) {
				// Presses are still consumed but ignored outside a world or while another screen
				// is open, so the menu never replaces a screen that is already showing.
				if (client.player != null && client.screen == null) {
					client.setScreen(new ParticleScreen(null));
				}
			}
		});

		// Command registration
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
			// Bare /particledisabler opens the screen with the one-argument constructor, which
			// picks the starting tab itself.
			dispatcher.register(ClientCommands.literal("particledisabler")
				.executes(context -> {
					// The screen is opened through the client's execute queue instead of directly,
					// so it is set after the command callback has returned rather than from inside
					// it.
					context.getSource().getClient().execute(() -> context.getSource().getClient().setScreen(new ParticleScreen(null)));
					// Brigadier treats the returned count as success. Every branch here returns 1,
					// even when the option word is unknown.
					return 1;
				})
				.then(ClientCommands.literal("gui")
					.executes(context -> {
						// Both gui and gui particles land on the particles tab; gui weather opens
						// the weather tab.
						context.getSource().getClient().execute(() -> context.getSource().getClient().setScreen(new ParticleScreen(null, ParticleScreen.Tab.PARTICLES)));
						return 1;
					})
					.then(ClientCommands.literal("particles")
					.executes(context -> {
						context.getSource().getClient().execute(() -> context.getSource().getClient().setScreen(new ParticleScreen(null, ParticleScreen.Tab.PARTICLES)));
						return 1;
					})
				)
				.then(ClientCommands.literal("weather")
					.executes(context -> {
						context.getSource().getClient().execute(() -> context.getSource().getClient().setScreen(new ParticleScreen(null, ParticleScreen.Tab.WEATHER)));
						return 1;
					})
				)
				)
				.then(ClientCommands.literal("toggle")
					.executes(context -> {
						ParticleConfig config = ParticleConfig.getInstance();
						// Flips the global particle switch through its setter, then reads the
						// field back so the message reports the stored state.
						config.setGlobalParticlesEnabled(!config.globalParticlesEnabled);
						boolean enabled = config.globalParticlesEnabled;
						context.getSource().sendFeedback(Component.literal(enabled ? "§aAll particles enabled!" : "§cAll particles disabled!"));
						return 1;
					})
				)
				.then(ClientCommands.literal("weather")
					.executes(context -> {
						// Bare /particledisabler weather opens the weather tab, the same as gui
						// weather.
						context.getSource().getClient().execute(() -> context.getSource().getClient().setScreen(new ParticleScreen(null, ParticleScreen.Tab.WEATHER)));
						return 1;
					})
					.then(ClientCommands.literal("toggle")
						.executes(context -> {
							ParticleConfig config = ParticleConfig.getInstance();
							// With no option word this flips only the global weather switch, the
							// same as toggle all in handleWeatherToggle.
							config.setGlobalWeatherEnabled(!config.globalWeatherEnabled);
							boolean enabled = config.globalWeatherEnabled;
							context.getSource().sendFeedback(Component.literal(enabled ? "§aAll weather effects enabled!" : "§cAll weather effects disabled!"));
							return 1;
						})
						.then(ClientCommands.argument("option", StringArgumentType.word())
							.suggests((context, builder) -> {
								for (String opt : WEATHER_OPTIONS) {
									// Case-insensitive prefix match: typing "ra" offers rain and
									// rain_sound, while "sound" offers nothing.
									if (opt.toLowerCase().startsWith(builder.getRemaining().toLowerCase())) {
										builder.suggest(opt);
									}
								}
								return builder.buildFuture();
							})
							.executes(context -> {
								// word() accepts a single token. Lowercasing it lets "Rain" reach
								// the lowercase case labels in the handler.
								String option = StringArgumentType.getString(context, "option").toLowerCase();
								ParticleConfig config = ParticleConfig.getInstance();

								handleWeatherToggle(context.getSource(), config, option);
								return 1;
							})
						)
					)
					.then(ClientCommands.literal("enable")
						.then(ClientCommands.argument("option", StringArgumentType.word())
							.suggests((context, builder) -> {
								for (String opt : WEATHER_OPTIONS) {
									if (opt.toLowerCase().startsWith(builder.getRemaining().toLowerCase())) {
										builder.suggest(opt);
									}
								}
								return builder.buildFuture();
							})
							.executes(context -> {
								String option = StringArgumentType.getString(context, "option").toLowerCase();
								ParticleConfig config = ParticleConfig.getInstance();

								// Unlike toggle, enable and disable pass an explicit value, so
								// repeating them leaves the state unchanged.
								handleWeatherSet(context.getSource(), config, option, true);
								return 1;
							})
						)
					)
					.then(ClientCommands.literal("disable")
						.then(ClientCommands.argument("option", StringArgumentType.word())
							.suggests((context, builder) -> {
								for (String opt : WEATHER_OPTIONS) {
									if (opt.toLowerCase().startsWith(builder.getRemaining().toLowerCase())) {
										builder.suggest(opt);
									}
								}
								return builder.buildFuture();
							})
							.executes(context -> {
								String option = StringArgumentType.getString(context, "option").toLowerCase();
								ParticleConfig config = ParticleConfig.getInstance();

								handleWeatherSet(context.getSource(), config, option, false);
								return 1;
							})
						)
					)
					.then(ClientCommands.literal("list")
						.executes(context -> {
							ParticleConfig config = ParticleConfig.getInstance();
							context.getSource().sendFeedback(Component.literal("§6=== Weather Settings Status ==="));
							// Only reads fields and changes nothing. After the global entry, lines
							// follow the order of WEATHER_OPTIONS.
							context.getSource().sendFeedback(Component.literal(" - Global Weather: " + (config.globalWeatherEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
							context.getSource().sendFeedback(Component.literal(" - Rain Visuals: " + (config.rainEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
							context.getSource().sendFeedback(Component.literal(" - Snow Visuals: " + (config.snowEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
							context.getSource().sendFeedback(Component.literal(" - Rain Splash Particles: " + (config.rainSplashParticlesEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
							context.getSource().sendFeedback(Component.literal(" - Rain Sounds: " + (config.rainSoundsEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
							context.getSource().sendFeedback(Component.literal(" - Thunder Sounds: " + (config.thunderSoundsEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
							context.getSource().sendFeedback(Component.literal(" - Sky Darkening & Fog: " + (config.weatherDarknessEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
							return 1;
						})
					)
					.then(ClientCommands.literal("reset")
						.executes(context -> {
							ParticleConfig config = ParticleConfig.getInstance();
							// Only enableAllWeather is called here. The particle reset, by
							// contrast, adds a separate call for its global switch.
							config.enableAllWeather();
							context.getSource().sendFeedback(Component.literal("§aAll weather settings reset to enabled!"));
							return 1;
						})
					)
				)
				.then(ClientCommands.literal("disable")
					.then(ClientCommands.argument("particle", StringArgumentType.greedyString())
						.suggests((context, builder) -> {
							for (ParticleType<?> type : BuiltInRegistries.PARTICLE_TYPE) {
								Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
								// Substring match, lowercased on both sides, so a path fragment
								// typed without a namespace still finds its id; for example
								// "flame" matches minecraft:flame. The null check skips types that
								// have no registry key.
								if (id != null && id.toString().toLowerCase().contains(builder.getRemaining().toLowerCase())) {
									builder.suggest(id.toString());
								}
							}
							return builder.buildFuture();
						})
						.executes(context -> {
							// The id is used exactly as typed and is not looked up in the
							// registry, so enable must later be given the same spelling.
							String particleId = StringArgumentType.getString(context, "particle");
							ParticleConfig config = ParticleConfig.getInstance();
							// toggleParticle runs only when the id is absent, so running disable
							// again on an already disabled id makes no call.
							if (!config.disabledParticleIds.contains(particleId)) {
								config.toggleParticle(particleId);
							}
							// Feedback is sent whether or not anything changed.
							context.getSource().sendFeedback(Component.literal("§cDisabled particle: " + particleId));
							return 1;
						})
					)
				)
				.then(ClientCommands.literal("enable")
					.then(ClientCommands.argument("particle", StringArgumentType.greedyString())
						.suggests((context, builder) -> {
							// Suggestions come from the disabled set itself, so only ids that can
							// be re-enabled are offered.
							for (String id : ParticleConfig.getInstance().disabledParticleIds) {
								if (id.toLowerCase().contains(builder.getRemaining().toLowerCase())) {
									builder.suggest(id);
								}
							}
							return builder.buildFuture();
						})
						.executes(context -> {
							String particleId = StringArgumentType.getString(context, "particle");
							ParticleConfig config = ParticleConfig.getInstance();
							// Mirrors disable: toggles only when the exact id is present, so
							// enabling an id that was never disabled changes nothing but still
							// reports success.
							if (config.disabledParticleIds.contains(particleId)) {
								config.toggleParticle(particleId);
							}
							context.getSource().sendFeedback(Component.literal("§aEnabled particle: " + particleId));
							return 1;
						})
					)
				)
				.then(ClientCommands.literal("list")
					.executes(context -> {
						ParticleConfig config = ParticleConfig.getInstance();
						// An empty set gets a single message instead of a header with a count of
						// zero.
						if (config.disabledParticleIds.isEmpty()) {
							context.getSource().sendFeedback(Component.literal("§aNo particles are currently disabled."));
						} else {
							context.getSource().sendFeedback(Component.literal("§eDisabled particles (" + config.disabledParticleIds.size() + "):"));
							for (String id : config.disabledParticleIds) {
								context.getSource().sendFeedback(Component.literal(" - " + id));
							}
						}
						return 1;
					})
				)
				.then(ClientCommands.literal("reset")
					.executes(context -> {
						ParticleConfig config = ParticleConfig.getInstance();
						// Clears the per-particle entries and also forces the global switch on, so
						// reset undoes both the disable and the toggle commands.
						config.enableAllParticles();
						config.setGlobalParticlesEnabled(true);
						context.getSource().sendFeedback(Component.literal("§aAll particle settings reset to enabled!"));
						return 1;
					})
				)
			);
		});
	}

	/**
	 * Each case calls the matching ParticleConfig toggle method, then reads that field back to
	 * build the message. For example, "splash" calls toggleRainSplashParticles and prints green
	 * [ENABLED] or red [DISABLED] from rainSplashParticlesEnabled.
	 */
	private static void handleWeatherToggle(FabricClientCommandSource source, ParticleConfig config, String option) {
		switch (option) {
			case "all" -> {
				config.setGlobalWeatherEnabled(!config.globalWeatherEnabled);
				source.sendFeedback(Component.literal("Global weather: " + (config.globalWeatherEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
			}
			case "rain" -> {
				config.toggleRain();
				source.sendFeedback(Component.literal("Rain visuals: " + (config.rainEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
			}
			case "snow" -> {
				config.toggleSnow();
				source.sendFeedback(Component.literal("Snow visuals: " + (config.snowEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
			}
			case "splash" -> {
				config.toggleRainSplashParticles();
				source.sendFeedback(Component.literal("Rain splash particles: " + (config.rainSplashParticlesEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
			}
			case "rain_sound" -> {
				config.toggleRainSounds();
				source.sendFeedback(Component.literal("Rain sounds: " + (config.rainSoundsEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
			}
			case "thunder_sound" -> {
				config.toggleThunderSounds();
				source.sendFeedback(Component.literal("Thunder sounds: " + (config.thunderSoundsEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
			}
			case "darkness" -> {
				config.toggleWeatherDarkness();
				source.sendFeedback(Component.literal("Sky darkening & fog: " + (config.weatherDarknessEnabled ? "§a[ENABLED]" : "§c[DISABLED]")));
			}
			// Unknown words are only reported in chat; no setting changes.
			default -> source.sendFeedback(Component.literal("§cUnknown weather option: " + option + ". Valid options: all, rain, snow, splash, rain_sound, thunder_sound, darkness"));
		}
	}

	/**
	 * For "all", this calls enableAllWeather or disableAllWeather. Each single option assigns its
	 * field directly and then calls ParticleConfig.save(). For example, disable snow stores false
	 * in snowEnabled and then saves.
	 */
	private static void handleWeatherSet(FabricClientCommandSource source, ParticleConfig config, String option, boolean enable) {
		switch (option) {
			case "all" -> {
				if (enable) config.enableAllWeather(); else config.disableAllWeather();
				source.sendFeedback(Component.literal(enable ? "§aAll weather effects enabled!" : "§cAll weather effects disabled!"));
			}
			case "rain" -> {
				config.rainEnabled = enable;
				ParticleConfig.save();
				// The message uses the requested value rather than rereading the field, because
				// the field has just been set to it.
				source.sendFeedback(Component.literal("Rain visuals: " + (enable ? "§a[ENABLED]" : "§c[DISABLED]")));
			}
			case "snow" -> {
				config.snowEnabled = enable;
				ParticleConfig.save();
				source.sendFeedback(Component.literal("Snow visuals: " + (enable ? "§a[ENABLED]" : "§c[DISABLED]")));
			}
			case "splash" -> {
				config.rainSplashParticlesEnabled = enable;
				ParticleConfig.save();
				source.sendFeedback(Component.literal("Rain splash particles: " + (enable ? "§a[ENABLED]" : "§c[DISABLED]")));
			}
			case "rain_sound" -> {
				config.rainSoundsEnabled = enable;
				ParticleConfig.save();
				source.sendFeedback(Component.literal("Rain sounds: " + (enable ? "§a[ENABLED]" : "§c[DISABLED]")));
			}
			case "thunder_sound" -> {
				config.thunderSoundsEnabled = enable;
				ParticleConfig.save();
				source.sendFeedback(Component.literal("Thunder sounds: " + (enable ? "§a[ENABLED]" : "§c[DISABLED]")));
			}
			case "darkness" -> {
				config.weatherDarknessEnabled = enable;
				ParticleConfig.save();
				source.sendFeedback(Component.literal("Sky darkening & fog: " + (enable ? "§a[ENABLED]" : "§c[DISABLED]")));
			}
			default -> source.sendFeedback(Component.literal("§cUnknown weather option: " + option + ". Valid options: all, rain, snow, splash, rain_sound, thunder_sound, darkness"));
		}
	}
}
