/*
 * Runs WASFileFixerUpper, which finds the WebSphere install location from websphere.menu and
 * rewrites several configuration files under it. Each file is seeded and the tool is run twice.
 * After each run every file must match its expected text, so a second run must change nothing.
 * Without the menu the tool stops with exit code 1.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WASFileFixerUpperTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Each file as written, then as the tool must leave it. */
    private static final String[][] FILES = {
        {"sys:/was\\bin\\admin.config",
         "com.ibm.ejs.sm.adminserver.classpath=X\nother=1\n",
         "com.ibm.ejs.sm.adminserver.classpath=X;sys:/was/lib/jsp10.jar;sys:/java/lib/jndi.jar;sys:/java/lib/njcl.jar\n"
         + "other=1\ncom.ibm.ejs.sm.adminServer.disableEPM=true\n"},
        {"sys:/was\\bin\\debug\\adminserver.ncf",
         "envset WAS_CP=$WAS_CP;$WAS_HOME\\lib\\databeans.jar\nload a\nenvset WAS_CP=old\\nssl1.1_exp.jar\n",
         "envset WAS_CP=$WAS_CP;$WAS_HOME\\lib\\databeans.jar\nenvset WAS_CP=$WAS_CP;$JAVA_HOME\\lib\\nssl1.1_exp.jar\nload a\n"},
        {"sys:/was\\bin\\debug\\servletengine.ncf",
         "envset WAS_CP=$WAS_CP;$WAS_HOME\\lib\\ejs.jar\nload b\nenvset WAS_CP=old\\console.jar\n",
         "envset WAS_CP=$WAS_CP;$WAS_HOME\\lib\\ejs.jar\nenvset WAS_CP=$WAS_CP;$WAS_HOME\\lib\\console.jar\nload b\n"},
        {"sys:/was\\bin\\XMLConfig.ncf",
         "home=$(WAS_HOME)\\bin\nroot=$(WAS_ROOT)/lib\nplain\n"
         + "cp=$(WAS_ROOT)/a;$(WAS_HOME)\\b;$(WAS_HOME)\\c;$(WAS_ROOT)/d\nroots=$(WAS_ROOT)/e;$(WAS_ROOT)/f\n",
         "home=sys:\\was\\bin\nroot=sys:/was/lib\nplain\n"
         + "cp=sys:/was/a;sys:\\was\\b;sys:\\was\\c;sys:/was/d\nroots=sys:/was/e;sys:/was/f\n"},
        {"sys:\\system\\nvxwebdn.ncf",
         "load x\nnshttpd idle\nunload address space = OS ns35\nunload address space = OS wasutils\n",
         "load x\nnshttpd idle\n# WebSphere begin\nunload address space = OS asoutc\n"
         + "unload address space = OS ascommon\n# WebSphere end\n"},
    };

    @Test
    public void fixesEachFileOnceOnly() throws Exception
    {
        File dir = tmp.getRoot();
        // The menu path here is spelled with backslashes after sys:, and the location is still
        // taken as sys:/was from the command line.
        ToolRun.write(new File(dir, "sys:java\\lib\\taskbar\\websphere.menu"),
                      "command sys:/was/bin/adminclient\n");
        // Files are seeded with their starting text. In the XMLConfig row, for example,
        // $(WAS_HOME)\bin must become sys:\was\bin while $(WAS_ROOT)/lib becomes sys:/was/lib,
        // each keeping its own separator style.
        for (String[] file : FILES)
            ToolRun.write(new File(dir, file[0]), file[1]);

        // The second pass checks that rewritten files already hold their final text and come out
        // the same.
        for (int run = 0; run < 2; run++)
        {
            // A successful run prints nothing on stdout.
            assertEquals("", new ToolRun(dir, "WASFileFixerUpper").out);
            for (String[] file : FILES)
                assertEquals(file[0], file[2], ToolRun.read(new File(dir, file[0])));
        }
    }

    @Test
    public void stopsWithoutMenu() throws Exception
    {
        ToolRun run = new ToolRun(tmp.getRoot(), "WASFileFixerUpper");

        assertEquals(1, run.exit);
        // The missing-location message goes to stdout, not stderr.
        assertEquals("Install location was not found.\n", run.out);
    }
}
