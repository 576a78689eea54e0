/*
 * Tests that Request.RequestOperation returns its first argument unchanged and appends one line
 * per call to each of two log files, a monitor file and a tester file. Each test reads the real
 * files at fixed paths before and after the call, so the tests share on-disk state. The failure
 * tests swap a log file for a directory so that writing to it fails. They then check that a
 * monitor failure is absorbed while a tester failure reaches the caller.
 */
package request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RequestTest
{
    // Where there is no C: drive, Request's Windows paths are single file names in the working directory.
    private static final Path MONITOR = Paths.get("C:\\jdevstudio_101310\\jdev\\mywork\\Application1_VersionLocale\\Tester\\Queue\\QueueMonitor\\QueueMonitor.txt");
    private static final Path TESTER = Paths.get("C:\\jdevstudio_101310\\jdev\\mywork\\Application1_VersionLocale\\Tester\\Queue\\QueueTester\\QueueTester.txt");
    /**
     * Matches a date shaped as three-letter day and month, two-digit day, hh:mm:ss, a zone token
     * and a four-digit year.
     */
    private static final String DATE = "\\w{3} \\w{3} \\d{2} \\d{2}:\\d{2}:\\d{2} \\S+ \\d{4}";

    /**
     * A missing file counts as empty, so a first run gets zero as its before-count.
     */
    private static List<String> lines(Path file) throws IOException {
        return Files.isRegularFile(file) ? Files.readAllLines(file) : new ArrayList<>();
    }

    @Test
    public void logsEachCallToBothQueuesInOrderAndReturnsTheRequest() throws IOException {
        // Snapshots taken first let the test pass whatever earlier runs left behind; the later
        // prefix check shows that old lines are kept.
        List<String> monitorBefore = lines(MONITOR);
        List<String> testerBefore = lines(TESTER);
        IRequest service = new Request();

        assertEquals("Paris-Rome", service.RequestOperation("Paris-Rome", "P1"));
        assertEquals("Lyon-Nice", service.RequestOperation("Lyon-Nice", "P2"));

        List<String> monitor = lines(MONITOR);
        assertEquals(monitorBefore, monitor.subList(0, monitorBefore.size()));
        assertEquals(monitorBefore.size() + 2, monitor.size());
        // A monitor line holds the process id, a number, the request tag, the call and its
        // arguments, then three dot-separated numbers.
        assertTrue(monitor.get(monitor.size() - 2).matches(
                "P1:\\d+:Travel_request\\?,Request\\.RequestOperation called with: \\[Paris-Rome,P1\\]\\d+\\.\\d+\\.\\d+"));
        assertTrue(monitor.get(monitor.size() - 1).matches(
                "P2:\\d+:Travel_request\\?,Request\\.RequestOperation called with: \\[Lyon-Nice,P2\\]\\d+\\.\\d+\\.\\d+"));

        List<String> tester = lines(TESTER);
        assertEquals(testerBefore, tester.subList(0, testerBefore.size()));
        assertEquals(testerBefore.size() + 2, tester.size());
        assertTrue(tester.get(tester.size() - 2).matches("P1:Travel_request\\?,\\(Paris-Rome\\)," + DATE));
        assertTrue(tester.get(tester.size() - 1).matches("P2:Travel_request\\?,\\(Lyon-Nice\\)," + DATE));
    }

    @Test
    public void monitorWriteFailureStillAppendsTheTesterLine() throws IOException {
        // Deleting drops any existing monitor log, and the directory put in its place makes the
        // write fail.
        Files.deleteIfExists(MONITOR);
        Files.createDirectory(MONITOR);
        try {
            int before = lines(TESTER).size();

            assertEquals("Madrid-Lisbon", new Request().RequestOperation("Madrid-Lisbon", "P3"));

            List<String> tester = lines(TESTER);
            assertEquals(before + 1, tester.size());
            assertTrue(tester.get(before).matches("P3:Travel_request\\?,\\(Madrid-Lisbon\\)," + DATE));
        } finally {
            // Removing the empty directory lets later runs write the monitor file again.
            Files.delete(MONITOR);
        }
    }

    @Test
    public void testerWriteFailureIsThrownToTheCaller() throws IOException {
        Files.deleteIfExists(TESTER);
        Files.createDirectory(TESTER);
        try {
            // This call must throw UncheckedIOException; a normal return reaches fail.
            new Request().RequestOperation("Rome-Oslo", "P4");
            fail("a request that could not be queued was reported as done");
        } catch (UncheckedIOException expected) {
            // the request was not queued, and the caller is told so
        } finally {
            Files.delete(TESTER);
        }
    }
}
