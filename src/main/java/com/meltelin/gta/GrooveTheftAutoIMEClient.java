package com.meltelin.gta;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-only entry point; initialization does nothing here.
 */
@Environment(EnvType.CLIENT)
public class GrooveTheftAutoIMEClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
