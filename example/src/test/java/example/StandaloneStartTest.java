/*
 * Launches StandaloneStart twice as separate JVMs on one H2 file path, and checks that the second
 * run's output reports finding what the first reported creating, so the data must outlive the
 * first process.
 */
package example;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** Two runs of the standalone start, each in its own JVM, on one H2 file. */
class StandaloneStartTest {

    static String run(Path db) throws Exception {
        // Uses the running JVM's java binary and class path; merged stderr lets a nonzero exit
        // show all output in the assertion message.
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), StandaloneStart.class.getName(), db.toString())
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        return out;
    }

    @Test
    void secondRunFindsWhatTheFirstCreated() throws Exception {
        // A fresh temporary directory, so the first run starts without an existing database.
        Path db = Files.createTempDirectory("cim-example").resolve("cimdb");
        String first = run(db);
        assertTrue(first.contains("created namespace example") && first.contains("created class Ex_Item")
                && first.contains("created instance"), first);
        String second = run(db);
        assertTrue(second.contains("found namespace example") && second.contains("found class Ex_Item")
                && second.contains("found instance") && second.contains("created by the first run"), second);
    }
}
