/*
 * Runs getNameFromNCF on an .ncf file and checks what it writes. It finds the line holding a
 * suitespot https- server path, takes the name after https-, and writes it with the given key to
 * the output file. Problems go to the error log.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GetNameFromNCFTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesServerNameFromMatchingLine() throws Exception
    {
        File dir = tmp.getRoot();
        ToolRun.write(new File(dir, "web.ncf"),
                      "load something\nsys:/novonyx/suitespot/https-web1/config/x.conf\n");

        // From https-web1 the tool takes web1 and writes "KEY=web1" in quotes, plus a newline.
        new ToolRun(dir, "getNameFromNCF", "web.ncf", "KEY", "out.txt", "err.log");

        assertEquals("\"KEY=web1\"\n", ToolRun.read(new File(dir, "out.txt")));
        assertEquals("", ToolRun.read(new File(dir, "err.log")));
    }

    @Test
    public void reportsNoMatchAndMissingFile() throws Exception
    {
        File dir = tmp.getRoot();
        ToolRun.write(new File(dir, "other.ncf"), "sys:/novonyx/suitespot/bin/start\n");

        new ToolRun(dir, "getNameFromNCF", "other.ncf", "KEY", "out.txt", "err.log");
        new ToolRun(dir, "getNameFromNCF", "missing.ncf", "KEY", "out.txt", "err.log");

        // Both runs share out.txt and err.log: the output stays empty, while the log keeps both
        // messages in run order.
        assertEquals("", ToolRun.read(new File(dir, "out.txt")));
        assertEquals("getNameFromNCF: Error: server name was not found.\n"
                     + "getNameFromNCF: Error: missing.ncf does not exist.\n",
                     ToolRun.read(new File(dir, "err.log")));
    }
}
