/*
 * Probes the device and reports each finding as a boolean. The two a/b instance methods check
 * whether any package named in one of two lists in b is installed, and a(String) looks for a file
 * in each directory of b.c. c scans getprop output for ro.debuggable set to 1 or ro.secure set to
 * 0, d scans mount output for a path in b.d mounted rw, and e checks whether which su prints
 * anything. The command readers return an empty array on failure, so the checks built on them then
 * report false. Only the package checks use the context.
 */
package com.startapp.a.b;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

public final class a {

    private final Context context;

    public a(Context context) {
        this.context = context;
    }

    public final boolean a() {
        return isAnyPackageInstalled(Arrays.asList(b.a));
    }

    public final boolean b() {
        return isAnyPackageInstalled(Arrays.asList(b.b));
    }

    /**
     * Every directory is checked even after a match; the result is true if the file exists in at
     * least one, and false for an empty list.
     */
    public static boolean a(String filename) {
        String[] paths = b.c;

        boolean result = false;
        for (String path : paths) {
            if ((new File(path, filename)).exists()) {
                result = true;
            }
        }

        return result;
    }

    private static String[] readSystemProperties() {
        String[] system = new String[0];

        Process process = null;
        Scanner scanner = null;
        try {
            process = Runtime.getRuntime().exec("getprop");
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // output as one token; empty output throws NoSuchElementException, which is caught and
            // leaves the empty array.
            scanner = new Scanner(process.getInputStream()).useDelimiter("\\A");

            String propList = scanner.next();

            system = propList.split("\n");
        } catch (IOException | NoSuchElementException e){
            e.printStackTrace();
        } finally {
            if (scanner != null) {
                scanner.close();
            }
            if (process != null) {
                // The child process is ended in every case, including after a read failure.
                process.destroy();
            }
        }

        return system;
    }

    private static String[] readMounts() {
        String[] mounts = new String[0];

        Process process = null;
        Scanner scanner = null;
        try {
            process = Runtime.getRuntime().exec("mount");
            scanner = new Scanner(process.getInputStream()).useDelimiter("\\A");

            String mountList = scanner.next();

            mounts = mountList.split("\n");
        } catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
        } finally {
            if (scanner != null) {
                scanner.close();
            }
            if (process != null) {
                process.destroy();
            }
        }

        return mounts;
    }

    /**
     * One package resolving through getPackageInfo is enough for true; a missing one throws
     * NameNotFoundException and is skipped, so an empty list gives false.
     */
    private boolean isAnyPackageInstalled(List<String> packages) {
        PackageManager packageManager = context.getPackageManager();

        boolean result = false;
        for (String packageName : packages) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                result = true;
            } catch (PackageManager.NameNotFoundException e) {
                // package not installed
            }
        }

        return result;
    }

    public static boolean c(){
        Map<String, String> dangerProps = new HashMap<>();

        dangerProps.put("ro.debuggable", "1");
        dangerProps.put("ro.secure", "0");

        String[] props = readSystemProperties();

        boolean isDanger = false;
        for (String property : props) {
            // A line counts when it contains both the key and the bracketed value as substrings,
            // so "[ro.secure]: [0]" sets the flag while "[ro.secure]: [1]" does not.
            for (String key : dangerProps.keySet()) {
                if (property.contains(key)) {
                    if (property.contains("[" + dangerProps.get(key) + "]")) {
                        isDanger = true;
                    }
                }
            }
        }

        return isDanger;
    }

    public static boolean d() {
        String[] mounts = readMounts();

        String[] pathsToCheck = b.d;

        boolean isWritable = false;
        for (String mount : mounts) {
            // For a line such as "rootfs / rootfs ro,seclabel 0 0", the second field is the mount
            // point and the fourth holds the comma-separated options; shorter lines are skipped,
            // and only an rw option counts, compared without case.
            String[] args = mount.split(" ");
            if (args.length >= 4) {
                String path = args[1];
                String options = args[3];
                for (String pathToCheck : pathsToCheck) {
                    if (path.equalsIgnoreCase(pathToCheck)) {
                        String[] splitOpt = options.split(",");
                        for (String opt : splitOpt) {
                            if (opt.equalsIgnoreCase("rw")) {
                                isWritable = true;
                                // break leaves only the option loop; the remaining paths and lines
                                // are still scanned, though the result can no longer change.
                                break;
                            }
                        }
                    }
                }
            }
        }

        return isWritable;
    }

    public static boolean e(){
        Process process = null;
        try {
            // The array form runs which directly, with no shell. At least one line of output gives
            // true; no output makes readLine return null and gives false, and any error, such as
            // the command not existing, also gives false.
            process = Runtime.getRuntime().exec(new String[] {
                    "which", "su"
            });

            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));

            return in.readLine() != null;
        } catch (Throwable e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
