/*
 * Renames or moves a path with File.renameTo and prints a message on stderr, optionally appended
 * to an error file, when renameTo returns false.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class rename
{
    public static void main(String[] args) throws IOException
    {
        if (args.length < 2 || args.length > 3)
        {
            System.err.println("Usage: rename source dest [errfile]");
            return;
        }

        if(args.length == 3)
        {
            System.setErr(new PrintStream(new FileOutputStream(args[2], true)));
        }

        if (!(new File(args[0])).renameTo(new File(args[1])))
            System.err.println("Failed to rename " + args[0] + " to " + args[1]);
    }
}
