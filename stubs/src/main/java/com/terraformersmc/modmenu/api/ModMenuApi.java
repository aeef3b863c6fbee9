// Stand-in for ModMenu's ModMenuApi: not ModMenu's code.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	default ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parent -> null;
	}
}
