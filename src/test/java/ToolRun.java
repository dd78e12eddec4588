/*
 * Starts each tool as a separate java process and captures its stdout, stderr and exit code. It
 * also gives tests small UTF-8 file helpers.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs a tool as its user does: a child java process working in the given folder. */
class ToolRun
{
    final int exit;
    final String out;
    final String err;

    ToolRun(File dir, String tool, String... args) throws Exception
    {
        // Classpath and library path are made absolute against the test's own working folder,
        // because the child runs in dir, where target would not resolve.
        List<String> command = new ArrayList<>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", new File("target/classes").getAbsolutePath(),
            "-Djava.library.path=" + new File("target").getAbsolutePath(), tool));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).directory(dir).start();
        out = text(process.getInputStream());
        err = text(process.getErrorStream());
        // Both streams are read to their end before waiting, so out and err are complete once the
        // constructor returns.
        exit = process.waitFor();
    }

    private static String text(InputStream in) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int count;
        while ((count = in.read(buf)) > 0)
            bytes.write(buf, 0, count);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    static void write(File file, String content) throws Exception
    {
        // Creates missing parent folders, so a path like src/sub/b.txt can be written in one call.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
