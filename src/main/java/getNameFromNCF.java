/*
 * Scans a text file for lines containing a fixed path marker and takes the server name from the
 * first '/'-separated segment that begins with "news-" or "https-". It prints the name as a quoted
 * key=value pair on stdout, which an optional third argument redirects in append mode; a fourth
 * argument does the same for stderr.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;

public class getNameFromNCF
{
  public static void main(String args[]) throws IOException
  {
    if (args.length < 2 || args.length > 4)
    {
      System.err.println("Usage: getNameFromNCF file keyName [outfile [errfile]]");
      return;
    }

    if (args.length >= 3)
      System.setOut(new PrintStream(new FileOutputStream(args[2], true)));
    
    if (args.length == 4)
      System.setErr(new PrintStream(new FileOutputStream(args[3], true)));
            
    File ncf = new File(args[0]);
    if (!ncf.exists())
    {
      System.err.println("getNameFromNCF: Error: " + args[0] + " does not exist.");
      return;
    }
    
    BufferedReader bufferedreader = new BufferedReader(new FileReader(args[0]));
    String line = null;
    String name = null;
    
    // The outer loop does not stop at a match, so the last matching line wins; the segment
    // "https-web1" gives "web1", because substring(6) skips the six-character prefix.
    while ((line=bufferedreader.readLine()) != null)
    {
      if (line.indexOf("novonyx/suitespot/") != -1)
      {
        StringTokenizer st = new StringTokenizer(line, "/");
        String pathElement;
        while (st.hasMoreTokens())
        {
          pathElement = st.nextToken();
          if (pathElement.indexOf("news-") == 0)
          {
            name = pathElement.substring(5);
            break;
          }
          
          if (pathElement.indexOf("https-") == 0)
          {
            name = pathElement.substring(6);
            break;
          }
        }
      }
    }
    
    if (name == null)
    {
      System.err.println("getNameFromNCF: Error: server name was not found.");
      return;
    }
    
    System.out.println("\"" + args[1] + "=" + name + "\"");
  }
}
