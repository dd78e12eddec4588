/*
 * Creates a directory and any missing parents with mkdirs, printing a message when it returns
 * false, which includes a directory that already exists; a second argument sends stderr to a
 * truncated, not appended, error file.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class createdir
{
    public static void main(String[] args) throws IOException
    {
        if (args.length < 1 || args.length > 2)
        {
            System.err.println("Usage: createdir " + " dir errfile");
            return;
        }

        if (args.length == 2)
            System.setErr(new PrintStream(new FileOutputStream(args[1])));

        if (!(new File(args[0])).mkdirs())
            System.err.println("Failed to create directory " + args[0]);
    }
}
