/*
 * Checks host-app helpers under Robolectric. SafetynetJobService copies a job's token into
 * SafetynetTokenHelper, and SafetynetTokenHelper forwards success and failure to a Flutter
 * MethodChannel.Result and finds files by name in the public Downloads directory. ZipExtractor
 * unpacks an archive into a directory. Only the token test relies on state that outlives a call:
 * the token that SafetynetTokenHelper keeps between onStartJob and getToken.
 */
package com.example.vsmart_student_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobParameters;
import android.os.Environment;
import android.os.PersistableBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class HostAppHelpersTest {
    /**
     * Each test gets a fresh directory that is deleted afterwards; the unzip test writes both the
     * archive and its output there, so the escape check can look at the folder's root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds JobParameters directly with job id 1 and the given extras, leaving every other
     * argument null, zero or false; only the extras matter to the job services under test.
     */
    private static JobParameters jobWith(PersistableBundle extras) {
        return new JobParameters(null, null, 1, extras, null, null, 0, false, false, false, null, null, null);
    }

    @Test
    public void theJobStoresItsTokenAndKeepsTheEarlierOneWithoutOne() {
        SafetynetJobService service = Robolectric.setupService(SafetynetJobService.class);
        PersistableBundle extras = new PersistableBundle();
        extras.putString("token", "token-7");

        // A false return from onStartJob tells JobScheduler the work finished inside the call, so
        // no jobFinished call is expected.
        assertFalse(service.onStartJob(jobWith(extras)));
        assertEquals("token-7", SafetynetTokenHelper.getToken());

        // A bundle without "token" and a null JobParameters must both be ignored without throwing
        // and without clearing or replacing the stored token.
        service.onStartJob(jobWith(new PersistableBundle()));
        service.onStartJob(null);
        assertEquals("token-7", SafetynetTokenHelper.getToken());
    }

    @Test
    public void successAndFailureReachTheFlutterResult() {
        List<Object[]> calls = new ArrayList<>();
        // Records each callback as an array led by its kind, so both the order of the calls and
        // their arguments can be compared afterwards.
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                calls.add(new Object[]{"success", value});
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                calls.add(new Object[]{"error", errorCode, errorMessage, errorDetails});
            }
        };

        SafetynetTokenHelper.handleSuccess(result, "token-8");
        SafetynetTokenHelper.handleFailure(result);

        assertArrayEquals(new Object[]{"success", "token-8"}, calls.get(0));
        // Failure always reports the fixed code "100" with fixed message and details strings.
        assertArrayEquals(new Object[]{"error", "100", "Failed to get token", "after calling handleFailure"}, calls.get(1));
    }

    @Test
    public void aDownloadedFileIsFoundAndAMissingOneIsNot() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs is needed because the Downloads directory may not exist yet in the test
        // environment.
        downloads.mkdirs();
        Files.write(new File(downloads, "vid-101.mp4").toPath(), new byte[]{1, 2, 3});

        // The lookup takes a bare file name inside Downloads; a name that was never written must
        // give false.
        assertTrue(SafetynetTokenHelper.isDownloadedFile("vid-101.mp4"));
        assertFalse(SafetynetTokenHelper.isDownloadedFile("vid-999.mp4"));
    }

    @Test
    public void unzipExtractsFilesAndFoldersAndSkipsEntriesThatClimbOut() throws Exception {
        File zip = folder.newFile("course.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Each pair is an entry name and its contents, where null marks a directory entry
            // written with no bytes; "../escape.txt" points one level above the destination, and
            // "notes/a.txt" has no directory entry before it, so its parent must be created during
            // extraction.
            for (String[] entry : new String[][]{{"index.txt", "index"}, {"lesson/", null},
                    {"lesson/part1.txt", "part one"}, {"../escape.txt", "outside"}, {"notes/a.txt", "note"}}) {
                out.putNextEntry(new ZipEntry(entry[0]));
                if (entry[1] != null) {
                    out.write(entry[1].getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        // The destination does not exist yet; unzip gets only its path and has to create it.
        File destination = new File(folder.getRoot(), "out");

        ZipExtractor.instance.unzip(zip, destination.getPath());

        assertEquals("index", Files.readString(new File(destination, "index.txt").toPath()));
        assertEquals("part one", Files.readString(new File(destination, "lesson/part1.txt").toPath()));
        assertEquals("note", Files.readString(new File(destination, "notes/a.txt").toPath()));
        // From out/, "../escape.txt" would resolve to the temporary folder's root, so its absence
        // shows the entry was skipped while the later "notes/a.txt" was still extracted.
        assertFalse(new File(folder.getRoot(), "escape.txt").exists());
    }
}
