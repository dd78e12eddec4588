/*
 * Runs the rename tool, which moves a source path to a target and logs failures to the given error
 * log, and checks both the move and the failure message.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RenameTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void movesFile() throws Exception
    {
        File dir = tmp.getRoot();
        ToolRun.write(new File(dir, "a.txt"), "alpha");

        new ToolRun(dir, "rename", "a.txt", "b.txt", "err.log");

        assertFalse(new File(dir, "a.txt").exists());
        assertEquals("alpha", ToolRun.read(new File(dir, "b.txt")));
        assertEquals("", ToolRun.read(new File(dir, "err.log")));
    }

    @Test
    public void missingSourceIsReported() throws Exception
    {
        File dir = tmp.getRoot();

        // A is never created, so the rename fails and both names appear in the log line.
        new ToolRun(dir, "rename", "A", "B", "err.log");

        assertEquals("Failed to rename A to B\n", ToolRun.read(new File(dir, "err.log")));
    }
}
