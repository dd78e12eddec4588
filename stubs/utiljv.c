/*
 * Stand-in for the native library utiljv, which the server's OS side provided and which can't be
 * had here. It holds only the member the project calls, utiljv.chmod, and hands it to this
 * machine's chmod.
 */
#include <jni.h>
#include <sys/stat.h>

JNIEXPORT jint JNICALL Java_utiljv_chmod(JNIEnv *env, jclass cls, jstring jpath, jint mode)
{
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    int result = chmod(path, (mode_t) mode);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return result;
}
