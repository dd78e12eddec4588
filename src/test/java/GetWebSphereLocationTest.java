/*
 * Runs getWebSphereLocation, which reads the websphere.menu file at a fixed sys: path under the
 * working folder. It prints the install location on stdout, quoted with the given key.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GetWebSphereLocationTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void printsLocationFromMenu() throws Exception
    {
        File dir = tmp.getRoot();
        ToolRun.write(new File(dir, "sys:/java/lib/taskbar/websphere.menu"),
                      "title WebSphere\ncommand sys:/was/bin/adminclient\n");

        ToolRun run = new ToolRun(dir, "getWebSphereLocation", "WASDIR");

        // The command sys:/was/bin/adminclient gives the location sys:/was, the part before /bin.
        assertEquals("\"WASDIR=sys:/was\"\n", run.out);
    }

    @Test
    public void reportsMissingMenu() throws Exception
    {
        ToolRun run = new ToolRun(tmp.getRoot(), "getWebSphereLocation", "WASDIR");

        assertEquals("", run.out);
        assertEquals("getWebSphereLocation: Error: sys:/java/lib/taskbar/websphere.menu does not exist.\n",
                     run.err);
    }
}
