// The start of the stand-in host (for Fabric Loader's launcher and the game's main class): reads fabric.mod.json, applies
// its mixin configs with the real Mixin in a transforming class loader, creates the game, runs the main then client
// entrypoints, then the game's loop (Minecraft#run).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public class Main {
    /** The classes that pass through Mixin's transformer. */
    private static final String[] TRANSFORMED = {"net.minecraft.", "com.mojang.", "net.fabricmc.", "torlezo."};

    public static void main(String[] args) throws Exception {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(Service.resource("fabric.mod.json"))).getAsJsonObject();
        MixinBootstrap.init();
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        IMixinTransformer transformer = ((Service) MixinService.getService()).createTransformer();
        ClassLoader loader = new ClassLoader(Main.class.getClassLoader()) {
            @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Main with its nested Service, and every class outside the prefixes above, comes
                // from the parent loader. Every other class is read from the class path and
                // defined here after Mixin's transformer has applied the mixins.
                if (name.startsWith(Main.class.getName()) || Arrays.stream(TRANSFORMED).noneMatch(name::startsWith)) {
                    return super.loadClass(name, resolve);
                }
                // Taking the name's lock and returning an already defined class keeps two loads of
                // one name from defining it twice, which defineClass would refuse.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    byte[] bytes = transformer.transformClassBytes(name, name, Service.read(name));
                    if (bytes == null) throw new ClassNotFoundException(name);
                    return defineClass(name, bytes, 0, bytes.length);
                }
            }
        };
        Thread.currentThread().setContextClassLoader(loader);
        // The game is built through this loader so that Minecraft and the classes it reaches are
        // transformed. The entrypoints below then run, main before client, and the game's loop
        // starts only after them.
        Object game = loader.loadClass("net.minecraft.client.Minecraft").getConstructor().newInstance();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (String[] kind : new String[][] {{"main", "onInitialize"}, {"client", "onInitializeClient"}}) {
            for (JsonElement entrypoint : entrypoints.getAsJsonArray(kind[0])) {
                Class<?> type = loader.loadClass(entrypoint.getAsString());
                type.getMethod(kind[1]).invoke(type.getConstructor().newInstance());
            }
        }
        game.getClass().getMethod("run").invoke(game);
    }

    /** The Mixin service of the stand-in host, named in META-INF/services. */
    public static class Service extends MixinServiceAbstract implements IGlobalPropertyService, IClassBytecodeProvider {
        private final Map<IPropertyKey, Object> properties = new HashMap<>();

        static InputStream resource(String name) { return Main.class.getClassLoader().getResourceAsStream(name); }

        static byte[] read(String className) {
            try (InputStream in = resource(className.replace('.', '/') + ".class")) {
                return in == null ? null : in.readAllBytes();
            } catch (IOException e) {
                return null;
            }
        }

        IMixinTransformer createTransformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }

        @Override public String getName() { return "ParticleDisablerHost"; }
        @Override public boolean isValid() { return true; }
        @Override public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
        @Override public IClassProvider getClassProvider() { return null; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return null; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of(); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        @Override public InputStream getResourceAsStream(String name) { return resource(name); }

        @Override public IPropertyKey resolveKey(String name) { return new IPropertyKey() {}; }
        @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
        @Override public String getPropertyString(IPropertyKey key, String defaultValue) { return properties.containsKey(key) ? String.valueOf(properties.get(key)) : defaultValue; }

        @Override public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
        @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException { return getClassNode(name, runTransformers, 0); }
        @Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
            byte[] bytes = read(name);
            if (bytes == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, readerFlags);
            return node;
        }
    }
}
