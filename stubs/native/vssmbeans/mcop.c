/*
 * The media control objects (MCOPs) of the video server's stand-in (see
 * vssm.c), behind the Player and Recorder beans:
 * - the MCOPs are a fixed table; decoders and encoders are opened by name,
 *   one EXCLUSIVE open at a time, the others by a name pattern, one
 *   instance per open;
 * - a Player wires file sources -> splicer -> decoder; the decoder plays
 *   the splicer's armed ports in turn, each for its clip's duration (from
 *   the clip's info, or its size at its bit rate, or at DEFAULT_RATE),
 *   posting STARTED, SWITCHED between clips, then the splicer's and its
 *   own STOPPED;
 * - a Recorder wires encoder -> metadata generator -> file sink; the
 *   encoder appends MPEG-2 transport stream null packets to the sink's clip
 *   at its mux rate, for the segment's length or until stopped, posting
 *   STARTED and STOPPED.
 */
#include "vssm.h"
#include <errno.h>
#include <fcntl.h>
#include <fnmatch.h>
#include <limits.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define FN(cls, f) Java_com_sun_broadcaster_vssmbeans_##cls##_##f
#define DECODER_ID 0x4465636F
#define SPLICER_ID 0x53706C69
#define ENCODER_ID 0x456E636F
#define STARTED 3
#define STOPPED 4
#define SWITCHED 7
#define DEFAULT_RATE 6000000    /* bits a second */
#define FRAME 900900            /* one frame at 29.97 fps, in VSSM time */

enum { IDLE, SETUP, TEARDOWN, PLAY_OR_RECORD, PAUSE_OR_ERROR };  /* device states */

static struct { const char *type, *name; int status; } mcops[] = {
    { "Decoder", "SUNW.MPEG2.DECODER.0" }, { "Decoder", "SUNW.MPEG2.DECODER.1" },
    { "Encoder", "SUNW.MPEG2.ENCODER.0" }, { "Encoder", "SUNW.MPEG2.ENCODER.1" },
    { "Splicer", "SUNW.SPLICER.MCOP_SPLICER.0" }, { "FileSource", "SUNW.MPEG2.FILESRC.0" },
    { "FileSink", "SUNW.MPEG2.FILE_SINK.0" }, { "MetadataGenerator", "SUNW.MPEG2.OMDG_SLAVE.0" } };
#define NMCOPS (int) (sizeof(mcops) / sizeof(mcops[0]))

static const char *decoded[] = { "mpeg:/1/ss", "mpeg:/1/ves", "mpeg:/1/aes", "mpeg:/2/ps",
    "mpeg:/2/ts", "mpeg:/2/vpes", "mpeg:/2/apes", NULL };
static const char *encoded[] = { "mpeg:/2/ps", "mpeg:/2/ts", "mpeg:/2/vpes", "mpeg:/2/apes", NULL };

static pthread_cond_t wake = PTHREAD_COND_INITIALIZER;  /* a stop, switch or close */
static long serials;

/* a decoder or encoder */
static int master(int m)
{
    return mcops[m].type[0] == 'D' || mcops[m].type[0] == 'E';
}

static jlong now_pcr(void)
{
    return now_ns() / 1000 * 27;
}

/* the earlier of two VSSM times, 0 being never */
static jlong earliest(jlong a, jlong b)
{
    return a == 0 || (b != 0 && b < a) ? b : a;
}

/* under lock: waits until VSSM time t (0: a wake-up) */
static void sleep_to(jlong t)
{
    jlong ns = t / 27 * 1000;
    struct timespec ts = { ns / 1000000000, ns % 1000000000 };

    if (t == 0)
        pthread_cond_wait(&wake, &lock);
    else
        pthread_cond_timedwait(&wake, &lock, &ts);
}

/* under lock: the number of opens of MCOP m */
static int opens(int m)
{
    int i, n = 0;
    for (i = 0; i < MAXOBJ; i++)
        n += objs[i].kind == K_MCOP && objs[i].mcop == m;
    return n;
}

/* under lock: the open of handle h if it is still the one of serial */
static obj *alive(jlong h, long serial)
{
    obj *o = obj_get(h);
    return o != NULL && o->kind == K_MCOP && o->serial == serial ? o : NULL;
}

static obj *mcop_of(JNIEnv *env, jobject bean)
{
    obj *o = obj_get(handle_of(env, bean));
    return o != NULL && o->kind == K_MCOP ? o : NULL;
}

/* under lock: an event of a decoder or encoder goes to all its opens, another's to its own */
static void post_dev(obj *o, int device, int event)
{
    int i;
    for (i = 0; i < MAXOBJ; i++)
        if (&objs[i] == o || (objs[i].kind == K_MCOP && master(o->mcop) && objs[i].mcop == o->mcop))
            post(i + 1, device, event, NULL);
}

static jobject latency(JNIEnv *env, jlong transfer, jlong setup, jlong teardown)
{
    jclass cls = (*env)->FindClass(env, "com/sun/broadcaster/vssmbeans/LatencyInfo");
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(JJJ)V"),
        transfer, setup, teardown);
}

/*
 * Opening and wiring
 */
JNIEXPORT jobjectArray JNICALL
FN(VssmHelper, enumMCOPs0)(JNIEnv *env, jclass c)
{
    jclass cls = (*env)->FindClass(env, "com/sun/broadcaster/vssmbeans/McopID");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;Ljava/lang/String;ZZI)V");
    jobjectArray a = (*env)->NewObjectArray(env, NMCOPS, cls, NULL);
    int i, n;

    for (i = 0; i < NMCOPS; i++) {
        pthread_mutex_lock(&lock);
        n = opens(i);
        pthread_mutex_unlock(&lock);
        (*env)->SetObjectArrayElement(env, a, i, (*env)->NewObject(env, cls, init,
            (*env)->NewStringUTF(env, mcops[i].type), (*env)->NewStringUTF(env, mcops[i].name),
            JNI_FALSE, JNI_TRUE, n));
    }
    return a;
}

/*
 * Opens the first MCOP of the type whose name matches; a decoder or encoder
 * takes one EXCLUSIVE open (mode 0) at a time. 0 or an error.
 */
static int open_mcop(JNIEnv *env, jobject bean, const char *type, jstring jname, int mode)
{
    char name[256];
    int i, j, rc = MCOP_UNREG;
    jlong h = 0;

    if (!jstr(env, jname, name, sizeof(name)))
        return INVALID_ARG;
    pthread_mutex_lock(&lock);
    for (i = 0; i < NMCOPS; i++)
        if (strcmp(mcops[i].type, type) == 0 && fnmatch(name, mcops[i].name, 0) == 0)
            break;
    if (i < NMCOPS) {
        for (j = 0, rc = 0; j < MAXOBJ && mode == 0 && master(i); j++)
            if (objs[j].kind == K_MCOP && objs[j].mcop == i && objs[j].exclusive)
                rc = BUSY;
        if (rc == 0 && (h = obj_new(K_MCOP)) == 0)
            rc = FAILURE;
    }
    if (rc == 0) {
        objs[h - 1].mcop = i;
        objs[h - 1].exclusive = mode == 0;
        objs[h - 1].serial = ++serials;
        objs[h - 1].speed = 1;
        objs[h - 1].sw_port = -1;
    }
    pthread_mutex_unlock(&lock);
    if (rc == 0)
        set_handle(env, bean, h);
    return rc;
}

JNIEXPORT jint JNICALL FN(Decoder, createIt)(JNIEnv *env, jobject b, jstring n, jint mode)
{
    return open_mcop(env, b, "Decoder", n, mode);
}

JNIEXPORT jint JNICALL FN(Encoder, createIt)(JNIEnv *env, jobject b, jstring n, jint mode)
{
    return open_mcop(env, b, "Encoder", n, mode);
}

JNIEXPORT jint JNICALL FN(FileSource, createIt)(JNIEnv *env, jobject b, jstring n, jint mode)
{
    return open_mcop(env, b, "FileSource", n, mode);
}

JNIEXPORT jint JNICALL FN(FileSink, createIt)(JNIEnv *env, jobject b, jstring n, jint mode)
{
    return open_mcop(env, b, "FileSink", n, mode);
}

JNIEXPORT jint JNICALL FN(MetadataGenerator, createIt)(JNIEnv *env, jobject b, jstring n, jint mode)
{
    return open_mcop(env, b, "MetadataGenerator", n, mode);
}

JNIEXPORT jint JNICALL FN(Splicer, createIt)(JNIEnv *env, jobject b, jstring n, jint mode, jshort ports)
{
    int rc = ports < 1 || ports > MAXPORT ? INVALID_ARG : open_mcop(env, b, "Splicer", n, mode);
    obj *o;

    pthread_mutex_lock(&lock);
    if (rc == 0 && (o = mcop_of(env, b)) != NULL)
        o->nports = ports;
    pthread_mutex_unlock(&lock);
    return rc;
}

JNIEXPORT void JNICALL FN(McopBean, closeHandle)(JNIEnv *env, jobject b, jboolean isMaster)
{
    obj *o;

    pthread_mutex_lock(&lock);
    if ((o = mcop_of(env, b)) != NULL) {
        if (o->exclusive)
            mcops[o->mcop].status = IDLE;
        o->kind = 0;
        pthread_cond_broadcast(&wake);
    }
    pthread_mutex_unlock(&lock);
    set_handle(env, b, 0);
}

JNIEXPORT jstring JNICALL FN(McopBean, getType0)(JNIEnv *env, jobject b)
{
    obj *o = mcop_of(env, b);
    return check(env, o ? 0 : INVALID_HANDLE) ? NULL : (*env)->NewStringUTF(env, mcops[o->mcop].type);
}

JNIEXPORT jboolean JNICALL FN(McopBean, isShared0)(JNIEnv *env, jobject b)
{
    obj *o = mcop_of(env, b);
    return check(env, o ? 0 : INVALID_HANDLE) ? JNI_FALSE : !o->exclusive;
}

JNIEXPORT jint JNICALL FN(McopBean, refCount0)(JNIEnv *env, jobject b)
{
    obj *o;
    int n = 0;

    pthread_mutex_lock(&lock);
    if ((o = mcop_of(env, b)) != NULL)
        n = opens(o->mcop);
    pthread_mutex_unlock(&lock);
    check(env, o ? 0 : INVALID_HANDLE);
    return n;
}

/* a plug's handle is its MCOP's handle and its number */
static jint plug_handle(JNIEnv *env, jobject b, jobject plug, jint id)
{
    jlong h = handle_of(env, b);
    if (obj_get(h) == NULL || id < 0 || id >= MAXPORT)
        return INVALID_ARG;
    set_handle(env, plug, h * MAXPORT + id);
    return 0;
}

JNIEXPORT jint JNICALL FN(McopBean, setSinkPlugHandle0)(JNIEnv *env, jobject b, jobject plug, jint id)
{
    return plug_handle(env, b, plug, id);
}

JNIEXPORT jint JNICALL FN(McopBean, setSourcePlugHandle0)(JNIEnv *env, jobject b, jobject plug, jint id)
{
    return plug_handle(env, b, plug, id);
}

/* wires the plug into socket id */
static void wire(JNIEnv *env, jobject b, jint id, jobject plug)
{
    obj *o;

    pthread_mutex_lock(&lock);
    if ((o = mcop_of(env, b)) != NULL && id >= 0 && id < MAXPORT)
        o->link[id] = handle_of(env, plug) / MAXPORT;
    pthread_mutex_unlock(&lock);
    check(env, o == NULL ? INVALID_HANDLE : id < 0 || id >= MAXPORT ? INVALID_ARG : 0);
}

JNIEXPORT void JNICALL FN(McopBean, setSinkSocket0)(JNIEnv *env, jobject b, jint id, jobject plug)
{
    wire(env, b, id, plug);
}

JNIEXPORT void JNICALL FN(McopBean, setSourceSocket0)(JNIEnv *env, jobject b, jint id, jobject plug)
{
    wire(env, b, id, plug);
}

JNIEXPORT jshort JNICALL FN(McopBean, getNumberOfPlugs0)(JNIEnv *env, jobject b, jboolean sink)
{
    return 1;
}

JNIEXPORT jshort JNICALL FN(McopBean, getNumberOfSockets0)(JNIEnv *env, jobject b, jboolean source)
{
    obj *o = mcop_of(env, b);
    return o != NULL && o->nports > 0 ? o->nports : 1;
}

/* the stream types of a port: MPEG-2 forms where streams are encoded, all forms where decoded */
static const char **types_of(JNIEnv *env, jobject b)
{
    obj *o = mcop_of(env, b);
    const char *t = o ? mcops[o->mcop].type : "";
    return check(env, o ? 0 : INVALID_HANDLE) ? NULL
        : *t == 'E' || *t == 'M' || strcmp(t, "FileSink") == 0 ? encoded : decoded;
}

static jobjectArray stream_types(JNIEnv *env, jobject b)
{
    const char **t = types_of(env, b);
    int i, n = 0;
    jobjectArray a;

    while (t != NULL && t[n] != NULL)
        n++;
    a = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (i = 0; i < n; i++)
        (*env)->SetObjectArrayElement(env, a, i, (*env)->NewStringUTF(env, t[i]));
    return a;
}

static void set_stream_type(JNIEnv *env, jobject b, jstring jtype)
{
    const char **t = types_of(env, b);
    char type[64];

    if (t == NULL || check(env, jstr(env, jtype, type, sizeof(type)) ? 0 : INVALID_ARG))
        return;
    while (*t != NULL && strcmp(*t, type) != 0)
        t++;
    check(env, *t == NULL ? ARG_NOTSUPP : 0);
}

JNIEXPORT jobjectArray JNICALL FN(McopBean, getSupportedPlugStreamTypes)(JNIEnv *env, jobject b, jboolean s, jint id)
{
    return stream_types(env, b);
}

JNIEXPORT jobjectArray JNICALL FN(McopBean, getSupportedSocketStreamTypes)(JNIEnv *env, jobject b, jboolean s, jint id)
{
    return stream_types(env, b);
}

JNIEXPORT void JNICALL FN(McopBean, setPlugStreamType)(JNIEnv *env, jobject b, jboolean s, jint id, jstring t)
{
    set_stream_type(env, b, t);
}

JNIEXPORT void JNICALL FN(McopBean, setSocketStreamType)(JNIEnv *env, jobject b, jboolean s, jint id, jstring t)
{
    set_stream_type(env, b, t);
}

/*
 * Latencies: a decoder needs half a second to set up, an encoder a second
 * and a GOP; a file a tenth of a second to seek.
 */
JNIEXPORT jint JNICALL FN(MasterMcopBean, getLatencyParameter0)(JNIEnv *env, jobject b, jobject lp)
{
    jlong h = handle_of(env, b);
    if (obj_get(h) == NULL)
        return INVALID_HANDLE;
    set_handle(env, lp, h);
    return 0;
}

JNIEXPORT jobject JNICALL FN(McopBean, getLatencyInfo0)(JNIEnv *env, jobject b, jobject lp)
{
    obj *o = mcop_of(env, b);

    if (check(env, o ? 0 : INVALID_HANDLE))
        return NULL;
    if (*mcops[o->mcop].type == 'E')
        return latency(env, 15 * FRAME, 27000000 + 15 * FRAME, 15 * FRAME);
    return *mcops[o->mcop].type == 'D' ? latency(env, FRAME, 13500000, FRAME) : latency(env, 0, FRAME, 0);
}

/* the clip of a URL, checked; 0 or an error */
static int clip_of(JNIEnv *env, jstring jurl, char *url, obj *lib, char *clip)
{
    if (!jstr(env, jurl, url, 1024) || !clip_url(url, lib, clip))
        return INVALID_ARG;
    return exists(lib, clip) ? 0 : MC_NEXISTS;
}

JNIEXPORT jobject JNICALL FN(FileSource, getFileLatencyInfo0)(JNIEnv *env, jobject b, jobject lp,
    jstring jurl, jlong time, jboolean looping)
{
    char url[1024], clip[256];
    obj lib;
    return check(env, clip_of(env, jurl, url, &lib, clip)) ? NULL : latency(env, 0, 2700000, 0);
}

JNIEXPORT jobject JNICALL FN(FileSink, getFileLatencyInfo0)(JNIEnv *env, jobject b, jobject lp,
    jstring jurl, jlong time)
{
    char url[1024], clip[256];
    obj lib;
    return check(env, clip_of(env, jurl, url, &lib, clip)) ? NULL : latency(env, 0, 2700000, 0);
}

/*
 * Segments
 */
JNIEXPORT void JNICALL FN(FileSource, setInputFileSegment0)(JNIEnv *env, jobject b, jstring jurl,
    jlong from, jlong to, jlong strRate, jlong posRate, jboolean looping)
{
    char url[1024], clip[256];
    obj lib, *o;
    jlong d;

    if (check(env, clip_of(env, jurl, url, &lib, clip)))
        return;
    d = clip_duration(&lib, clip, DEFAULT_RATE);
    to = to > from && to < d ? to : d;
    if (check(env, from < 0 || from > to ? INVALID_ARG : 0))
        return;
    pthread_mutex_lock(&lock);
    if ((o = mcop_of(env, b)) != NULL) {
        strcpy(o->url, url);
        o->len = to - from;
    }
    pthread_mutex_unlock(&lock);
    check(env, o ? 0 : INVALID_HANDLE);
}

JNIEXPORT void JNICALL FN(FileSink, setOutputFileSegment0)(JNIEnv *env, jobject b, jstring jurl,
    jlong from, jlong to, jlong strRate, jlong posRate)
{
    char url[1024], clip[256];
    obj lib, *o;

    if (check(env, clip_of(env, jurl, url, &lib, clip)) || check(env, from < 0 || to < 0 ? INVALID_ARG : 0))
        return;
    pthread_mutex_lock(&lock);
    if ((o = mcop_of(env, b)) != NULL) {
        strcpy(o->url, url);
        o->len = to > from ? to - from : 0;
        o->written = 0;
    }
    pthread_mutex_unlock(&lock);
    check(env, o ? 0 : INVALID_HANDLE);
}

JNIEXPORT jlong JNICALL FN(FileSink, getBytesWritten0)(JNIEnv *env, jobject b)
{
    obj *o = mcop_of(env, b);
    return check(env, o ? 0 : INVALID_HANDLE) ? 0 : o->written;
}

/*
 * Splicer
 */
static void splice(JNIEnv *env, jobject b, int port, int arm, int reset, jlong switch_at)
{
    obj *o;
    int rc = 0;

    pthread_mutex_lock(&lock);
    if ((o = mcop_of(env, b)) == NULL || port < 0 || port >= o->nports)
        rc = o == NULL ? INVALID_HANDLE : INVALID_ARG;
    else if (reset) {
        memset(o->armed, 0, sizeof(o->armed));
        o->port = port;
        o->sw_port = -1;
    } else if (arm >= 0)
        o->armed[port] = arm;
    else {
        o->sw_port = port;
        o->sw_time = switch_at ? switch_at : now_pcr();
        pthread_cond_broadcast(&wake);
    }
    pthread_mutex_unlock(&lock);
    check(env, rc);
}

JNIEXPORT void JNICALL FN(Splicer, setMode0)(JNIEnv *env, jobject b, jint mode, jint option, jshort start)
{
    splice(env, b, start, -1, 1, 0);
}

JNIEXPORT void JNICALL FN(Splicer, setupPort0)(JNIEnv *env, jobject b, jshort port)
{
    splice(env, b, port, 1, 0, 0);
}

JNIEXPORT void JNICALL FN(Splicer, teardownPort0)(JNIEnv *env, jobject b, jshort port)
{
    splice(env, b, port, 0, 0, 0);
}

JNIEXPORT void JNICALL FN(Splicer, switchAt0)(JNIEnv *env, jobject b, jshort port, jlong time)
{
    splice(env, b, port, -1, 0, time);
}

/*
 * Decoder: streamAt0 starts a thread that plays the splicer's armed ports
 */
typedef struct { jlong dec, splicer; long serial, sp_serial; jlong start; } playing;

/* under lock: the first armed port from p on, ascending and looping; -1 if none */
static int armed_from(obj *sp, int p)
{
    int i;
    for (i = 0; i < sp->nports; i++)
        if (sp->armed[(p + i) % sp->nports])
            return (p + i) % sp->nports;
    return -1;
}

static int stopped(obj *o)
{
    return o->stop != 0 && now_pcr() >= o->stop;
}

static void *play(void *arg)
{
    playing p = *(playing *) arg;
    obj *d, *sp, *fs;
    jlong end;
    int port;

    free(arg);
    pthread_mutex_lock(&lock);
    while ((d = alive(p.dec, p.serial)) != NULL && !stopped(d) && now_pcr() < p.start)
        sleep_to(earliest(p.start, d->stop));
    if (d != NULL && !stopped(d) && (sp = alive(p.splicer, p.sp_serial)) != NULL) {
        mcops[d->mcop].status = PLAY_OR_RECORD;
        post_dev(d, DECODER_ID, STARTED);
        for (port = armed_from(sp, sp->port); port >= 0; ) {
            fs = obj_get(sp->link[port]);
            end = now_pcr() + (jlong) ((fs ? fs->len : 0) / d->speed);
            sp->port = port;
            while ((d = alive(p.dec, p.serial)) != NULL && (sp = alive(p.splicer, p.sp_serial)) != NULL
                   && !stopped(d) && now_pcr() < end && !(sp->sw_port >= 0 && now_pcr() >= sp->sw_time))
                sleep_to(earliest(end, earliest(d->stop, sp->sw_port >= 0 ? sp->sw_time : 0)));
            if (d == NULL || sp == NULL)
                break;
            sp->armed[port] = 0;
            port = stopped(d) ? -1 : sp->sw_port >= 0 && sp->armed[sp->sw_port] ? sp->sw_port
                : armed_from(sp, (port + 1) % sp->nports);
            sp->sw_port = -1;
            if (port >= 0)
                post_dev(sp, SPLICER_ID, SWITCHED);
        }
        if (sp != NULL)
            post_dev(sp, SPLICER_ID, STOPPED);
        if (d != NULL) {
            post_dev(d, DECODER_ID, STOPPED);
            mcops[d->mcop].status = IDLE;
        }
    }
    if ((d = alive(p.dec, p.serial)) != NULL)
        d->running = 0;
    pthread_cond_broadcast(&wake);
    pthread_mutex_unlock(&lock);
    return NULL;
}

static void stream(JNIEnv *env, jobject b, jlong start, jlong stop)
{
    obj *d;
    playing *p = malloc(sizeof(playing));
    pthread_t t;
    int rc = 0;

    pthread_mutex_lock(&lock);
    if ((d = mcop_of(env, b)) == NULL || start < 0 || stop < 0)
        rc = d == NULL ? INVALID_HANDLE : INVALID_ARG;
    else if (d->running)
        rc = BUSY;
    else {
        *p = (playing) { handle_of(env, b), d->link[0], d->serial, 0, start };
        p->sp_serial = obj_get(d->link[0]) ? obj_get(d->link[0])->serial : 0;
        d->stop = stop;
        d->running = 1;
        if (pthread_create(&t, NULL, play, p) == 0)
            pthread_detach(t);
        else
            rc = FAILURE, d->running = 0;
    }
    pthread_mutex_unlock(&lock);
    if (rc)
        free(p);
    check(env, rc);
}

JNIEXPORT void JNICALL FN(Decoder, streamAt0)(JNIEnv *env, jobject b, jlong start, jlong stop)
{
    stream(env, b, start, stop);
}

JNIEXPORT void JNICALL FN(Decoder, variableStreamAt0)(JNIEnv *env, jobject b, jlong start, jlong timeOfSpeed)
{
    stream(env, b, start, 0);
}

/* stops at VSSM time t, or now (0): then returns once stopped */
static void stop_at(JNIEnv *env, jobject b, jlong t)
{
    jlong h = handle_of(env, b);
    obj *o;
    int rc;

    pthread_mutex_lock(&lock);
    o = mcop_of(env, b);
    rc = o == NULL ? INVALID_HANDLE : t < 0 ? INVALID_ARG : 0;
    if (rc == 0) {
        o->stop = t ? t : now_pcr();
        pthread_cond_broadcast(&wake);
        while (t == 0 && (o = obj_get(h)) != NULL && o->running)
            pthread_cond_wait(&wake, &lock);
    }
    pthread_mutex_unlock(&lock);
    check(env, rc);
}

JNIEXPORT void JNICALL FN(Decoder, stopAt0)(JNIEnv *env, jobject b, jlong t)
{
    stop_at(env, b, t);
}

/* enters SETUP unless running */
static void preroll(JNIEnv *env, jobject b, jlong t)
{
    obj *o;

    pthread_mutex_lock(&lock);
    if ((o = mcop_of(env, b)) != NULL && t >= 0 && !o->running)
        mcops[o->mcop].status = SETUP;
    pthread_mutex_unlock(&lock);
    check(env, o == NULL ? INVALID_HANDLE : t < 0 ? INVALID_ARG : 0);
}

JNIEXPORT void JNICALL FN(Decoder, prerollAt0)(JNIEnv *env, jobject b, jlong t, jlong ms, jboolean seek)
{
    preroll(env, b, t);
}

JNIEXPORT void JNICALL FN(Decoder, jog0)(JNIEnv *env, jobject b, jlong t)
{
    preroll(env, b, t);
}

JNIEXPORT void JNICALL FN(Decoder, setSpeed0)(JNIEnv *env, jobject b, jfloat speed)
{
    obj *o;

    pthread_mutex_lock(&lock);
    if ((o = mcop_of(env, b)) != NULL && speed > 0)
        o->speed = speed;
    pthread_mutex_unlock(&lock);
    check(env, o == NULL ? INVALID_HANDLE : speed > 0 ? 0 : INVALID_ARG);
}

JNIEXPORT jint JNICALL FN(Decoder, getStatus0)(JNIEnv *env, jobject b)
{
    obj *o = mcop_of(env, b);
    return o ? mcops[o->mcop].status : PAUSE_OR_ERROR;     /* 4: error */
}

/* setters of a format or level: the device takes values in [lo, hi] */
#define SETTER(cls, f, jt, lo, hi) JNIEXPORT void JNICALL FN(cls, f)(JNIEnv *env, jobject b, jt v) \
    { check(env, mcop_of(env, b) == NULL ? INVALID_HANDLE : v < lo || v > hi ? INVALID_ARG : 0); }
SETTER(Decoder, setInputTimecodeFormat0, jint, 0, 1)
SETTER(Decoder, setOutputVideoFormat0, jint, 0, 5)
SETTER(Decoder, setOutputAudioFormat0, jint, 0, 2)
SETTER(Decoder, setOutputTimecodeFormat0, jint, 0, 1)
SETTER(Decoder, setOutputAudioLevel0, jfloat, -100, 100)
SETTER(Encoder, setInputVideoFormat0, jint, 0, 5)
SETTER(Encoder, setInputAudioFormat0, jint, 0, 2)
SETTER(Encoder, setInputTimecodeFormat0, jint, 0, 1)
SETTER(Encoder, setInputAudioLevel0, jfloat, -100, 100)
SETTER(Encoder, setAudioSamplingRate0, jint, 0, 2)
SETTER(Encoder, setVideoFrameRate0, jint, 0, 7)
SETTER(Encoder, setAudioCompressionRate0, jlong, 0, 1000000)
SETTER(Encoder, setVideoCompressionRate0, jlong, 0, 50000000)

/* setters that report no error: the encoder takes what it can */
JNIEXPORT void JNICALL FN(Encoder, setGOPSize0)(JNIEnv *env, jobject b, jint v) { }
JNIEXPORT void JNICALL FN(Encoder, setGOPNumOfB0)(JNIEnv *env, jobject b, jint v) { }
JNIEXPORT void JNICALL FN(Encoder, setGOPIsOpen0)(JNIEnv *env, jobject b, jboolean v) { }
JNIEXPORT void JNICALL FN(Encoder, setAudioProfile0)(JNIEnv *env, jobject b, jint v) { }
JNIEXPORT void JNICALL FN(Encoder, setVideoProfile0)(JNIEnv *env, jobject b, jint v) { }
JNIEXPORT void JNICALL FN(MetadataGenerator, setMetadataLevel0)(JNIEnv *env, jobject b, jint v) { }

/*
 * Encoder
 */
JNIEXPORT jint JNICALL FN(Encoder, getStatus0)(JNIEnv *env, jobject b)
{
    obj *o = mcop_of(env, b);
    return o ? mcops[o->mcop].status : PAUSE_OR_ERROR + 1;  /* 5: error */
}

JNIEXPORT void JNICALL FN(Encoder, setMuxCompressionRate0)(JNIEnv *env, jobject b, jlong rate)
{
    obj *o;

    pthread_mutex_lock(&lock);
    if ((o = mcop_of(env, b)) != NULL && rate >= 0 && rate <= 100000000)
        o->rate = rate;
    pthread_mutex_unlock(&lock);
    check(env, o == NULL ? INVALID_HANDLE : rate < 0 || rate > 100000000 ? INVALID_ARG : 0);
}

/* the VSSM time today of a time-of-day timecode */
static jlong tod(jlong timecode)
{
    jlong day = 86400 * (jlong) PCR;
    return timecode < 0 || timecode >= day ? -1 : now_pcr() / day * day + timecode;
}

/*
 * Records from start (0: now) for length (0: the segment's, or until
 * stopped): appends transport stream null packets to the file sink's clip
 * at the mux rate, and returns when done.
 */
static void record(JNIEnv *env, jobject b, jlong start, jlong length)
{
    static char packets[188 * 64];
    obj *e, *s = NULL, lib;
    char clip[256], path[PATH_MAX];
    jlong h = handle_of(env, b), sink, rate, recorded = 0, t, due;
    long serial, sink_serial;
    int fd = -1, rc = 0, n;

    pthread_mutex_lock(&lock);
    if ((e = mcop_of(env, b)) == NULL || start < 0 || length < 0)
        rc = e == NULL ? INVALID_HANDLE : INVALID_ARG;
    else if (e->running)
        rc = BUSY;
    else if (obj_get(e->link[0]) == NULL || (s = obj_get(obj_get(e->link[0])->link[0])) == NULL
             || !clip_url(s->url, &lib, clip))
        rc = INVALID_ARG;
    else {
        clip_path(&lib, clip, path);
        if ((fd = open(path, O_WRONLY | O_APPEND)) < 0)
            rc = SYSCALL_ERROR;
    }
    if (rc) {
        pthread_mutex_unlock(&lock);
        check(env, rc);
        return;
    }
    for (int i = 0; i < (int) sizeof(packets); i += 188)
        memcpy(packets + i, "\x47\x1f\xff\x10", 4), memset(packets + i + 4, 0xff, 184);
    serial = e->serial;
    sink = s - objs + 1;
    sink_serial = s->serial;
    e->running = 1;
    e->stop = e->pause_until = 0;
    s->written = 0;
    length = earliest(length, s->len);
    rate = e->rate ? e->rate : DEFAULT_RATE;
    while ((e = alive(h, serial)) != NULL && !stopped(e) && now_pcr() < start)
        sleep_to(earliest(start, e->stop));
    if (e != NULL && !stopped(e)) {
        mcops[e->mcop].status = PLAY_OR_RECORD;
        post_dev(e, ENCODER_ID, STARTED);
    }
    while ((e = alive(h, serial)) != NULL && !stopped(e) && (length == 0 || recorded < length)) {
        t = now_pcr();
        sleep_to(earliest(t + PCR / 10, earliest(e->stop, length ? t + length - recorded : 0)));
        if ((e = alive(h, serial)) == NULL || (s = alive(sink, sink_serial)) == NULL)
            break;
        if (e->pause_until != 0 && now_pcr() >= e->pause_from && now_pcr() < e->pause_until) {
            mcops[e->mcop].status = PAUSE_OR_ERROR;
            continue;
        }
        mcops[e->mcop].status = PLAY_OR_RECORD;
        recorded += now_pcr() - t;
        if (length && recorded > length)
            recorded = length;
        due = (jlong) (rate / 8.0 * recorded / PCR) / 188 * 188 - s->written;
        for (; due > 0 && (n = write(fd, packets, due < (jlong) sizeof(packets) ? due : sizeof(packets))) > 0; due -= n)
            s->written += n;
    }
    close(fd);
    if ((e = alive(h, serial)) != NULL) {
        post_dev(e, ENCODER_ID, STOPPED);
        mcops[e->mcop].status = IDLE;
        e->running = 0;
    }
    pthread_cond_broadcast(&wake);
    pthread_mutex_unlock(&lock);
    post_change(&lib, RESIZED, clip);
}

JNIEXPORT void JNICALL FN(Encoder, streamAt0)(JNIEnv *env, jobject b, jlong start, jlong length)
{
    record(env, b, start, length);
}

JNIEXPORT void JNICALL FN(Encoder, streamOn0)(JNIEnv *env, jobject b, jlong timecode, jlong length)
{
    record(env, b, tod(timecode), length);
}

JNIEXPORT void JNICALL FN(Encoder, prerollAt0)(JNIEnv *env, jobject b, jlong t, jlong ms)
{
    preroll(env, b, t);
}

static void pause_at(JNIEnv *env, jobject b, jlong start, jlong length)
{
    obj *o;

    pthread_mutex_lock(&lock);
    if ((o = mcop_of(env, b)) != NULL && start >= 0 && length >= 0) {
        o->pause_from = start ? start : now_pcr();
        o->pause_until = length ? o->pause_from + length : LLONG_MAX;
    }
    pthread_mutex_unlock(&lock);
    check(env, o == NULL ? INVALID_HANDLE : start < 0 || length < 0 ? INVALID_ARG : 0);
}

JNIEXPORT void JNICALL FN(Encoder, pauseAt0)(JNIEnv *env, jobject b, jlong start, jlong length)
{
    pause_at(env, b, start, length);
}

JNIEXPORT void JNICALL FN(Encoder, pauseOn0)(JNIEnv *env, jobject b, jlong timecode, jlong length)
{
    pause_at(env, b, tod(timecode), length);
}

JNIEXPORT void JNICALL FN(Encoder, stopAt0)(JNIEnv *env, jobject b, jlong t)
{
    stop_at(env, b, t);
}

JNIEXPORT void JNICALL FN(Encoder, stopOn0)(JNIEnv *env, jobject b, jlong timecode)
{
    stop_at(env, b, tod(timecode));
}
