/*
 * Stand-in for the native library utiljv, which the server's OS side provided and which can't be
 * had here. It holds only the member the project calls, utiljv.chmod, and hands it to this
 * machine's chmod.
 */
#include <jni.h>
#include <sys/stat.h>

JNIEXPORT jint JNICALL Java_utiljv_chmod(JNIEnv *env, jclass cls, jstring s, jint i)
{
    const char *path = (*env)->GetStringUTFChars(env, s, NULL);
    int result = chmod(path, (mode_t) i);
    (*env)->ReleaseStringUTFChars(env, s, path);
    return result;
}
