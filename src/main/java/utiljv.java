/**
 * Declares native methods bound to the utiljv library, which is loaded when the class is
 * initialized; copy and delete call only the static chmod and ignore its int result.
 */
public class utiljv
{
    static
    {
        // Because loading happens in class initialization, the first chmod call from copy or
        // delete loads the library, and an UnsatisfiedLinkError from that load propagates out of
        // their main.
        System.loadLibrary("utiljv");
    }
    public native void RunCommand(String s);
    public native boolean IsNLMLoaded(String s);
    public static native int GetNLMVersion(String s);
    public native int SetOSLanguageID(int i);
    public native String GetInternalNetNumber();
    public native int SetInternalNetNumber(String s);
    public native String GetFileServerName();
    public native int ResetFileServerName(String s);
    public native int ResetSetableParameterValue(String s);
    public native int SetSetableParameterValue(String s, String s1);
    public native long AdvertiseService(String s);
    public native int ShutdownAdvertising(long l);
    public static native int chmod(String path, int mode);
}
