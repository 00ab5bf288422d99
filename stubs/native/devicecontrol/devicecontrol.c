/*
 * Stand-in for the tape-deck control library behind
 * com.sun.broadcaster.vtrbeans.VtrImpl (library "devicecontrol"), which
 * drives VTRs over RS-422. No deck is attached here: each handle that
 * doAddDevice returns is one simulated deck holding a 2-hour tape. Its
 * position moves with time at the speed of its mode (play and record in real
 * time, 29.97 frames a second; fast forward and rewind at ten times that;
 * shuttle at the given multiple; stop, still and pauses not at all), stops at
 * either end of the tape and at the end of a played segment. Timecodes are
 * NTSC non-drop (30 frame labels a second). The "...At" commands act at once;
 * play-at first searches to its timecode. Motion after eject or power off
 * fails with DeviceCtrlException. Status calls without a handle answer for the
 * deck added last.
 */
#include <jni.h>
#include <pthread.h>
#include <time.h>

#define MAX_DECKS 64
#define FPS 29.97                       /* tape speed in play */
#define TAPE_FRAMES (2 * 3600 * 30)     /* 2 hours of timecode */

/* DeviceMode values */
#define M_STOP 0x1
#define M_PAUSE 0x2
#define M_PLAY 0x4
#define M_RECORD 0x8
#define M_RECORD_PAUSE 0xA
#define M_FAST_FORWARD 0x10
#define M_REWIND 0x20

typedef struct {
    int used;
    int mode;
    double pos;         /* frames from the start of the tape */
    double speed;       /* frames per second, negative backwards */
    double t0;          /* when pos was last brought up to date */
    double segEnd;      /* where a played segment stops, or -1 */
    double counter0;    /* position where the counter reads zero */
    int power, tape;
} deck;

static deck decks[MAX_DECKS + 1];       /* handle = index, 0 = none */
static int last = 0;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static double now(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

static void throwDC(JNIEnv *env, const char *msg)
{
    jclass cls = (*env)->FindClass(env, "com/sun/broadcaster/vtrbeans/DeviceCtrlException");
    if (cls != NULL)
        (*env)->ThrowNew(env, cls, msg);
}

static void setMotion(deck *d, int mode, double speed)
{
    d->mode = mode;
    d->speed = speed;
    d->segEnd = -1;
}

/* brings the position up to the present */
static void advance(deck *d)
{
    double t = now();
    d->pos += d->speed * (t - d->t0);
    d->t0 = t;
    if (d->segEnd >= 0 && d->speed > 0 && d->pos >= d->segEnd) {
        d->pos = d->segEnd;
        setMotion(d, M_STOP, 0);
    }
    if (d->pos < 0 || d->pos > TAPE_FRAMES) {
        d->pos = d->pos < 0 ? 0 : TAPE_FRAMES;
        setMotion(d, M_STOP, 0);
    }
}

/* the deck of handle h, brought up to date, or NULL with an exception thrown */
static deck *find(JNIEnv *env, jint h)
{
    if (h < 1 || h > MAX_DECKS || !decks[h].used) {
        throwDC(env, "device is not opened");
        return NULL;
    }
    advance(&decks[h]);
    return &decks[h];
}

/* the deck of handle h if it can move tape */
static deck *ready(JNIEnv *env, jint h)
{
    deck *d = find(env, h);
    if (d != NULL && (!d->power || !d->tape)) {
        throwDC(env, "deck is off or has no tape");
        return NULL;
    }
    return d;
}

static int toFrames(JNIEnv *env, jobject tc, double *frames)
{
    jclass cls;
    if (tc == NULL) {
        throwDC(env, "timecode can not be null");
        return 0;
    }
    cls = (*env)->GetObjectClass(env, tc);
    *frames = (((*env)->GetIntField(env, tc, (*env)->GetFieldID(env, cls, "hours", "I")) * 60
                + (*env)->GetByteField(env, tc, (*env)->GetFieldID(env, cls, "minutes", "B"))) * 60
               + (*env)->GetByteField(env, tc, (*env)->GetFieldID(env, cls, "seconds", "B"))) * 30
              + (*env)->GetByteField(env, tc, (*env)->GetFieldID(env, cls, "frames", "B"));
    return 1;
}

static jobject newTimecode(JNIEnv *env, double pos)
{
    jclass tcc = (*env)->FindClass(env, "com/sun/videobeans/util/Timecode");
    jclass typec = (*env)->FindClass(env, "com/sun/videobeans/util/TimecodeType");
    jmethodID fromInt;
    jobject type;
    long f = (long) (pos < 0 ? -pos : pos);     /* a counter short of its zero reads as the distance */
    if (tcc == NULL || typec == NULL
        || (fromInt = (*env)->GetStaticMethodID(env, typec, "fromInt", "(I)Lcom/sun/videobeans/util/TimecodeType;")) == NULL)
        return NULL;
    type = (*env)->CallStaticObjectMethod(env, typec, fromInt, 0 /* NTSC non-drop */);
    if ((*env)->ExceptionCheck(env))
        return NULL;
    return (*env)->NewObject(env, tcc,
        (*env)->GetMethodID(env, tcc, "<init>", "(Lcom/sun/videobeans/util/TimecodeType;IBBB)V"),
        type, (jint) (f / 108000), (jbyte) (f / 1800 % 60), (jbyte) (f / 30 % 60), (jbyte) (f % 30));
}

static jobject newWithInt(JNIEnv *env, const char *name, jint value)
{
    jclass cls = (*env)->FindClass(env, name);
    if (cls == NULL)
        return NULL;
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(I)V"), value);
}

JNIEXPORT jint JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_doDevInit(JNIEnv *env, jclass cls)
{
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_doAddDevice(JNIEnv *env, jobject self, jstring name,
    jstring devName, jstring logicDevName, jstring protocol, jstring param)
{
    int h;
    pthread_mutex_lock(&lock);
    for (h = 1; h <= MAX_DECKS && decks[h].used; h++)
        ;
    if (h > MAX_DECKS) {
        h = 0;
    } else {
        deck fresh = { 1, M_STOP, 0, 0, now(), -1, 0, 1, 1 };
        decks[h] = fresh;
        last = h;
    }
    pthread_mutex_unlock(&lock);
    return h;
}

JNIEXPORT void JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_doCleanItUp(JNIEnv *env, jobject self, jint h)
{
    deck *d;
    pthread_mutex_lock(&lock);
    if ((d = find(env, h)) != NULL)
        d->used = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_motionCtrl(JNIEnv *env, jobject self, jobject at,
    jint motion, jint h, jint targetType)
{
    deck *d;
    double target;
    pthread_mutex_lock(&lock);
    if ((d = ready(env, h)) == NULL) {
        pthread_mutex_unlock(&lock);
        return;
    }
    switch (motion) {
    case 0x1: case 0x0:         /* STOP(_AT) */
        setMotion(d, M_STOP, 0);
        break;
    case 0x5:                   /* PLAY_AT: search, then play */
        if (!toFrames(env, at, &target))
            break;
        d->pos = target;
        /* fall through */
    case 0x4:                   /* PLAY */
        setMotion(d, M_PLAY, FPS);
        break;
    case 0x8: case 0x9:         /* RECORD(_AT) */
        setMotion(d, M_RECORD, FPS);
        break;
    case 0xA: case 0x900:       /* RECORD_PAUSE(_AT) */
        setMotion(d, M_RECORD_PAUSE, 0);
        break;
    case 0x10: case 0xB:        /* FAST_FORWARD(_AT) */
        setMotion(d, M_FAST_FORWARD, 10 * FPS);
        break;
    case 0x20: case 0x30:       /* REWIND(_AT) */
        setMotion(d, M_REWIND, -10 * FPS);
        break;
    case 0x500: case 0x600:     /* STILL(_AT) */
        setMotion(d, M_PAUSE, 0);
        break;
    case 0x500000: case 0x600000:       /* FRAME_FORWARD(_AT) */
        d->pos = (long) d->pos + 1;
        setMotion(d, M_PAUSE, 0);
        break;
    case 0x700000: case 0x800000:       /* FRAME_REVERSE(_AT) */
        d->pos = (long) d->pos - 1;
        setMotion(d, M_PAUSE, 0);
        break;
    case 0x900000: case 0x1000000:      /* FRAME_RECORD(_AT): record one frame */
        d->pos = (long) d->pos + 1;
        setMotion(d, M_RECORD_PAUSE, 0);
        break;
    default:
        throwDC(env, "motion not supported");
    }
    advance(d);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_seekTime(JNIEnv *env, jobject self, jobject at,
    jint mediaId, jobject timecode, jint mode, jint h, jint targetType)
{
    deck *d;
    double target;
    pthread_mutex_lock(&lock);
    if ((d = ready(env, h)) != NULL && toFrames(env, timecode, &target)) {
        d->pos = target;
        setMotion(d, M_PAUSE, 0);
        advance(d);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_doPlaySegment(JNIEnv *env, jobject self, jobject at,
    jobject start, jobject stop, jint mode, jint h, jint targetType)
{
    deck *d;
    double from, to;
    pthread_mutex_lock(&lock);
    if ((d = ready(env, h)) != NULL && toFrames(env, start, &from) && toFrames(env, stop, &to)) {
        d->pos = from;
        setMotion(d, M_PLAY, FPS);
        d->segEnd = to > from ? to : from;
        advance(d);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_doShuttle(JNIEnv *env, jobject self, jint speed, jint h)
{
    deck *d;
    pthread_mutex_lock(&lock);
    if ((d = ready(env, h)) != NULL)
        setMotion(d, speed > 0 ? M_FAST_FORWARD : speed < 0 ? M_REWIND : M_PAUSE, speed * FPS);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_generalCtrlFn(JNIEnv *env, jobject self, jint value,
    jint cmd, jint h)
{
    deck *d;
    pthread_mutex_lock(&lock);
    if ((d = find(env, h)) == NULL) {
        pthread_mutex_unlock(&lock);
        return;
    }
    if (cmd == 1537) {                  /* POWER_ON */
        d->power = 1;
    } else if (!d->power) {
        throwDC(env, "deck is off");
    } else {
        switch (cmd) {
        case 1538:                      /* POWER_OFF */
            setMotion(d, M_STOP, 0);
            d->power = 0;
            break;
        case 1539:                      /* EJECT */
            setMotion(d, M_STOP, 0);
            d->tape = 0;
            break;
        case 1540:                      /* RESET_COUNTER */
            d->counter0 = (long) d->pos;
            break;
        case 1541: case 1542: case 1543:        /* EEMODE_ON, EEMODE_OFF, OSD_SET: no picture here */
        case 1544: case 1545:           /* STILL_ADJUST, SLOW_ADJUST: no slow or trick replay here */
            break;
        default:
            throwDC(env, "command not supported");
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jobject JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_doGetMode(JNIEnv *env, jobject self, jint h)
{
    deck *d;
    int mode = 0;
    pthread_mutex_lock(&lock);
    if ((d = find(env, h)) != NULL)
        mode = d->mode;
    pthread_mutex_unlock(&lock);
    return d == NULL ? NULL : newWithInt(env, "com/sun/broadcaster/vtrbeans/DeviceMode", mode);
}

JNIEXPORT jobject JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_mediaStatus(JNIEnv *env, jobject self, jint h, jint cmd)
{
    deck *d;
    double pos = 0;
    pthread_mutex_lock(&lock);
    if ((d = ready(env, h)) != NULL) {
        if (cmd == 132 || cmd == 136)           /* GET_TIME, GET_POSITION_TIME_CODE */
            pos = d->pos;
        else if (cmd == 133 || cmd == 137)      /* GET_COUNTER, GET_POSITION_COUNTER */
            pos = (long) d->pos - d->counter0;
        else
            throwDC(env, "status not supported");
    }
    pthread_mutex_unlock(&lock);
    return (*env)->ExceptionCheck(env) ? NULL : newTimecode(env, pos);
}

JNIEXPORT jint JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_getDeviceStatus(JNIEnv *env, jobject self, jint cmd)
{
    deck *d;
    int v = 0;
    pthread_mutex_lock(&lock);
    if ((d = find(env, last)) != NULL) {
        if (cmd == 130)                 /* GET_POWER_STATUS */
            v = d->power;
        else if (cmd == 134)            /* GET_MEDIA_INFO: is a tape in */
            v = d->tape;
        else
            throwDC(env, "status not supported");
    }
    pthread_mutex_unlock(&lock);
    return v;
}

JNIEXPORT jobject JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_doGetDeviceInfo(JNIEnv *env, jobject self)
{
    deck *d;
    pthread_mutex_lock(&lock);
    d = find(env, last);
    pthread_mutex_unlock(&lock);
    return d == NULL ? NULL : newWithInt(env, "com/sun/broadcaster/vtrbeans/DeviceType", 1 /* TRANSPORT */);
}

JNIEXPORT jobject JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_doGetMediaTrackInfo(JNIEnv *env, jobject self)
{
    jclass cls;
    deck *d;
    pthread_mutex_lock(&lock);
    d = ready(env, last);
    pthread_mutex_unlock(&lock);
    if (d == NULL || (cls = (*env)->FindClass(env, "com/sun/broadcaster/vtrbeans/MediaTrackInfo")) == NULL)
        return NULL;
    /* the simulated tape carries video, stereo audio and timecode */
    return (*env)->NewObject(env, cls,
        (*env)->GetMethodID(env, cls, "<init>", "(ZZLcom/sun/broadcaster/vtrbeans/AudioType;Z)V"),
        JNI_TRUE, JNI_TRUE, newWithInt(env, "com/sun/broadcaster/vtrbeans/AudioType", 1 /* STEREO */),
        JNI_TRUE);
}

JNIEXPORT jobject JNICALL
Java_com_sun_broadcaster_vtrbeans_VtrImpl_doGetDeviceStatus(JNIEnv *env, jobject self)
{
    jclass cls;
    deck *d;
    int mode = 0, offline = 0;
    pthread_mutex_lock(&lock);
    if ((d = find(env, last)) != NULL) {
        mode = d->mode;
        offline = !d->power;
    }
    pthread_mutex_unlock(&lock);
    if (d == NULL || (cls = (*env)->FindClass(env, "com/sun/broadcaster/vtrbeans/DeviceStatus")) == NULL)
        return NULL;
    return (*env)->NewObject(env, cls,
        (*env)->GetMethodID(env, cls, "<init>", "(Lcom/sun/broadcaster/vtrbeans/DeviceMode;ZLcom/sun/broadcaster/vtrbeans/Time;Lcom/sun/broadcaster/vtrbeans/DeviceType;)V"),
        newWithInt(env, "com/sun/broadcaster/vtrbeans/DeviceMode", mode), offline ? JNI_TRUE : JNI_FALSE,
        NULL, newWithInt(env, "com/sun/broadcaster/vtrbeans/DeviceType", 1 /* TRANSPORT */));
}
