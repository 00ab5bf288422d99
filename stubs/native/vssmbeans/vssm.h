/*
 * Shared part of the stand-in for the video server's storage manager
 * (JNI library "vssmbeans"): the device's objects, its event queues and
 * its errors. See vssm.c.
 */
#include <jni.h>
#include <pthread.h>

/* majors of com.sun.broadcaster.vssmbeans.VSSMException */
enum { FAILURE = 1, INVALID_HANDLE = 3, INVALID_ARG = 4, SYSCALL_ERROR = 9,
       ARG_NOTSUPP = 13, BUSY = 14, INTR = 16, MCOP_UNREG = 18,
       CLIB_UNREG = 20, MC_EXISTS = 21, MC_NEXISTS = 22 };

#define PCR 27000000.0          /* VSSM time ticks a second */

enum { K_CLIB = 1, K_XFER };    /* kinds of device object */

typedef struct obj {
    int kind;                   /* 0: free slot */
    char type[64], name[256];   /* content library type/name */
    volatile int abort;         /* transfer: abortTransfer0 was called */
} obj;

#define MAXOBJ 256
extern obj objs[MAXOBJ];
extern pthread_mutex_t lock;    /* guards objs, queues and their rings */
extern char root[1024];          /* folder of the content libraries */

jlong obj_new(int kind);        /* the handle of a new object, 0 if full */
obj *obj_get(jlong handle);     /* NULL unless the handle is in use */
jlong handle_of(JNIEnv *env, jobject bean);
void set_handle(JNIEnv *env, jobject bean, jlong handle);
void post(jlong handle, int device, int event, const char *info);
jlong now_ns(void);
int check(JNIEnv *env, int major);
int jstr(JNIEnv *env, jstring s, char *buf, int size);
