/*
 * Runs createdir twice on the same nested path. The first run builds every missing parent and logs
 * nothing; the second finds the directory already there and logs a failure.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CreatedirTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void makesParentsThenReportsExistingDirectory() throws Exception
    {
        File dir = tmp.getRoot();

        new ToolRun(dir, "createdir", "x/y/z", "err.log");
        assertTrue(new File(dir, "x/y/z").isDirectory());
        assertEquals("", ToolRun.read(new File(dir, "err.log")));

        new ToolRun(dir, "createdir", "x/y/z", "err.log");
        assertEquals("Failed to create directory x/y/z\n", ToolRun.read(new File(dir, "err.log")));
    }
}
