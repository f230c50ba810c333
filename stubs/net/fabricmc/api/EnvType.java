// Stand-in for the mod loader's type of this name; the real one comes with the loader.
package net.fabricmc.api;

public enum EnvType {
    CLIENT
}
