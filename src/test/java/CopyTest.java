/*
 * Runs the copy tool in a temporary folder through ToolRun and checks the files and error log it
 * leaves behind. Arguments go as source, destination, error log and an optional done file. An
 * empty error log means the copy succeeded, and each failure adds one line prefixed with the tool
 * name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CopyTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copiesTreeThenWritesDonefile() throws Exception
    {
        File dir = tmp.getRoot();
        ToolRun.write(new File(dir, "src/a.txt"), "alpha\n");
        ToolRun.write(new File(dir, "src/sub/b.txt"), "beta\n");

        // The fifth argument names a done file; the test only checks that it exists once the run
        // ends.
        new ToolRun(dir, "copy", "src", "dest", "err.log", "done");

        assertEquals("alpha\n", ToolRun.read(new File(dir, "dest/a.txt")));
        assertEquals("beta\n", ToolRun.read(new File(dir, "dest/sub/b.txt")));
        assertTrue(new File(dir, "done").exists());
        assertEquals("", ToolRun.read(new File(dir, "err.log")));
    }

    @Test
    public void fileOntoFolderIsReported() throws Exception
    {
        File dir = tmp.getRoot();
        ToolRun.write(new File(dir, "a.txt"), "alpha\n");
        new File(dir, "folder").mkdir();

        // The destination already exists as a directory, so the tool logs the clash instead of
        // copying.
        new ToolRun(dir, "copy", "a.txt", "folder", "err.log");

        assertEquals("copy: Error: folder is a directory; expected it to be a file.\n",
                     ToolRun.read(new File(dir, "err.log")));
    }

    /** Only a user without root's rights is kept out of the folder. */
    @Test
    public void unreadableFolderIsReportedAndTheRestCopied() throws Exception
    {
        File dir = tmp.getRoot();
        ToolRun.write(new File(dir, "src/a.txt"), "alpha\n");
        File locked = new File(dir, "src/locked");
        locked.mkdir();
        locked.setReadable(false);
        // Skips the test, rather than failing it, when the folder stays readable.
        assumeFalse(locked.canRead());

        new ToolRun(dir, "copy", "src", "dest", "err.log");

        assertEquals("alpha\n", ToolRun.read(new File(dir, "dest/a.txt")));
        // The failure names the folder by the relative path given on the command line.
        assertEquals("copy: Error: failed to read src/locked\n", ToolRun.read(new File(dir, "err.log")));
    }
}
