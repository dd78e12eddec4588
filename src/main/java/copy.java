/*
 * Command-line copier for a single file or a directory tree. main accepts two to four arguments,
 * optionally sends stderr to an append-mode error file, runs recursiveCopy, and with a fourth
 * argument creates an empty done file afterwards. recursiveCopy walks directories depth first and
 * hands each file to fileCopy; errors are printed and skip only the entry involved.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class copy
{
    public static void main(String[] args) throws IOException
    {
        String usage = "Usage:\tcopy source dest [errfile [donefile]]\n";

        if (args.length < 2 || args.length > 4)
        {
            System.err.println(usage);
            return;
        }

        if (args.length >= 3)
            System.setErr(new PrintStream(new FileOutputStream(args[2], true)));

        recursiveCopy(args[0], args[1]);

        // The done file is created or truncated after the whole copy returns, even when errors
        // were logged.
        if (args.length == 4)
            new FileOutputStream(args[3]);
    }

    private static void recursiveCopy(String src, String dest)
    {
        File srcFile = new File(src);
        File dstFile = new File(dest);

        if (srcFile.isDirectory())
        {
            if (dstFile.isFile())
            {
                System.err.println("copy: Error: " + dest + " is a file; " +
                                   "expected it to be a directory.");
                return;
            }

            // mkdir creates only the last level; nested targets still work because each parent was
            // created one recursion step earlier.
            if (!dstFile.exists())
                dstFile.mkdir();

            String[] list = srcFile.list();
            if (list == null)
            {
                System.err.println("copy: Error: failed to read " + src);
                return;
            }
            for (int i = 0; i < list.length; i++)
            {
                String source = src + "/" + list[i];
                String target = dest + "/" + list[i];

                recursiveCopy(source, target);
            }

            return;
        }
        else if (dstFile.isDirectory())
        {
            System.err.println("copy: Error: " + dest + " is a directory; "
                               +"expected it to be a file.");
            return;
        }

        // An existing target file is removed first; if that fails, utiljv.chmod is called with
        // mode 0 and deletion is retried once, and the file is skipped if the retry also fails.
        if (dstFile.exists())
        {
            if (!dstFile.delete())
            {
                utiljv.chmod(dest, 0);
                if (!dstFile.delete())
                {
                    System.err.println("copy: Error: " + "failed to delete "
                                       + dest);
                    return;
                }
            }
        }

        fileCopy(src, dest);
    }

    private static void fileCopy(String src, String dst)
    {
        try (FileInputStream srcFile = new FileInputStream(src);
             FileOutputStream dstFile = new FileOutputStream(dst))
        {
            byte[] buf = new byte[4096];
            int count;

            // read returns -1 at end of stream, which ends the loop; exceptions are printed, not
            // rethrown, so the walk continues with the next entry.
            while ((count = srcFile.read(buf)) > 0)
                dstFile.write(buf, 0, count);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
