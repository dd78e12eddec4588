/*
 * Deletes files or directory trees named directly with -f or listed one per line in a file with
 * -l; the flag is matched case-insensitively and an optional third argument sends stderr to an
 * append-mode error file. recursiveDelete removes a directory's contents before the directory
 * itself and retries each failed deletion once after calling utiljv.chmod with mode 0.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

public class delete
{
    public static void main(String[] args) throws IOException
    {
        String usage="Usage:\tdelete -l list [errfile]\n" +
                         "\tdelete -f file_or_dir [errfile]";

        if (args.length < 2 || args.length > 3)
        {
            System.err.println(usage);
            return;
        }

        if (args.length == 3)
        {
            System.setErr(new PrintStream(new FileOutputStream(args[2], true)));
        }

        if (args[0].equalsIgnoreCase("-l"))
        {
            BufferedReader bufferedreader = new BufferedReader(new
                                                               FileReader(args[1]));
            String path;
            while ((path = bufferedreader.readLine()) != null)
                recursiveDelete(path);
            bufferedreader.close();
        }
        else if (args[0].equalsIgnoreCase("-f"))
        {
            recursiveDelete(args[1]);
        }
        else
        {
            System.err.println(usage);
        }
    }

    private static void recursiveDelete(String path)
    {
        File file = new File(path);

        if (file.isDirectory())
        {
            String[] children = file.list();
            // Children go first because File.delete fails on a non-empty directory; a null listing
            // skips the loop and the directory delete is still attempted.
            for (int i = 0; children != null && i < children.length; i++)
            {
                String child = path + "/" + children[i];
                recursiveDelete(child);
            }
        }

        if (!file.delete())
        {
            utiljv.chmod(path, 0);
            if (!file.delete())
                System.err.println("Failed to delete " + path);
        }
    }
}
