/*
 * Patches several server configuration files in place under an install directory read from a menu
 * file, and also patches one fixed system file. main runs the five fixup methods in order and
 * prints a notice for each one that returns false. Each fixup reads its file line by line into a
 * StringBuffer, rewrites the matching lines, then overwrites the whole file. Every
 * install-relative path comes from getInstallLocationPath, which caches the directory in
 * installDir and ends the process when none is found, so the first fixup call decides whether
 * anything runs at all. The rewrites are built so a second run finds nothing new to add.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class WASFileFixerUpper
{
    /**
     * Menu file that holds the install directory between WM_MATCH2 and WM_MATCH on one of its
     * lines; written with backslashes, unlike the slash form that getWebSphereLocation reads.
     */
    private static String WAS_MENU_FILE   = "sys:java\\lib\\taskbar\\websphere.menu";
    private static String WM_MATCH        = "/bin/adminclient";
    private static String WM_MATCH2       = "command ";

    /**
     * Key of the admin.config classpath line; AC_UPDATE1 (prefixed with the install directory),
     * AC_UPDATE2 and AC_UPDATE3 are appended to it when missing.
     */
    private static String AC_MATCH        = "com.ibm.ejs.sm.adminserver.classpath";
    private static String AC_UPDATE       = "/lib/jsp10.jar;sys:/java/lib/jndi.jar;sys:/java/lib/njcl.jar";
    private static String AC_UPDATE1      = "/lib/jsp10.jar";
    private static String AC_UPDATE2      = "sys:/java/lib/jndi.jar";
    private static String AC_UPDATE3      = "sys:/java/lib/njcl.jar";
    /**
     * Setting written with AC_APPENDU at the end of admin.config when no line starts with it; its
     * letter case differs from AC_MATCH, so the two startsWith tests never match the same line.
     */
    private static String AC_APPENDM      = "com.ibm.ejs.sm.adminServer.disableEPM";
    private static String AC_APPENDU      = "=true";

    /**
     * Anchor line in adminserver.ncf; AS_UPDATE is inserted below it, and every line containing
     * AS_MATCHU is dropped.
     */
    private static String AS_MATCH        = "envset WAS_CP=$WAS_CP;$WAS_HOME\\lib\\databeans.jar";
    private static String AS_MATCHU       = "nssl1.1_exp.jar";
    private static String AS_UPDATE       = "envset WAS_CP=$WAS_CP;$JAVA_HOME\\lib\\nssl1.1_exp.jar";

    private static String SE_MATCH        = "envset WAS_CP=$WAS_CP;$WAS_HOME\\lib\\ejs.jar";
    private static String SE_MATCHU       = "console.jar";
    private static String SE_UPDATE       = "envset WAS_CP=$WAS_CP;$WAS_HOME\\lib\\console.jar";

    private static String XML_MATCH1      = "$(WAS_HOME)";
    private static String XML_MATCH2      = "$(WAS_ROOT)";

    /**
     * Anchor line in the system file; the four lines NWD_UPDATEB to NWD_UPDATEE go below it, and
     * lines starting with any of them or with NWD_DELETE1/NWD_DELETE2 are removed.
     */
    private static String NWD_MATCH       = "nshttpd idle";
    private static String NWD_UPDATEB     = "# WebSphere begin";
    private static String NWD_UPDATE1     = "unload address space = OS asoutc";
    private static String NWD_UPDATE2     = "unload address space = OS ascommon";
    private static String NWD_UPDATEE     = "# WebSphere end";
    private static String NWD_DELETE1     = "unload address space = OS ns35";
    private static String NWD_DELETE2     = "unload address space = OS wasutils";

    public static void main(String args[])
    {
        WASFileFixerUpper  fix = new WASFileFixerUpper();
        // Each fixup runs even if an earlier one failed; a missing target file counts as success,
        // so only an exception produces a notice.
        if(!fix.fixupAdminConfigFile())
        {
            System.out.println("admin.config NOT updated!");
        }
        if(!fix.fixupAdminServerFile())
        {
            System.out.println("adminserver.ncf NOT updated!");
        }
        if(!fix.fixupServletEngineFile())
        {
             System.out.println("servletengine.ncf NOT updated!");
        }
        if(!fix.fixupXMLConfigFile())
        {
               System.out.println("XMLConfig.ncf NOT updated!");
        }
        if(!fix.fixupNVXWebDNFile())
        {
            System.out.println("nvxwebdn.ncf NOT updated!");
        }
    }

    // Looks at the "websphere.menu" file and pulls out the
    // location of WebSphere.
    private String installDir = null;

    /**
     * Scans every line of WAS_MENU_FILE; a line that contains both WM_MATCH2 and WM_MATCH yields
     * the text between their last occurrences, and because the loop does not break, the last such
     * line wins. For "command sys:/was/bin/adminclient", commandIdx is 0, startIdx is 8 and
     * adminClientCommandIdx is 16, giving "sys:/was". When the file is missing or has no match, a
     * message is printed and System.exit(1) ends the JVM, so this method never returns null.
     */
    public String getInstallLocationPath()
    {
        if (installDir == null) // if we already grabbed it, then skip this...
        {
            File f = new File (WAS_MENU_FILE); // use the menu file

            boolean success = false;
            if (f.exists())
            {
                try
                {
                    BufferedReader reader = null;
                    if ((reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)))) != null)
                    {
                         String line = null;
                         while ((line = reader.readLine()) != null)
                         {
                             int adminClientCommandIdx = line.lastIndexOf(WM_MATCH);
                             int commandIdx = line.lastIndexOf(WM_MATCH2);
                             // startIdx is computed before the -1 checks but is used only once
                             // commandIdx is known to be found.
                             int startIdx = commandIdx + WM_MATCH2.length();
                             if (commandIdx != -1 && adminClientCommandIdx != -1)
                             {
                                 installDir = line.substring(startIdx, adminClientCommandIdx);
                                 success = true;
                             }
                         }
                         reader.close();
                    }
                }
                catch (Exception e)
                {
                      e.printStackTrace();
                }
            }

            if (!success)
            {
                System.out.println("Install location was not found.");
                System.exit(1);
            }
        }
        return installDir;
    }


    /**
     * Appends each missing entry to every line starting with AC_MATCH, then adds AC_APPENDM plus
     * AC_APPENDU at the end unless some line already starts with AC_APPENDM. With none of the
     * entries present, AC_MATCH + "=a" becomes AC_MATCH + "=a;" + installDir +
     * "/lib/jsp10.jar;sys:/java/lib/jndi.jar;sys:/java/lib/njcl.jar". The method returns true when
     * the file is absent and false only when an exception occurs.
     */
    public boolean fixupAdminConfigFile()
    {

        try
        {
            File f = new File(getInstallLocationPath() + "\\bin\\admin.config");
            if (f.exists())
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
                if (reader != null)
                {
                    String line = null;
                    boolean fixedupalready = false;
                    StringBuffer buff = new StringBuffer();
                    String newline = System.getProperty("line.separator");
                    while((line = reader.readLine()) != null)
                    {
                        if (line.startsWith(AC_MATCH))
                        {
                            buff.append(line);
                            // Each search starts after the key, so only the value part of the line
                            // is checked for the entry.
                            if(line.indexOf(AC_UPDATE1,AC_MATCH.length()) ==-1)
                            {
                                buff.append(';');
                                // installDir is read directly; it is already set because
                                // getInstallLocationPath ran when f was built.
                                buff.append(installDir);
                                buff.append(AC_UPDATE1);
                            }
                            if(line.indexOf(AC_UPDATE2,AC_MATCH.length()) ==-1)
                            {
                                buff.append(';');
                                buff.append(AC_UPDATE2);
                             }
                            if(line.indexOf(AC_UPDATE3, AC_MATCH.length()) == -1)
                            {
                                buff.append(';');
                                buff.append(AC_UPDATE3);
                            }
                            buff.append(newline);
                        }
                        else
                        {
                            if (line.startsWith(AC_APPENDM))
                            {
                                fixedupalready = true;
                            }
                            buff.append(line).append(newline);
                        }
                    }
                    // This flag check stops a rerun from adding a second AC_APPENDM line.
                    if (!fixedupalready)
                    {
                        buff.append(AC_APPENDM).append(AC_APPENDU).append(newline);
                    }
                    // The reader is closed before FileWriter truncates the same path; the output
                    // always uses the platform line separator, whatever the input used.
                    reader.close();
                    FileWriter writer = new FileWriter(getInstallLocationPath() +"\\bin\\admin.config");
                    BufferedWriter out = new BufferedWriter(writer);
                    out.write(buff.toString());
                    out.close();
                }
            }
            return true; // do not give errors
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
            return false;
        }
    }

    /**
     * Drops every line containing AS_MATCHU and writes AS_UPDATE directly below each line starting
     * with AS_MATCH. Because AS_UPDATE itself contains AS_MATCHU, a rerun removes the line
     * inserted earlier and adds it back in the same place, so each anchor keeps exactly one copy
     * below it, and any other AS_MATCHU line in the file is removed.
     */
    public boolean fixupAdminServerFile()
    {
        try
        {
            File f = new File(getInstallLocationPath() + "\\bin\\debug\\adminserver.ncf");
            if (f.exists())
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
                if (reader != null)
                {
                     String line = null;
                     StringBuffer buff = new StringBuffer();
                     String newline = System.getProperty("line.separator");
                     while(( line = reader.readLine()) != null)
                     {
                         if (line.indexOf(AS_MATCHU) == -1)
                         {
                             buff.append(line).append(newline);
                         }
                         // This test comes after the copy above, so the inserted line lands just
                         // below its anchor line.
                         if(line.startsWith(AS_MATCH))
                         {
                                 buff.append(AS_UPDATE).append(newline);
                         }
                     }
                     reader.close();
                     FileWriter writer = new FileWriter(getInstallLocationPath() +"\\bin\\debug\\adminserver.ncf");
                     BufferedWriter out = new BufferedWriter(writer);
                     out.write(buff.toString());
                     out.close();
                 }
             }
             return true; // do not give errors.
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
            return false;
        }
    }

    /**
     * Uses the same drop-and-insert scheme as fixupAdminServerFile with SE_MATCHU and SE_UPDATE on
     * servletengine.ncf; SE_UPDATE contains SE_MATCHU, so a rerun leaves one inserted line below
     * each SE_MATCH line.
     */
    public boolean fixupServletEngineFile()
    {

        try
        {
            File f = new File(getInstallLocationPath() + "\\bin\\debug\\servletengine.ncf");
            if (f.exists())
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
                if (reader != null)
                {
                    String line = null;
                    StringBuffer buff = new StringBuffer();
                    String newline = System.getProperty("line.separator");
                    while((line= reader.readLine()) != null)
                    {
                        if (line.indexOf(SE_MATCHU) == -1)
                        {
                            buff.append(line).append(newline);
                        }
                        if (line.startsWith(SE_MATCH))
                        {
                                buff.append(SE_UPDATE).append(newline);
                        }
                    }
                    reader.close();
                    FileWriter writer = new FileWriter(getInstallLocationPath() +"\\bin\\debug\\servletengine.ncf");
                    BufferedWriter out = new BufferedWriter(writer);
                    out.write(buff.toString());
                    out.close();
                }
            }
            return true; // do not give errors.
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
            return false;
        }
    }

    /**
     * Replaces every home or root token on each line with the install path. Once replaced, the
     * tokens are gone, so reruns change nothing.
     */
    public boolean fixupXMLConfigFile()
    {
        try
        {
            File f = new File(getInstallLocationPath() + "\\bin\\XMLConfig.ncf");
            if (f.exists())
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
                if (reader != null)
                {
                    String line = null;
                    StringBuffer buff = new StringBuffer();
                    String newline = System.getProperty("line.separator");
                    int xmlMatch   = -1;
                    StringBuffer xmlbuff = null;
                    while((line = reader.readLine()) != null)
                    {
                        // The first home token splits the line; the tokens before and after it
                        // are replaced as well.
                        if ((xmlMatch = line.indexOf(XML_MATCH1)) != -1)
                        {
                            // A fresh buffer is built for each matching line, so no text carries
                            // over from an earlier line.
                            xmlbuff = new StringBuffer();
                            xmlbuff.append(line.substring(0,xmlMatch).replace(XML_MATCH2, getInstallLocationPath()));
                            // Only the home token gets backslashes: "sys:/was" becomes "sys:\was".
                            // The root token keeps the path as read.
                            xmlbuff.append(getInstallLocationPath().replace('/','\\'));
                            // With an install path of "sys:/was", the line
                            // "a$(WAS_HOME)b$(WAS_ROOT)c$(WAS_HOME)" becomes
                            // "asys:\wasbsys:/wascsys:\was".
                            xmlbuff.append(line.substring(xmlMatch + XML_MATCH1.length())
                                           .replace(XML_MATCH1, getInstallLocationPath().replace('/','\\'))
                                           .replace(XML_MATCH2, getInstallLocationPath()));
                            buff.append(xmlbuff.toString()).append(newline);
                        }
                        else
                        {
                            // Reached only by lines without a home token, so every root token here
                            // takes the path with its forward slashes; the first one splits the
                            // line and any later ones are replaced in the tail.
                            if ((xmlMatch = line.indexOf(XML_MATCH2)) != -1)
                            {
                                xmlbuff = new StringBuffer();
                                xmlbuff.append(line.substring(0,xmlMatch));
                                xmlbuff.append(getInstallLocationPath());
                                xmlbuff.append(line.substring(xmlMatch + XML_MATCH2.length()).replace(XML_MATCH2, getInstallLocationPath()));
                                buff.append(xmlbuff.toString()).append(newline);
                            }
                            else
                            {
                                buff.append(line).append(newline);
                            }
                        }
                    }
                    reader.close();
                    FileWriter writer = new FileWriter(getInstallLocationPath() +"\\bin\\XMLConfig.ncf");
                    BufferedWriter out = new BufferedWriter(writer);
                    out.write(buff.toString());
                    out.close();
                }
            }
            return true;
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
            return false;
        }
    }

    /**
     * Copies each line except stale block lines and the two NWD_DELETE lines, and writes the
     * NWD_UPDATEB to NWD_UPDATEE block after each line starting with NWD_MATCH. Old block lines
     * are dropped wherever they sit, so a rerun yields one fresh block per anchor instead of
     * duplicates. The path is fixed on the sys: volume, not built from the install directory.
     */
    public boolean fixupNVXWebDNFile()
    {
        try
        {
            File f = new File("sys:\\system\\nvxwebdn.ncf");
            if (f.exists())
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
                if (reader != null)
                {
                    String line = null;
                    StringBuffer buff = new StringBuffer();
                    String newline = System.getProperty("line.separator");
                    while((line = reader.readLine()) != null)
                    {
                        // The anchor test comes first, so an NWD_MATCH line is kept and followed
                        // by its block before the removal filter is consulted.
                        if (line.startsWith(NWD_MATCH))
                        {
                            buff.append(line).append(newline);
                            buff.append(NWD_UPDATEB).append(newline);
                            buff.append(NWD_UPDATE1).append(newline);
                            buff.append(NWD_UPDATE2).append(newline);
                            buff.append(NWD_UPDATEE).append(newline);
                        }
                        else if (!( line.startsWith(NWD_UPDATEB) ||
                                    line.startsWith(NWD_UPDATE1) ||
                                    line.startsWith(NWD_UPDATE2) ||
                                    line.startsWith(NWD_UPDATEE) ||
                                    line.startsWith(NWD_DELETE1) ||
                                    line.startsWith(NWD_DELETE2)))
                        {
                            buff.append(line).append(newline);
                        }
                    }
                    reader.close();
                    FileWriter writer = new FileWriter("sys:\\system\\nvxwebdn.ncf");
                    BufferedWriter out = new BufferedWriter(writer);
                    out.write(buff.toString());
                    out.close();
                }
            }
            return true; // do not give errors.
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
            return false;
        }
    }
}
