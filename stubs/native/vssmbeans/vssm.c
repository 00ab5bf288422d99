/*
 * Stand-in for the video server's storage manager, the device behind the
 * beans of com.sun.broadcaster.vssmbeans (JNI library "vssmbeans"). It does
 * the device's work on plain files:
 * - the folder ROOT holds the content libraries: library "type/name" is the
 *   folder ROOT/type/name, and the libraries are the folders found there.
 *   ROOT is $VSSM_ROOT, else $TMPDIR/vssm (TMPDIR defaulting to /tmp);
 * - a clip is a file in its library's folder; its info (bit rate, duration,
 *   metadata level, type) is kept beside it, in .info/<clip>;
 * - each change to a clip is posted to the event queues of every open
 *   handle on its library;
 * - transfers copy between file:/path, tcp://host:port, vssm:///type/
 *   name/clip, and ftp:// or mav70:// URLs (ftp.c) at the given bit rate,
 *   until aborted or their handle is closed.
 * Times are VSSM times, 27 MHz ticks; event times are epoch nanoseconds.
 */
#include "vssm.h"
#include <dirent.h>
#include <errno.h>
#include <fcntl.h>
#include <limits.h>
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <sys/statvfs.h>
#include <time.h>
#include <unistd.h>

obj objs[MAXOBJ];
pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
char root[1024] = "/tmp/vssm";

#define MAXQ 256
typedef struct { jlong tod; int device, event; char info[256]; } event;
typedef struct {
    int used, closed, waiters;
    jlong owner;                /* handle of the object it listens to */
    int head, count, size;
    event *ring;
    pthread_cond_t cond;
} queue;
static queue queues[MAXQ];

#define CLIB_FN(f) Java_com_sun_broadcaster_vssmbeans_ContentLib_##f
#define HELPER_FN(f) Java_com_sun_broadcaster_vssmbeans_VssmHelper_##f
#define CLIB_ID 0

/*
 * Objects, handles, errors
 */
jlong obj_new(int kind)
{
    int i;
    for (i = 0; i < MAXOBJ; i++)
        if (objs[i].kind == 0) {
            memset(&objs[i], 0, sizeof(obj));
            objs[i].kind = kind;
            return i + 1;
        }
    return 0;
}

obj *obj_get(jlong handle)
{
    return (handle > 0 && handle <= MAXOBJ && objs[handle - 1].kind) ? &objs[handle - 1] : NULL;
}

jlong handle_of(JNIEnv *env, jobject bean)
{
    jclass cls = (*env)->GetObjectClass(env, bean);
    return (*env)->GetLongField(env, bean, (*env)->GetFieldID(env, cls, "mHandle", "J"));
}

void set_handle(JNIEnv *env, jobject bean, jlong handle)
{
    jclass cls = (*env)->GetObjectClass(env, bean);
    (*env)->SetLongField(env, bean, (*env)->GetFieldID(env, cls, "mHandle", "J"), handle);
}

jlong now_ns(void)
{
    struct timespec t;
    clock_gettime(CLOCK_REALTIME, &t);
    return t.tv_sec * 1000000000LL + t.tv_nsec;
}

/* throws the device's error major, if any; gives it back */
int check(JNIEnv *env, int major)
{
    static const char *what[] = { [FAILURE] = "failure", [INVALID_HANDLE] = "invalid handle",
        [INVALID_ARG] = "invalid argument", [SYSCALL_ERROR] = "system call failed",
        [ARG_NOTSUPP] = "argument not supported", [BUSY] = "device busy",
        [INTR] = "interrupted", [MCOP_UNREG] = "no such MCOP",
        [CLIB_UNREG] = "no such content library", [MC_EXISTS] = "clip exists",
        [MC_NEXISTS] = "no such clip" };
    jclass cls;

    if (major == 0)
        return 0;
    cls = (*env)->FindClass(env, "com/sun/broadcaster/vssmbeans/VSSMException");
    (*env)->Throw(env, (*env)->NewObject(env, cls,
        (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;SS)V"),
        (*env)->NewStringUTF(env, what[major] ? what[major] : "error"), (jshort) major, (jshort) 0));
    return major;
}

/* copies a Java string; 0 for null or one too long */
int jstr(JNIEnv *env, jstring s, char *buf, int size)
{
    const char *c;
    int ok;

    if (s == NULL)
        return 0;
    c = (*env)->GetStringUTFChars(env, s, NULL);
    ok = (int) strlen(c) < size;
    if (ok)
        strcpy(buf, c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return ok;
}

/*
 * Event queues: a ring per queue; an event goes to every queue whose owner
 * is the object, and a full ring drops its oldest event.
 */
static void push(queue *q, int device, int event_code, const char *info)
{
    event *e;

    if (q->count == q->size) {
        q->head = (q->head + 1) % q->size;
        q->count--;
    }
    e = &q->ring[(q->head + q->count++) % q->size];
    e->tod = now_ns();
    e->device = device;
    e->event = event_code;
    snprintf(e->info, sizeof(e->info), "%s", info ? info : "");
    pthread_cond_broadcast(&q->cond);
}

/* under lock */
void post(jlong handle, int device, int event_code, const char *info)
{
    int i;
    for (i = 0; i < MAXQ; i++)
        if (queues[i].used && !queues[i].closed && queues[i].owner == handle)
            push(&queues[i], device, event_code, info);
}

/* under lock: to every open handle on library type/name */
static void post_lib(const char *type, const char *name, int event_code, const char *clip)
{
    int i;
    for (i = 0; i < MAXOBJ; i++)
        if (objs[i].kind == K_CLIB && strcmp(objs[i].type, type) == 0 && strcmp(objs[i].name, name) == 0)
            post(i + 1, CLIB_ID, event_code, clip);
}

static void free_queue(queue *q)
{
    free(q->ring);
    pthread_cond_destroy(&q->cond);
    q->used = 0;
}

static queue *queue_of(JNIEnv *env, jobject eq)
{
    jlong h = handle_of(env, eq);
    return (h > 0 && h <= MAXQ && queues[h - 1].used) ? &queues[h - 1] : NULL;
}

JNIEXPORT jint JNICALL
HELPER_FN(createEventQueueHandle)(JNIEnv *env, jclass cls, jobject eq, jlong size)
{
    int i;

    pthread_mutex_lock(&lock);
    for (i = 0; i < MAXQ && queues[i].used; i++)
        ;
    if (i < MAXQ) {
        memset(&queues[i], 0, sizeof(queue));
        queues[i].used = 1;
        queues[i].size = size > 0 ? (int) size : 32;
        queues[i].ring = calloc(queues[i].size, sizeof(event));
        pthread_cond_init(&queues[i].cond, NULL);
    }
    pthread_mutex_unlock(&lock);
    if (i == MAXQ)
        return FAILURE;
    set_handle(env, eq, i + 1);
    return 0;
}

JNIEXPORT void JNICALL
Java_com_sun_broadcaster_vssmbeans_VssmBean_registerEventQueue0(JNIEnv *env, jobject bean,
    jobject eq, jlong mask, jbyteArray devices)
{
    jlong h = handle_of(env, bean);
    queue *q;

    pthread_mutex_lock(&lock);
    if ((q = queue_of(env, eq)) != NULL)
        q->owner = h;
    pthread_mutex_unlock(&lock);
    check(env, q == NULL ? INVALID_HANDLE : 0);
}

JNIEXPORT void JNICALL
Java_com_sun_broadcaster_vssmbeans_VssmBean_unregisterEventQueue0(JNIEnv *env, jobject bean, jobject eq)
{
    queue *q;

    pthread_mutex_lock(&lock);
    if ((q = queue_of(env, eq)) != NULL)
        q->owner = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_sun_broadcaster_vssmbeans_VssmBean_cleanupCookie0(JNIEnv *env, jobject bean)
{
}

/* timeout in milliseconds: 0 returns null at once when empty, Long.MAX_VALUE waits */
JNIEXPORT jobject JNICALL
Java_com_sun_broadcaster_vssmbeans_EventQueue_getEvent0(JNIEnv *env, jobject eq, jlong timeout)
{
    queue *q;
    event e;
    jlong deadline = now_ns() + (timeout < 1000000000LL ? timeout : 0) * 1000000;
    struct timespec until = { deadline / 1000000000, deadline % 1000000000 };
    jclass cls;
    jbyteArray info = NULL;

    pthread_mutex_lock(&lock);
    if ((q = queue_of(env, eq)) == NULL) {
        pthread_mutex_unlock(&lock);
        check(env, INTR);
        return NULL;
    }
    q->waiters++;
    while (!q->closed && q->count == 0 && timeout != 0) {
        if (timeout >= 1000000000LL)
            pthread_cond_wait(&q->cond, &lock);
        else if (pthread_cond_timedwait(&q->cond, &lock, &until) != 0)
            break;
    }
    q->waiters--;
    if (q->closed) {
        if (q->waiters == 0)
            free_queue(q);
        pthread_mutex_unlock(&lock);
        check(env, INTR);
        return NULL;
    }
    if (q->count == 0) {
        pthread_mutex_unlock(&lock);
        return NULL;
    }
    e = q->ring[q->head];
    q->head = (q->head + 1) % q->size;
    q->count--;
    pthread_mutex_unlock(&lock);

    if (e.info[0]) {
        info = (*env)->NewByteArray(env, strlen(e.info));
        (*env)->SetByteArrayRegion(env, info, 0, strlen(e.info), (jbyte *) e.info);
    }
    cls = (*env)->FindClass(env, "com/sun/broadcaster/vssmbeans/VssmEvent");
    return (*env)->NewObject(env, cls,
        (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/Object;JIILjava/lang/Object;Ljava/lang/Object;)V"),
        eq, e.tod, e.device, e.event, info, NULL);
}

JNIEXPORT void JNICALL
Java_com_sun_broadcaster_vssmbeans_EventQueue_flushEvents0(JNIEnv *env, jobject eq)
{
    queue *q;

    pthread_mutex_lock(&lock);
    if ((q = queue_of(env, eq)) != NULL)
        q->count = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_sun_broadcaster_vssmbeans_EventQueue_closeHandle(JNIEnv *env, jobject eq)
{
    queue *q;

    pthread_mutex_lock(&lock);
    if ((q = queue_of(env, eq)) != NULL) {
        q->closed = 1;
        pthread_cond_broadcast(&q->cond);
        if (q->waiters == 0)
            free_queue(q);
    }
    pthread_mutex_unlock(&lock);
}

/*
 * Library start
 */
JNIEXPORT void JNICALL
HELPER_FN(initializeLibrary0)(JNIEnv *env, jclass cls, jint logLevel)
{
    const char *r = getenv("VSSM_ROOT"), *tmp = getenv("TMPDIR");

    if (r != NULL && *r)
        snprintf(root, sizeof(root), "%s", r);
    else
        snprintf(root, sizeof(root), "%s/vssm", tmp != NULL && *tmp ? tmp : "/tmp");
    mkdir(root, 0755);
}

/*
 * Content libraries and clips
 */
typedef struct { long long bitRate, duration; int level; char type[128]; } clipinfo;

static void host(char *buf, int size)
{
    gethostname(buf, size);
    buf[size - 1] = 0;
    if (strchr(buf, '.'))
        *strchr(buf, '.') = 0;
}

static int hidden(const char *name)
{
    return name[0] == '.';
}

void clip_path(obj *o, const char *clip, char *buf)
{
    snprintf(buf, PATH_MAX, "%s/%s/%s/%s", root, o->type, o->name, clip);
}

static void info_path(obj *o, const char *clip, char *buf)
{
    snprintf(buf, PATH_MAX, "%s/%s/%s/.info/%s", root, o->type, o->name, clip);
}

static void read_info(const char *path, clipinfo *ci)
{
    FILE *f = fopen(path, "r");

    memset(ci, 0, sizeof(clipinfo));
    if (f == NULL)
        return;
    if (fscanf(f, "%lld %lld %d ", &ci->bitRate, &ci->duration, &ci->level) == 3
        && fgets(ci->type, sizeof(ci->type), f) != NULL)
        ci->type[strcspn(ci->type, "\n")] = 0;
    fclose(f);
}

static int write_info(const char *path, clipinfo *ci)
{
    char dir[PATH_MAX];
    FILE *f;

    snprintf(dir, sizeof(dir), "%s", path);
    *strrchr(dir, '/') = 0;
    mkdir(dir, 0755);
    if ((f = fopen(path, "w")) == NULL)
        return SYSCALL_ERROR;
    fprintf(f, "%lld %lld %d\n%s\n", ci->bitRate, ci->duration, ci->level, ci->type);
    fclose(f);
    return 0;
}

static jlong mtime_ns(struct stat *st)
{
    return st->st_mtim.tv_sec * 1000000000LL + st->st_mtim.tv_nsec;
}

/* a clip without a duration plays for its size at its bit rate, else at rate */
jlong clip_duration(obj *o, const char *clip, jlong rate)
{
    char path[PATH_MAX];
    struct stat st;
    clipinfo ci;

    clip_path(o, clip, path);
    if (stat(path, &st) != 0)
        return 0;
    info_path(o, clip, path);
    read_info(path, &ci);
    if (ci.bitRate > 0)
        rate = ci.bitRate;
    return ci.duration > 0 ? ci.duration : rate > 0 ? (jlong) (st.st_size * 8.0 * PCR / rate) : 0;
}

static jobject media_content(JNIEnv *env, obj *o, const char *clip)
{
    char path[PATH_MAX];
    struct stat st, ist;
    clipinfo ci;
    jclass cls;

    clip_path(o, clip, path);
    if (stat(path, &st) != 0 || !S_ISREG(st.st_mode))
        return NULL;
    info_path(o, clip, path);
    read_info(path, &ci);
    if (stat(path, &ist) != 0)
        ist = st;
    cls = (*env)->FindClass(env, "com/sun/broadcaster/vssmbeans/MediaContent");
    return (*env)->NewObject(env, cls,
        (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;Ljava/lang/String;JJJJJJJZIIIII)V"),
        (*env)->NewStringUTF(env, clip), (*env)->NewStringUTF(env, ci.type),
        (jlong) ci.bitRate, (jlong) ci.bitRate, (jlong) 0, clip_duration(o, clip, 0), (jlong) st.st_size,
        mtime_ns(&st), mtime_ns(&ist), JNI_FALSE,
        3 /* 29.97 fps */, 1 /* 48 kHz */, ci.level, 2 /* MPEG-2 MP@ML */, 2 /* MPEG-1 audio */);
}

static jint clamp(double v)
{
    return v > INT_MAX ? INT_MAX : (jint) v;
}

static jobject clib_id(JNIEnv *env, const char *type, const char *name)
{
    char path[PATH_MAX], h[256];
    struct statvfs fs;
    jclass cls = (*env)->FindClass(env, "com/sun/broadcaster/vssmbeans/ContentLibID");

    snprintf(path, sizeof(path), "%s/%s/%s", root, type, name);
    memset(&fs, 0, sizeof(fs));
    statvfs(path, &fs);
    host(h, sizeof(h));
    return (*env)->NewObject(env, cls,
        (*env)->GetMethodID(env, cls, "<init>",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;III)V"),
        (*env)->NewStringUTF(env, type), (*env)->NewStringUTF(env, name),
        (*env)->NewStringUTF(env, h), (jint) fs.f_frsize, clamp(fs.f_blocks),
        clamp((double) fs.f_blocks - fs.f_bfree));
}

static int visible(const struct dirent *e)
{
    return !hidden(e->d_name);
}

static int is_dir(const char *path)
{
    struct stat st;
    return stat(path, &st) == 0 && S_ISDIR(st.st_mode);
}

/* the objects of a list as a Java array of class cls, the nulls left out */
static jobjectArray array(JNIEnv *env, const char *cls, jobject *list, int n)
{
    int i, k = 0;
    jobjectArray a;

    for (i = 0; i < n; i++)
        k += list[i] != NULL;
    a = (*env)->NewObjectArray(env, k, (*env)->FindClass(env, cls), NULL);
    for (i = k = 0; i < n; i++)
        if (list[i] != NULL)
            (*env)->SetObjectArrayElement(env, a, k++, list[i]);
    free(list);
    return a;
}

JNIEXPORT jobjectArray JNICALL
HELPER_FN(enumContentLibs0)(JNIEnv *env, jclass cls)
{
    char path[PATH_MAX];
    struct dirent **types, **names;
    int nt = scandir(root, &types, visible, alphasort), nn, i, j, n = 0;
    jobject *list = NULL;

    for (i = 0; i < nt; i++) {
        snprintf(path, sizeof(path), "%s/%s", root, types[i]->d_name);
        nn = scandir(path, &names, visible, alphasort);
        for (j = 0; j < nn; j++) {
            snprintf(path, sizeof(path), "%s/%s/%s", root, types[i]->d_name, names[j]->d_name);
            if (is_dir(path)) {
                list = realloc(list, (n + 1) * sizeof(jobject));
                list[n++] = clib_id(env, types[i]->d_name, names[j]->d_name);
            }
            free(names[j]);
        }
        if (nn >= 0)
            free(names);
        free(types[i]);
    }
    if (nt >= 0)
        free(types);
    return array(env, "com/sun/broadcaster/vssmbeans/ContentLibID", list, n);
}

JNIEXPORT jint JNICALL
CLIB_FN(createIt)(JNIEnv *env, jobject lib, jstring jtype, jstring jname)
{
    char type[64], name[256], path[PATH_MAX];
    jlong h;

    if (!jstr(env, jtype, type, sizeof(type)) || !jstr(env, jname, name, sizeof(name))
        || hidden(type) || hidden(name) || strchr(type, '/') || strchr(name, '/'))
        return CLIB_UNREG;
    snprintf(path, sizeof(path), "%s/%s/%s", root, type, name);
    if (!is_dir(path))
        return CLIB_UNREG;
    pthread_mutex_lock(&lock);
    if ((h = obj_new(K_CLIB)) != 0) {
        strcpy(objs[h - 1].type, type);
        strcpy(objs[h - 1].name, name);
    }
    pthread_mutex_unlock(&lock);
    if (h == 0)
        return FAILURE;
    set_handle(env, lib, h);
    return 0;
}

JNIEXPORT void JNICALL
CLIB_FN(closeHandle)(JNIEnv *env, jobject lib)
{
    obj *o;

    pthread_mutex_lock(&lock);
    if ((o = obj_get(handle_of(env, lib))) != NULL)
        o->kind = 0;
    pthread_mutex_unlock(&lock);
    set_handle(env, lib, 0);
}

/* the library of the bean, copied; 0 or INVALID_HANDLE */
static int lib_of(JNIEnv *env, jobject lib, obj *copy)
{
    obj *o;
    int rc = INVALID_HANDLE;

    pthread_mutex_lock(&lock);
    if ((o = obj_get(handle_of(env, lib))) != NULL && o->kind == K_CLIB) {
        *copy = *o;
        rc = 0;
    }
    pthread_mutex_unlock(&lock);
    return rc;
}

int exists(obj *o, const char *clip)
{
    char path[PATH_MAX];
    struct stat st;

    clip_path(o, clip, path);
    return stat(path, &st) == 0 && S_ISREG(st.st_mode);
}

/*
 * The library of the bean and a clip name of the call, checked: 0 or the
 * error of a closed library, an invalid name, or a clip that is missing
 * (want 1) or there (want -1).
 */
static int clip_call(JNIEnv *env, jobject lib, jstring jclip, obj *o, char *clip, int want)
{
    if (lib_of(env, lib, o) != 0)
        return INVALID_HANDLE;
    if (!jstr(env, jclip, clip, 256) || clip[0] == 0 || hidden(clip) || strchr(clip, '/'))
        return INVALID_ARG;
    if (want == 1 && !exists(o, clip))
        return MC_NEXISTS;
    return want == -1 && exists(o, clip) ? MC_EXISTS : 0;
}

void post_change(obj *o, int event_code, const char *clip)
{
    pthread_mutex_lock(&lock);
    post_lib(o->type, o->name, event_code, clip);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jlong JNICALL
CLIB_FN(getMaxRate0)(JNIEnv *env, jobject lib)
{
    obj o;
    return check(env, lib_of(env, lib, &o)) ? 0 : 100000000; /* bits a second, the disk's */
}

JNIEXPORT jobjectArray JNICALL
CLIB_FN(enumMediaContents0)(JNIEnv *env, jobject lib)
{
    obj o;
    char path[PATH_MAX];
    struct dirent **names;
    int n, i;
    jobject *list;

    if (check(env, lib_of(env, lib, &o)))
        return NULL;
    snprintf(path, sizeof(path), "%s/%s/%s", root, o.type, o.name);
    n = scandir(path, &names, visible, alphasort);
    list = calloc(n > 0 ? n : 1, sizeof(jobject));
    (*env)->EnsureLocalCapacity(env, n + 16);
    for (i = 0; i < n; i++) {
        list[i] = media_content(env, &o, names[i]->d_name);
        free(names[i]);
    }
    if (n >= 0)
        free(names);
    return array(env, "com/sun/broadcaster/vssmbeans/MediaContent", list, n);
}

JNIEXPORT jobject JNICALL
CLIB_FN(getMediaContent0)(JNIEnv *env, jobject lib, jstring jclip)
{
    obj o;
    char clip[256];

    return check(env, clip_call(env, lib, jclip, &o, clip, 1)) ? NULL : media_content(env, &o, clip);
}

JNIEXPORT void JNICALL
CLIB_FN(setMediaContentInfo0)(JNIEnv *env, jobject lib, jstring jclip,
    jstring jtype, jlong bitRate, jlong duration)
{
    obj o;
    char clip[256], path[PATH_MAX];
    clipinfo ci;

    if (check(env, clip_call(env, lib, jclip, &o, clip, 1)))
        return;
    info_path(&o, clip, path);
    read_info(path, &ci);
    ci.bitRate = bitRate;
    ci.duration = duration;
    if (check(env, !jstr(env, jtype, ci.type, sizeof(ci.type)) || bitRate < 0 || duration < 0 ? INVALID_ARG : 0)
        || check(env, write_info(path, &ci)))
        return;
    post_change(&o, METADATA_CHANGED, clip);
}

JNIEXPORT void JNICALL
CLIB_FN(createMediaContent0)(JNIEnv *env, jobject lib, jstring jclip, jlong size)
{
    obj o;
    char clip[256], path[PATH_MAX];
    clipinfo ci = { 0 };

    if (check(env, clip_call(env, lib, jclip, &o, clip, -1)) || check(env, size < 0 ? INVALID_ARG : 0))
        return;
    clip_path(&o, clip, path);
    if (check(env, close(open(path, O_WRONLY | O_CREAT, 0644)) || truncate(path, size) ? SYSCALL_ERROR : 0))
        return;
    info_path(&o, clip, path);
    write_info(path, &ci);
    post_change(&o, CREATED, clip);
    post_change(&o, RESIZED, clip);
}

JNIEXPORT void JNICALL
CLIB_FN(deleteMediaContent0)(JNIEnv *env, jobject lib, jstring jclip)
{
    obj o;
    char clip[256], path[PATH_MAX];

    if (check(env, clip_call(env, lib, jclip, &o, clip, 1)))
        return;
    clip_path(&o, clip, path);
    if (check(env, unlink(path) ? SYSCALL_ERROR : 0))
        return;
    info_path(&o, clip, path);
    unlink(path);
    post_change(&o, REMOVED, clip);
}

JNIEXPORT void JNICALL
CLIB_FN(renameMediaContent0)(JNIEnv *env, jobject lib, jstring jold, jstring jnew)
{
    obj o;
    char from[256], to[256], p1[PATH_MAX], p2[PATH_MAX];

    if (check(env, clip_call(env, lib, jold, &o, from, 1)) || check(env, clip_call(env, lib, jnew, &o, to, -1)))
        return;
    clip_path(&o, from, p1);
    clip_path(&o, to, p2);
    if (check(env, rename(p1, p2) ? SYSCALL_ERROR : 0))
        return;
    info_path(&o, from, p1);
    info_path(&o, to, p2);
    rename(p1, p2);
    post_change(&o, RENAMED, to);
}

JNIEXPORT void JNICALL
CLIB_FN(resizeMediaContent0)(JNIEnv *env, jobject lib, jstring jclip, jlong size)
{
    obj o;
    char clip[256], path[PATH_MAX];

    if (check(env, clip_call(env, lib, jclip, &o, clip, 1)) || check(env, size < 0 ? INVALID_ARG : 0))
        return;
    clip_path(&o, clip, path);
    if (check(env, truncate(path, size) ? SYSCALL_ERROR : 0))
        return;
    post_change(&o, RESIZED, clip);
}

JNIEXPORT jobject JNICALL
CLIB_FN(getInfo0)(JNIEnv *env, jobject lib)
{
    obj o;
    return check(env, lib_of(env, lib, &o)) ? NULL : clib_id(env, o.type, o.name);
}

/* the metadata of the clip is made at once: its level is set */
JNIEXPORT void JNICALL
CLIB_FN(generateOMD)(JNIEnv *env, jobject lib, jstring jclip, jlong start, jint level)
{
    obj o;
    char clip[256], path[PATH_MAX];
    clipinfo ci;

    if (check(env, clip_call(env, lib, jclip, &o, clip, 1)))
        return;
    info_path(&o, clip, path);
    read_info(path, &ci);
    ci.level = level;
    write_info(path, &ci);
    post_change(&o, METADATA_CHANGED, clip);
}

/*
 * Transfers
 */
JNIEXPORT jlong JNICALL
HELPER_FN(openTransferHandle0)(JNIEnv *env, jclass cls)
{
    jlong h;

    pthread_mutex_lock(&lock);
    h = obj_new(K_XFER);
    pthread_mutex_unlock(&lock);
    check(env, h == 0 ? FAILURE : 0);
    return h;
}

JNIEXPORT void JNICALL
HELPER_FN(abortTransfer0)(JNIEnv *env, jclass cls, jlong h)
{
    obj *o;

    pthread_mutex_lock(&lock);
    if ((o = obj_get(h)) != NULL && o->kind == K_XFER)
        o->abort = 1;
    pthread_mutex_unlock(&lock);
    check(env, o == NULL ? INVALID_HANDLE : 0);
}

JNIEXPORT void JNICALL
HELPER_FN(closeTransferHandle0)(JNIEnv *env, jclass cls, jlong h)
{
    obj *o;

    pthread_mutex_lock(&lock);
    if ((o = obj_get(h)) != NULL && o->kind == K_XFER)
        o->kind = 0;
    pthread_mutex_unlock(&lock);
}

/* a clip URL vssm:///type/name/clip as its library and clip; 0 if it is none */
int clip_url(const char *url, obj *o, char *clip)
{
    char again[PATH_MAX];

    if (sscanf(url, "vssm:///%63[^/]/%255[^/]/%255[^/]", o->type, o->name, clip) != 3
        || hidden(o->type) || hidden(o->name) || hidden(clip))
        return 0;
    snprintf(again, sizeof(again), "vssm:///%s/%s/%s", o->type, o->name, clip);
    return strcmp(again, url) == 0;
}

/* opens one end of a transfer: a descriptor, or minus an error code; *ctl: its FTP control connection */
static int open_url(const char *url, int out, int *ctl)
{
    obj o;
    char clip[256], path[PATH_MAX], hostname[256], port[16];
    struct addrinfo hints, *ai;
    int fd;

    if (strncmp(url, "file:", 5) == 0) {
        for (url += 5; url[0] == '/' && url[1] == '/'; url++)
            ;
        fd = out ? open(url, O_WRONLY | O_CREAT | O_TRUNC, 0644) : open(url, O_RDONLY);
        return fd >= 0 ? fd : -(errno == ENOENT ? MC_NEXISTS : SYSCALL_ERROR);
    }
    if (clip_url(url, &o, clip)) {
        if (!exists(&o, clip))
            return -MC_NEXISTS;
        clip_path(&o, clip, path);
        fd = open(path, out ? O_WRONLY | O_TRUNC : O_RDONLY);
        return fd >= 0 ? fd : -SYSCALL_ERROR;
    }
    if (sscanf(url, "tcp://%255[^:/]:%15[0-9]", hostname, port) == 2) {
        memset(&hints, 0, sizeof(hints));
        hints.ai_socktype = SOCK_STREAM;
        if (getaddrinfo(hostname, port, &hints, &ai) != 0)
            return -INVALID_ARG;
        fd = socket(ai->ai_family, SOCK_STREAM, 0);
        if (fd >= 0 && connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) {
            close(fd);
            fd = -1;
        }
        freeaddrinfo(ai);
        return fd >= 0 ? fd : -SYSCALL_ERROR;
    }
    if (strncmp(url, "ftp://", 6) == 0 || strncmp(url, "mav70://", 8) == 0)
        return ftp_open(url, out, ctl);
    return -INVALID_ARG;
}

static void sleep_until(double t0, double seconds)
{
    double now = now_ns() / 1e9;
    if (t0 + seconds > now)
        usleep((useconds_t) ((t0 + seconds - now) * 1e6));
}

/*
 * Copies src to dst, from..to (VSSM time; 0 to: to the end) of a clip
 * source with a bit rate, else all of it, at rate bits a second (<= 0: at
 * once). Returns 0 or an error code.
 */
JNIEXPORT jint JNICALL
HELPER_FN(transferFile0)(JNIEnv *env, jclass cls, jstring jsrc, jlong from, jlong to,
    jstring jdst, jlong rate, jlong h)
{
    char src[PATH_MAX], dst[PATH_MAX], path[PATH_MAX], sclip[256], dclip[256], buf[65536];
    obj so, dob, *x;
    clipinfo ci;
    int in, out, rc = 0, chunk, ictl = -1, octl = -1;
    long long left = -1, done = 0;
    double t0 = now_ns() / 1e9;
    ssize_t n;

    if (!jstr(env, jsrc, src, sizeof(src)) || !jstr(env, jdst, dst, sizeof(dst)))
        return INVALID_ARG;
    if ((in = open_url(src, 0, &ictl)) < 0)
        return -in;
    if ((out = open_url(dst, 1, &octl)) < 0) {
        close(in);
        ftp_close(ictl);
        return -out;
    }
    memset(&ci, 0, sizeof(ci));
    if (clip_url(src, &so, sclip)) {
        info_path(&so, sclip, path);
        read_info(path, &ci);
        if (ci.bitRate > 0) {
            lseek(in, (off_t) (from / PCR * ci.bitRate / 8), SEEK_SET);
            if (to > from)
                left = (long long) ((to - from) / PCR * ci.bitRate / 8);
        }
    }
    chunk = rate > 0 && rate / 80 < (jlong) sizeof(buf) ? (int) (rate / 80) + 1 : (int) sizeof(buf);
    while (left != 0) {
        pthread_mutex_lock(&lock);
        x = obj_get(h);         /* an aborted or closed handle ends its transfer */
        rc = h != 0 && (x == NULL || x->kind != K_XFER || x->abort) ? INTR : 0;
        if (x != NULL && x->kind == K_XFER)
            x->abort = 0;
        pthread_mutex_unlock(&lock);
        if (rc)
            break;
        if ((n = read(in, buf, left > 0 && left < chunk ? left : chunk)) <= 0) {
            rc = n < 0 ? SYSCALL_ERROR : 0;
            break;
        }
        for (ssize_t w, off = 0; off < n; off += w)
            if ((w = write(out, buf + off, n - off)) <= 0) {
                rc = SYSCALL_ERROR;
                break;
            }
        if (rc)
            break;
        done += n;
        if (left > 0)
            left -= n;
        if (rate > 0)
            sleep_until(t0, done * 8.0 / rate);
    }
    close(in);
    close(out);
    ftp_close(ictl);
    ftp_close(octl);
    if (clip_url(dst, &dob, dclip)) {
        if (ci.bitRate > 0) {
            ci.duration = 0;
            info_path(&dob, dclip, path);
            write_info(path, &ci);
        }
        post_change(&dob, RESIZED, dclip);
    }
    return rc;
}
