package com.meltelin.gta;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.Launch;
import org.junit.jupiter.api.Test;

class ClientStartTest {
    @Test
    void clientStartOffWindowsOnlyLogsThatWindowsIsNeeded() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        PrintStream err = System.err;
        PrintStream capture = new PrintStream(printed, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
        try {
            Launch.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        assertEquals("[InputEnforcer] 仅支持 Windows 系统" + System.lineSeparator(),
                printed.toString(StandardCharsets.UTF_8));
    }
}
