/*
 * Runs the example's main with standard output captured, then checks the two lines it prints and
 * that no file named d3 was left in the working directory, so what the first transformation wrote
 * under d3 was read back without a file.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

/** Runs the example in its folder (the surefire working directory). */
public class TestInternalURIResolverTest {
    @Test
    public void secondTransformationReadsWhatTheFirstHeldUnderD3() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush makes each println reach the buffer before main returns.
        System.setOut(new PrintStream(out, true));
        try {
            TestInternalURIResolver.main(new String[0]);
        } finally {
            // Restored in finally so a failing main still leaves later tests printing to the
            // console.
            System.setOut(console);
        }
        String printed = out.toString();
        assertTrue(printed, printed.contains("t1: wrote d3"));
        assertTrue(printed, printed.contains("t2: d3 holds 3 items, total 13.50"));
        assertFalse(new File("d3").exists());
    }
}
