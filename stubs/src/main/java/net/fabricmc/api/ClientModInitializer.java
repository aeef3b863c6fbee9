// Stand-in for Fabric Loader's ClientModInitializer: not the loader's code.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
	void onInitializeClient();
}
