package com.meltelin.gta;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

import net.fabricmc.api.ClientModInitializer;

public class GrooveTheftAutoIME implements ClientModInitializer {
    private static final int EN_US_LANGUAGE_ID = 0x0409;

    private interface User32 extends StdCallLibrary {
        User32 INSTANCE = Native.load("user32", User32.class, W32APIOptions.UNICODE_OPTIONS);
        WinDef.HKL GetKeyboardLayout(int idThread);
        int GetKeyboardLayoutList(int nBuff, WinDef.HKL[] lpList);
        void keybd_event(byte bVk, byte bScan, int dwFlags, int dwExtraInfo);
    }

    @Override
    public void onInitializeClient() {
        if (!isWindows()) {
            System.out.println("[InputEnforcer] 仅支持 Windows 系统");
            return;
        }

        try {
            if (!isEnglishInputMethodInstalled()) {
                System.out.println("[InputEnforcer] 正在安装美式输入法...");
                addEnglishInputMethod();
            }

            if (!isCurrentLayoutEnglish()) {
                System.out.println("[InputEnforcer] 正在切换输入法...");
                switchToEnglishInputMethod();
            }

        } catch (Exception e) {
            System.err.println("[InputEnforcer] 错误: " + e.getMessage());
        }
    }

    private boolean isEnglishInputMethodInstalled() {
        // Only the first 50 installed layouts are checked; any beyond that count are not seen.
        WinDef.HKL[] layouts = new WinDef.HKL[50];
        int count = User32.INSTANCE.GetKeyboardLayoutList(layouts.length, layouts);

        for (int i = 0; i < count; i++) {
            // The low word of an HKL is the language identifier, so masking with 0xFFFF compares
            // only the language; e.g. a handle ending in 0x0409 matches whatever the high word
            // holds.
            long layoutId = Pointer.nativeValue(layouts[i].getPointer()) & 0xFFFF;
            if (layoutId == EN_US_LANGUAGE_ID) {
                return true;
            }
        }
        return false;
    }

    private boolean isCurrentLayoutEnglish() {
        // Thread id 0 means the calling thread, so this reads the layout active for the thread
        // running mod init.
        WinDef.HKL currentLayout = User32.INSTANCE.GetKeyboardLayout(0);
        long layoutId = Pointer.nativeValue(currentLayout.getPointer()) & 0xFFFF;
        return layoutId == EN_US_LANGUAGE_ID;
    }

    private void switchToEnglishInputMethod() {
        System.out.println("当前输入法不是美式键盘布局，正在切换...");

        byte VK_MENU = 0x12;
        byte VK_SHIFT = 0x10;
        int KEYEVENTF_KEYDOWN = 0;
        int KEYEVENTF_KEYUP = 2;

        // Alt 键按下
        User32.INSTANCE.keybd_event(VK_MENU, (byte) 0, KEYEVENTF_KEYDOWN, 0);
        // Shift 键按下
        User32.INSTANCE.keybd_event(VK_SHIFT, (byte) 0, KEYEVENTF_KEYDOWN, 0);
        // Shift 键松开
        User32.INSTANCE.keybd_event(VK_SHIFT, (byte) 0, KEYEVENTF_KEYUP, 0);
        // Alt 键松开
        User32.INSTANCE.keybd_event(VK_MENU, (byte) 0, KEYEVENTF_KEYUP, 0);

        System.out.println("已模拟 Alt + Shift 切换输入法");
    }

    private void addEnglishInputMethod() {
        try {
            String command = "powershell -Command \"& { " +
                    "$list = Get-WinUserLanguageList; " +
                    "$list.Add('en-US'); " +
                    "Set-WinUserLanguageList -LanguageList $list -Force -ErrorAction Stop " +
                    "}\"";

            // waitFor blocks client startup until PowerShell exits; a non-zero code only logs, and
            // init continues.
            Process process = Runtime.getRuntime().exec(command);
            int exitCode = process.waitFor();

            if (exitCode != 0) {
                System.err.println("[InputEnforcer] 输入法添加失败");
            } else {
                System.out.println("[InputEnforcer] 美式键盘已添加到当前用户");
            }
        } catch (Exception e) {
            System.err.println("[InputEnforcer] 输入法配置错误: " + e.getMessage());
        }
    }

    private static boolean isWindows() {
        // Any OS name containing "win", in any case, counts as Windows.
        return System.getProperty("os.name").toLowerCase().contains("win");
    }
}
