/*
 * Stand-in for the native library libacceleratecoreproxy.so, which the device build ships.
 * NativeMgr.nativeInvoke hands it one command line (its first word is the optimizer's path);
 * this stand-in runs that command line through the shell and waits for it.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT void JNICALL
Java_com_daldato_acceleratecore_tool_impl_NativeMgr_nativeInvoke(JNIEnv *env, jobject self, jstring cmd)
{
    const char *line;

    if (cmd == NULL)
        return;
    line = (*env)->GetStringUTFChars(env, cmd, NULL);
    if (line == NULL)
        return;
    system(line);
    (*env)->ReleaseStringUTFChars(env, cmd, line);
}
