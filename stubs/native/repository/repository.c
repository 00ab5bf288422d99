/*
 * Stand-in for the native configuration repository behind
 * com.sun.videobeans.util.MCRepository (library "repository"): keeps the
 * properties as "key=value" lines in the file that setRepositoryLocation0
 * names, read when the location is set and written again on every change.
 * A newline or backslash in a value is kept as \n or \\.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct prop {
    char *key;
    char *value;
    struct prop *next;
} prop;

static prop *props = NULL;
static char *location = NULL;

static void throwAccess(JNIEnv *env, const char *msg)
{
    jclass cls = (*env)->FindClass(env, "com/sun/videobeans/util/RepositoryAccessException");
    if (cls != NULL)
        (*env)->ThrowNew(env, cls, msg);
}

static prop **find(const char *key)
{
    prop **p;
    for (p = &props; *p != NULL; p = &(*p)->next)
        if (strcmp((*p)->key, key) == 0)
            break;
    return p;
}

static void put(const char *key, const char *value)
{
    prop **p = find(key);
    if (*p == NULL) {
        *p = calloc(1, sizeof(prop));
        (*p)->key = strdup(key);
    } else {
        free((*p)->value);
    }
    (*p)->value = strdup(value);
}

static void removeKey(const char *key)
{
    prop **p = find(key);
    prop *gone = *p;
    if (gone == NULL)
        return;
    *p = gone->next;
    free(gone->key);
    free(gone->value);
    free(gone);
}

static int save(void)
{
    FILE *f;
    prop *p;
    const char *c;

    if (location == NULL)
        return 0;
    if ((f = fopen(location, "w")) == NULL)
        return -1;
    for (p = props; p != NULL; p = p->next) {
        fprintf(f, "%s=", p->key);
        for (c = p->value; *c; c++) {
            if (*c == '\n')
                fputs("\\n", f);
            else if (*c == '\\')
                fputs("\\\\", f);
            else
                fputc(*c, f);
        }
        fputc('\n', f);
    }
    return fclose(f);
}

static void load(FILE *f)
{
    char *line = NULL, *eq, *r, *w;
    size_t n = 0;
    ssize_t len;

    while ((len = getline(&line, &n, f)) > 0) {
        if (line[len - 1] == '\n')
            line[len - 1] = '\0';
        if ((eq = strchr(line, '=')) == NULL)
            continue;
        *eq = '\0';
        for (r = w = eq + 1; *r; r++, w++) {
            if (*r == '\\' && r[1] != '\0')
                *w = (*++r == 'n') ? '\n' : *r;
            else
                *w = *r;
        }
        *w = '\0';
        put(line, eq + 1);
    }
    free(line);
}

JNIEXPORT void JNICALL
Java_com_sun_videobeans_util_MCRepository_setRepositoryLocation0(JNIEnv *env, jobject self, jstring file)
{
    const char *s = (*env)->GetStringUTFChars(env, file, NULL);
    FILE *f;

    if (s == NULL)
        return;
    free(location);
    location = strdup(s);
    (*env)->ReleaseStringUTFChars(env, file, s);
    if ((f = fopen(location, "r")) != NULL) {
        load(f);
        fclose(f);
    }
}

JNIEXPORT jstring JNICALL
Java_com_sun_videobeans_util_MCRepository_getProperty0(JNIEnv *env, jobject self, jstring key)
{
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    prop *p;

    if (k == NULL)
        return NULL;
    p = *find(k);
    (*env)->ReleaseStringUTFChars(env, key, k);
    return (p == NULL) ? NULL : (*env)->NewStringUTF(env, p->value);
}

JNIEXPORT void JNICALL
Java_com_sun_videobeans_util_MCRepository_setProperty0(JNIEnv *env, jobject self, jstring key, jstring value)
{
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    const char *v = (*env)->GetStringUTFChars(env, value, NULL);

    if (k != NULL && v != NULL)
        put(k, v);
    if (k != NULL)
        (*env)->ReleaseStringUTFChars(env, key, k);
    if (v != NULL)
        (*env)->ReleaseStringUTFChars(env, value, v);
    if (save() != 0)
        throwAccess(env, location);
}

JNIEXPORT void JNICALL
Java_com_sun_videobeans_util_MCRepository_removeProperty0(JNIEnv *env, jobject self, jstring key)
{
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);

    if (k == NULL)
        return;
    removeKey(k);
    (*env)->ReleaseStringUTFChars(env, key, k);
    if (save() != 0)
        throwAccess(env, location);
}
