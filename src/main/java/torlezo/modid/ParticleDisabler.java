/*
 * Mod entry point that loads the saved particle config at startup and logs once, plus a helper
 * that builds identifiers under the mod's namespace.
 */
package torlezo.modid;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import torlezo.modid.config.ParticleConfig;

public class ParticleDisabler implements ModInitializer {

	public static final String MOD_ID = "particle-disabler";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		ParticleConfig.load(); // Load config on startup
		LOGGER.info("Particle Disabler initialized!");
	}

	/**
	 * For example, id("x") yields particle-disabler:x.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
