/*
 * Stand-in for the native part of com.sun.videobeans.util.Log (library "log"):
 * hands the messages that Log sends to the system logger, syslog(3).
 * Level 1 is an error, 2 a warning, 3 a notice, 4 info, higher levels debug.
 */
#include <jni.h>
#include <syslog.h>

static int sysLogLevel = 0;

static int priority(int level)
{
    switch (level) {
    case 0:
    case 1: return LOG_ERR;
    case 2: return LOG_WARNING;
    case 3: return LOG_NOTICE;
    case 4: return LOG_INFO;
    default: return LOG_DEBUG;
    }
}

JNIEXPORT void JNICALL
Java_com_sun_videobeans_util_Log_setSysLogLevel0(JNIEnv *env, jclass cls, jint level)
{
    if (sysLogLevel <= 0 && level > 0)
        openlog("videobeans", LOG_PID, LOG_USER);
    else if (sysLogLevel > 0 && level <= 0)
        closelog();
    sysLogLevel = level;
}

JNIEXPORT void JNICALL
Java_com_sun_videobeans_util_Log_writeToSysLog0(JNIEnv *env, jclass cls, jint level, jstring msg)
{
    const char *s;

    if (msg == NULL)
        return;
    s = (*env)->GetStringUTFChars(env, msg, NULL);
    if (s == NULL)
        return;
    syslog(priority(level), "%s", s);
    (*env)->ReleaseStringUTFChars(env, msg, s);
}
