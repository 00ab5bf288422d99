/*
 * Shared part of the stand-in for the video server's storage manager
 * (JNI library "vssmbeans"): the device's objects, its event queues, its
 * errors and its clips. See vssm.c and mcop.c.
 */
#include <jni.h>
#include <pthread.h>

/* majors of com.sun.broadcaster.vssmbeans.VSSMException */
enum { FAILURE = 1, INVALID_HANDLE = 3, INVALID_ARG = 4, SYSCALL_ERROR = 9,
       ARG_NOTSUPP = 13, BUSY = 14, INTR = 16, MCOP_UNREG = 18,
       CLIB_UNREG = 20, MC_EXISTS = 21, MC_NEXISTS = 22 };

enum { CREATED = 1, REMOVED, RENAMED, RESIZED, METADATA_CHANGED };  /* clip events */

#define PCR 27000000.0          /* VSSM time ticks a second */

enum { K_CLIB = 1, K_XFER, K_MCOP };    /* kinds of device object */

#define MAXPORT 8

typedef struct obj {
    int kind;                   /* 0: free slot */
    char type[64], name[256];   /* content library type/name */
    volatile int abort;         /* transfer: abortTransfer0 was called */
    /* an open MCOP */
    int mcop, exclusive;        /* its entry in the MCOP table; opened EXCLUSIVE */
    long serial;                /* tells this open from a later one in the same slot */
    jlong link[MAXPORT];        /* sockets: the MCOP whose plug is wired in */
    int nports, port, armed[MAXPORT], sw_port;  /* splicer; sw_port: switch to */
    jlong sw_time;
    char url[1024];             /* file source, file sink: the clip of the segment */
    jlong len, written;         /* its length (VSSM time); bytes written to it */
    jlong rate, stop, pause_from, pause_until;  /* encoder, decoder */
    float speed;
    int running;
} obj;

#define MAXOBJ 256
extern obj objs[MAXOBJ];
extern pthread_mutex_t lock;    /* guards objs, queues and their rings */
extern char root[1024];         /* folder of the content libraries */

jlong obj_new(int kind);        /* the handle of a new object, 0 if full */
obj *obj_get(jlong handle);     /* NULL unless the handle is in use */
jlong handle_of(JNIEnv *env, jobject bean);
void set_handle(JNIEnv *env, jobject bean, jlong handle);
void post(jlong handle, int device, int event, const char *info);
jlong now_ns(void);
int check(JNIEnv *env, int major);
int jstr(JNIEnv *env, jstring s, char *buf, int size);

/* clips: lib holds the library's type and name */
int clip_url(const char *url, obj *lib, char *clip);   /* vssm:///type/name/clip */
int exists(obj *lib, const char *clip);
void clip_path(obj *lib, const char *clip, char *buf);
jlong clip_duration(obj *lib, const char *clip, jlong rate);
void post_change(obj *lib, int event, const char *clip);

/* transfer ends ftp:// and mav70:// (ftp.c) */
int ftp_open(const char *url, int out, int *ctl);
void ftp_close(int ctl);
