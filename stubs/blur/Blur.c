/*
 * Stand-in for the native renderer "Blur" (libBlur.so) that GLESRendererNative loads. It draws
 * nothing: it keeps the state that the Java side reads back (instance ids, scene offset, object
 * and frame counts) and writes one line for each call, the method's name and its arguments as
 * name=value, to stderr and, where the environment variable BLUR_LOG names a file, to that file.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define FN(name) Java_com_CytaBex_blurengine_GLESRendererNative_##name

enum { ACTION_DOWN = 1, ACTION_MOVE = 2, ACTION_UP = 3, SENSOR_CHANGED = 4 };

typedef struct {
    int width, height;
    int objects, frames;
    int dragging;
    float lastX, offset;
    jboolean sceneObjectsCreated;
} Instance;

static Instance *instances;
static int instanceCount;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_mutex_t logLock = PTHREAD_MUTEX_INITIALIZER;

/* Callers hold lock; an id that getInstanceID never gave is a fault of the caller. */
static Instance *instance(int id)
{
    if (id < 0 || id >= instanceCount) {
        fprintf(stderr, "Blur: unknown instance %d\n", id);
        abort();
    }
    return &instances[id];
}

static void say(const char *format, ...)
{
    char line[4096];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    pthread_mutex_lock(&logLock);
    fprintf(stderr, "%s\n", line);
    const char *path = getenv("BLUR_LOG");
    if (path && *path) {
        FILE *log = fopen(path, "a");
        if (log) {
            fprintf(log, "%s\n", line);
            fclose(log);
        }
    }
    pthread_mutex_unlock(&logLock);
}

/* Writes the floats of an array as a,b,c into text. */
static const char *floats(JNIEnv *env, jfloatArray array, char *text, size_t size)
{
    text[0] = 0;
    if (!array)
        return text;
    jsize length = (*env)->GetArrayLength(env, array);
    jfloat *values = (*env)->GetFloatArrayElements(env, array, NULL);
    size_t used = 0;
    for (jsize i = 0; i < length && used < size; i++)
        used += snprintf(text + used, size - used, i ? ",%g" : "%g", values[i]);
    (*env)->ReleaseFloatArrayElements(env, array, values, JNI_ABORT);
    return text;
}

/* Reads an int field of obj, or gives 0 where it has none. */
static int intField(JNIEnv *env, jobject obj, const char *name, int *found)
{
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I");
    *found = field != NULL;
    if (!field) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    return (*env)->GetIntField(env, obj, field);
}

JNIEXPORT jint JNICALL FN(getInstanceID)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    instances = realloc(instances, sizeof(Instance) * (instanceCount + 1));
    memset(&instances[instanceCount], 0, sizeof(Instance));
    int id = instanceCount++;
    say("getInstanceID id=%d", id);
    pthread_mutex_unlock(&lock);
    return id;
}

JNIEXPORT void JNICALL FN(ReleaseInstanceID)(JNIEnv *env, jobject self, jint id)
{
    say("ReleaseInstanceID instance=%d", id);
}

JNIEXPORT void JNICALL FN(onSurfaceCreated)(JNIEnv *env, jobject self, jint id, jobject gl, jobject config)
{
    pthread_mutex_lock(&lock);
    instance(id)->frames = 0;
    say("onSurfaceCreated instance=%d", id);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(onSurfaceChanged)(JNIEnv *env, jobject self, jint id, jobject gl, jint width, jint height)
{
    pthread_mutex_lock(&lock);
    instance(id)->width = width;
    instance(id)->height = height;
    say("onSurfaceChanged instance=%d width=%d height=%d", id, width, height);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(onDrawFrame)(JNIEnv *env, jobject self, jint id, jobject gl)
{
    pthread_mutex_lock(&lock);
    if (++instance(id)->frames == 1)
        say("onDrawFrame instance=%d frame=1", id);
    pthread_mutex_unlock(&lock);
    /* A display shows a frame every 16 ms; a device's buffer swap waits for it. */
    usleep(16000);
}

JNIEXPORT void JNICALL FN(SurfaceDestroyed)(JNIEnv *env, jobject self, jint id)
{
    pthread_mutex_lock(&lock);
    say("SurfaceDestroyed instance=%d frames=%d", id, instance(id)->frames);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(onProcessEvent)(JNIEnv *env, jobject self, jint id, jint event, jfloatArray info)
{
    char text[1024];
    floats(env, info, text, sizeof text);
    pthread_mutex_lock(&lock);
    Instance *in = instance(id);
    if (event == SENSOR_CHANGED) {
        say("onProcessEvent instance=%d userEvent=%d values=%s", id, event, text);
    } else {
        float x = 0;
        (*env)->GetFloatArrayRegion(env, info, 0, 1, &x);
        if (event == ACTION_DOWN) {
            in->dragging = 1;
        } else if (event == ACTION_MOVE && in->dragging && in->width > 0) {
            /* Dragging to the left moves the scene to the right, within 0..1. */
            in->offset += (in->lastX - x) / in->width;
            in->offset = in->offset < 0 ? 0 : in->offset > 1 ? 1 : in->offset;
        } else if (event == ACTION_UP) {
            in->dragging = 0;
        }
        in->lastX = x;
        say("onProcessEvent instance=%d userEvent=%d values=%s offset=%g", id, event, text, in->offset);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(createFPSController)(JNIEnv *env, jobject self, jint id, jint updatesPerSecond)
{
    say("createFPSController instance=%d updatesPerSecond=%d", id, updatesPerSecond);
}

JNIEXPORT void JNICALL FN(createColorAnimator)(JNIEnv *env, jobject self, jint id, jfloat step, jint srcColor, jint dstColor)
{
    say("createColorAnimator instance=%d step=%g srcColor=%d dstColor=%d", id, step, srcColor, dstColor);
}

JNIEXPORT void JNICALL FN(createOffsetAnimator)(JNIEnv *env, jobject self, jint id, jfloatArray values, jfloat step, jfloat factor, jint elements)
{
    char text[1024];
    say("createOffsetAnimator instance=%d values=%s step=%g factor=%g elements=%d",
        id, floats(env, values, text, sizeof text), step, factor, elements);
}

JNIEXPORT void JNICALL FN(SendTextPointBuffer)(JNIEnv *env, jobject self, jint id, jint pointArrayID, jfloatArray points)
{
    say("SendTextPointBuffer instance=%d pointArrayID=%d points=%d", id, pointArrayID,
        (*env)->GetArrayLength(env, points) / 2);
}

JNIEXPORT void JNICALL FN(SendPixelBuffer)(JNIEnv *env, jobject self, jint id, jint objectID, jint width, jint height, jintArray pixels)
{
    say("SendPixelBuffer instance=%d objectID=%d width=%d height=%d", id, objectID, width, height);
}

JNIEXPORT jboolean JNICALL FN(getSceneObjectsCreated)(JNIEnv *env, jobject self, jint id)
{
    pthread_mutex_lock(&lock);
    jboolean created = instance(id)->sceneObjectsCreated;
    say("getSceneObjectsCreated instance=%d value=%s", id, created ? "true" : "false");
    pthread_mutex_unlock(&lock);
    return created;
}

JNIEXPORT void JNICALL FN(setSceneObjectsCreated)(JNIEnv *env, jobject self, jint id, jboolean value)
{
    pthread_mutex_lock(&lock);
    instance(id)->sceneObjectsCreated = value;
    say("setSceneObjectsCreated instance=%d value=%s", id, value ? "true" : "false");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(setSceneOffset)(JNIEnv *env, jobject self, jint id, jfloat value)
{
    pthread_mutex_lock(&lock);
    instance(id)->offset = value;
    say("setSceneOffset instance=%d value=%g", id, value);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jfloat JNICALL FN(getSceneOffset)(JNIEnv *env, jobject self, jint id)
{
    pthread_mutex_lock(&lock);
    float offset = instance(id)->offset;
    say("getSceneOffset instance=%d value=%g", id, offset);
    pthread_mutex_unlock(&lock);
    return offset;
}

JNIEXPORT void JNICALL FN(setIsSceneOffsetFromSettings)(JNIEnv *env, jobject self, jint id, jboolean value)
{
    say("setIsSceneOffsetFromSettings instance=%d value=%s", id, value ? "true" : "false");
}

JNIEXPORT void JNICALL FN(CreateTexture)(JNIEnv *env, jobject self, jint id, jint textureID)
{
    say("CreateTexture instance=%d textureID=0x%x", id, textureID);
}

JNIEXPORT void JNICALL FN(SetTexture)(JNIEnv *env, jobject self, jint id, jint textureID)
{
    say("SetTexture instance=%d textureID=0x%x", id, textureID);
}

JNIEXPORT void JNICALL FN(SetTextureAttributes)(JNIEnv *env, jobject self, jint id, jint textureID, jint width, jint height)
{
    say("SetTextureAttributes instance=%d textureID=0x%x width=%d height=%d", id, textureID, width, height);
}

JNIEXPORT void JNICALL FN(AddSceneObject)(JNIEnv *env, jobject self, jobject obj)
{
    jclass type = (*env)->GetObjectClass(env, obj);
    jstring name = (jstring)(*env)->GetObjectField(env, obj,
        (*env)->GetFieldID(env, type, "ClassName", "Ljava/lang/String;"));
    const char *className = (*env)->GetStringUTFChars(env, name, NULL);
    int found, id = intField(env, obj, "InstanceID", &found);
    char extra[128] = "";
    int texture = intField(env, obj, "Texture", &found);
    if (found) {
        int blending = intField(env, obj, "Blending", &found);
        snprintf(extra, sizeof extra, " Texture=0x%x Blending=%d", texture, blending);
    }
    pthread_mutex_lock(&lock);
    int count = ++instance(id)->objects;
    say("AddSceneObject InstanceID=%d ClassName=%s%s objects=%d", id, className, extra, count);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, name, className);
}

JNIEXPORT void JNICALL FN(ClearSceneObjects)(JNIEnv *env, jobject self, jint id)
{
    pthread_mutex_lock(&lock);
    instance(id)->objects = 0;
    say("ClearSceneObjects instance=%d", id);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(ApplySettingsParameter)(JNIEnv *env, jobject self, jint index, jfloat value)
{
    say("ApplySettingsParameter index=%d value=%g", index, value);
}
