/*
 * Prints the install directory found in a menu file as a quoted key=value pair; stdout and stderr
 * can be redirected in append mode to files given as the second and third arguments. The directory
 * is the text between the last "command " and the last "/bin/adminclient" on a line, the same rule
 * WASFileFixerUpper uses, but here the first matching line is taken.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

public class getWebSphereLocation
{
    private static String MENU_FILE = "sys:/java/lib/taskbar/websphere.menu";
    private static String COMMAND_PREFIX = "command ";
    private static String ADMIN_CLIENT_PATH = "/bin/adminclient";

    public static void main(String args[]) throws IOException
    {
        if (args.length < 1 || args.length > 3)
        {
            System.err.println("Usage: getWebSphereLocation keyName [outfile [errfile]]");
            return;
        }

        if (args.length >= 2)
        {
            System.setOut(new PrintStream(new FileOutputStream(args[1], true)));
        }

        if (args.length == 3)
        {
            System.setErr(new PrintStream(new FileOutputStream(args[2], true)));
        }

        File menu = new File(MENU_FILE);
        if (!menu.exists())
        {
            System.err.println("getWebSphereLocation: Error: " + MENU_FILE + " does not exist.");
            return;
        }

        BufferedReader bufferedreader = new BufferedReader(new FileReader(MENU_FILE));
        String line = null;
        String location = null;

        while ((line = bufferedreader.readLine()) != null)
        {
            int prefixIndex = line.lastIndexOf(COMMAND_PREFIX);
            int startIndex = prefixIndex + COMMAND_PREFIX.length();
            int endIndex = line.lastIndexOf(ADMIN_CLIENT_PATH);

            // For "command sys:/was/bin/adminclient" this yields "sys:/was"; startIndex is used
            // only after prefixIndex is known not to be -1.
            if (prefixIndex != -1 && endIndex != -1)
            {
                location = line.substring(startIndex, endIndex);
                break;
            }
        }
        bufferedreader.close();

        if (location == null)
        {
            System.err.println("getWebSphereLocation: Error: WebSphere install location was not found.");
            return;
        }

        System.out.println("\"" + args[0] + "=" + location + "\"");
    }
}
