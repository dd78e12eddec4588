/*
 * Runs the delete tool in a temporary folder and checks what is gone and what it logs. With -f it
 * removes one path, recursing into folders; with -l it removes each path listed one per line in a
 * file. A trailing argument names the error log. Failures are logged while the exit code stays 0,
 * and an unknown option prints usage to stderr without deleting anything.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeleteTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void removesTree() throws Exception
    {
        File dir = tmp.getRoot();
        ToolRun.write(new File(dir, "tree/sub/a.txt"), "a");

        new ToolRun(dir, "delete", "-f", "tree", "err.log");

        assertFalse(new File(dir, "tree").exists());
        assertEquals("", ToolRun.read(new File(dir, "err.log")));
    }

    @Test
    public void removesEveryListedPath() throws Exception
    {
        File dir = tmp.getRoot();
        ToolRun.write(new File(dir, "one/a.txt"), "a");
        ToolRun.write(new File(dir, "two.txt"), "b");
        ToolRun.write(new File(dir, "list"), "one\ntwo.txt\n");

        // No error log is given here, so the errfile argument is optional.
        new ToolRun(dir, "delete", "-l", "list");

        assertFalse(new File(dir, "one").exists());
        assertFalse(new File(dir, "two.txt").exists());
    }

    /** A failed delete goes through utiljv.chmod, so this needs the native library. */
    @Test
    public void missingPathIsReportedAfterChmodRetry() throws Exception
    {
        File dir = tmp.getRoot();

        ToolRun run = new ToolRun(dir, "delete", "-f", "missing", "err.log");

        assertEquals(0, run.exit);
        assertEquals("Failed to delete missing\n", ToolRun.read(new File(dir, "err.log")));
    }

    /** Only a user without root's rights is kept out of the folder. */
    @Test
    public void unreadableFolderIsReported() throws Exception
    {
        File dir = tmp.getRoot();
        ToolRun.write(new File(dir, "tree/locked/x"), "x");
        new File(dir, "tree/locked").setReadable(false);
        // Skips the test when the folder stays readable.
        assumeFalse(new File(dir, "tree/locked").canRead());

        ToolRun run = new ToolRun(dir, "delete", "-f", "tree", "err.log");

        assertEquals(0, run.exit);
        // Order matters: the inner folder's failure is logged before the tree that contains it.
        assertEquals("Failed to delete tree/locked\nFailed to delete tree\n",
                     ToolRun.read(new File(dir, "err.log")));
    }

    @Test
    public void unknownOptionPrintsUsage() throws Exception
    {
        File dir = tmp.getRoot();
        ToolRun.write(new File(dir, "keep"), "k");

        // -x is not an option, so the tool stops at the usage text on stderr and keep survives.
        ToolRun run = new ToolRun(dir, "delete", "-x", "keep");

        assertTrue(run.err.startsWith("Usage:\tdelete -l list [errfile]"));
        assertTrue(new File(dir, "keep").exists());
    }
}
