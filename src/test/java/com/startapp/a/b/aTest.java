/*
 * Exercises the root checks of a against the lists in b: installed packages through Robolectric's
 * package-manager shadow, su files on the real filesystem, and property and mount output from test
 * programs that read files these tests write. Checks a() and b() are instance methods that need a
 * Context, while the file, property, mount and PATH checks are static.
 */
package com.startapp.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The device programs come from stubs/bin: getprop and mount read the files named by
 * GETPROP_FILE and MOUNT_FILE, which each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class aTest {

    private static void device(String variable, String content) throws IOException {
        // Overwrites the whole file, so each write replaces the device state the previous one set;
        // the variable must be set in the environment, or this fails.
        Files.write(Paths.get(System.getenv(variable)), content.getBytes("UTF-8"));
    }

    private static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void rootManagerAndDangerousAppsAreFoundByPackage() {
        Context context = RuntimeEnvironment.getApplication();
        a checks = new a(context);
        assertFalse(checks.a());
        assertFalse(checks.b());

        // Installing the last root-manager package turns on only the first check, which shows the
        // two package lists are searched separately.
        install(context, b.a[b.a.length - 1]);
        assertTrue(checks.a());
        assertFalse(checks.b());

        install(context, b.b[0]);
        assertTrue(checks.b());
    }

    @Test
    public void suFileIsFoundUnderAnyListedDirectory() {
        String found = null;
        for (String directory : b.c) {
            // The loop keeps overwriting found, so it ends with the first name from the last
            // listed directory that has any, and a.a must find that bare name.
            String[] names = new File(directory).list();
            if (names != null && names.length > 0) {
                found = names[0];
            }
        }
        assertTrue("no listed directory holds a file on this machine", found != null);
        assertTrue(a.a(found));
        assertFalse(a.a("no-such-su-binary"));
    }

    @Test
    public void dangerousPropertiesAreReadFromGetprop() throws IOException {
        device("GETPROP_FILE", "ro.debuggable=0\nro.secure=1\nro.build.type=user\n");
        assertFalse(a.c());

        // Either ro.debuggable=1 or ro.secure=0 alone flags the device, even with ro.build.type
        // left out.
        device("GETPROP_FILE", "ro.debuggable=1\nro.secure=1\n");
        assertTrue(a.c());

        device("GETPROP_FILE", "ro.debuggable=0\nro.secure=0\n");
        assertTrue(a.c());
    }

    @Test
    public void systemPathMountedReadWriteIsFound() throws IOException {
        device("MOUNT_FILE", "/dev/block/dm-0 /system ext4 ro,seclabel,relatime 0 0\n"
                + "/dev/block/dm-1 /data ext4 rw,seclabel 0 0\n");
        assertFalse(a.d());

        // rw counts anywhere in the option list, not only first, and only for the listed system
        // paths, since /data mounted rw above did not trip the check.
        device("MOUNT_FILE", "/dev/block/dm-0 /system ext4 ro,seclabel 0 0\n"
                + "/dev/block/dm-2 /vendor/bin ext4 seclabel,rw 0 0\n");
        assertTrue(a.d());
    }

    @Test
    public void suOnThePathIsFound() {
        boolean onPath = false;
        for (String directory : System.getenv("PATH").split(File.pathSeparator)) {
            // The expected value is whether any PATH entry holds an executable su, so the test
            // holds whether or not this machine has one.
            onPath |= new File(directory, "su").canExecute();
        }
        assertEquals(onPath, a.e());
    }
}
