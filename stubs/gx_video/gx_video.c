/*
 * Stand-in for the vendor's native device SDK "gx_video" (libgx_video.so) and for the Wi-Fi camera
 * drone it talks to. It opens no socket: the device's state is kept in memory, and the device's
 * file work is done where the app hands it a path. JNI names are those of the static natives that
 * com.milerix.gxSelectUFOActivity declares. Each call prints one line to stdout:
 *     gx_video: <call> <arguments> [-> <result>]
 *
 * Outside state (what a try or test sets on the "drone") is read from marker files in a folder:
 * $GX_VIDEO_STATE_DIR, default "target/gx_video" (relative to the JVM's working directory).
 *     drone_off      the drone is switched off: login returns 0 (no session)
 *     sd_error       the SD card is in error: getSdState returns 1
 *     sd_not_ready   the SD card is not ready: getSdState returns 0 (sd_error wins if both exist)
 *                    (a finished format repairs the card: it removes both markers)
 *     video_flipped  the camera is mounted upside down: getVideoOrientation returns 3, else 0;
 *                    reversalVideo (kept by the device) creates/removes this marker,
 *                    reversalVideoCasually flips the picture until nativeQuit
 *     serial_busy    the serial link is taken: startSerial returns false
 *     audio_refused  the device refuses audio: openAudio/closeAudio return -1
 *
 * Device behaviour:
 *  - login returns a session handle (1, 2, ...), 0 while the drone is off or after apiInit(0) (the
 *    phone is on no drone family's network); calls that take a userID act only for the current session.
 *  - Access point: setApName(userID, name) keeps the new AP name (1..26 printable ASCII characters;
 *    the device appends a 6-character suffix) and returns 0, -1 without a session, -2 for a refused
 *    name; setWiFiChannel(userID, channel) keeps channel 1..13 and returns true, else false. Both
 *    take effect on the drone's next power-on, so nothing else changes here.
 *  - SD state: 0 unknown/not ready, 1 error, 2 ready, 3 formatting. A format (startSdFormat) lasts
 *    FORMAT_POLLS polls of getSdState/getSdFormatState, then the card is ready (2).
 *  - devShot(path) writes a small solid-colour JPEG at path. setShotPath(path) asks for a shot of
 *    the live picture: getShotOn reports it pending for SHOT_POLLS calls, then writes a small
 *    solid-colour 24-bit BMP at path and reports false (done).
 *  - startLocalRecord(path) opens the file; the device writes its H.264 stream one GOP per whole
 *    second (REC_FPS frames of FRAME_BYTES bytes); stopLocalRecord appends the seconds recorded and
 *    returns their number (0: the file stays empty, the record was too short).
 *  - Playback of gxSelectUFOActivity.playRecFile: its length is its size at the recording rate
 *    (REC_FPS * FRAME_BYTES bytes per second); PBStartTime 0, PBStopTime the length in us; the
 *    position (ms) advances by STEP_MS * speed on each getCurrentPts / getRemotePlayBackCurrentPts /
 *    getLocalRecordProgressANYKA call unless paused, up to the length. Speed indexes: 0 = 1x,
 *    1 = 1/2x, 2 = 1/4x, 7 = 2x, 8 = 4x; others are refused.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <sys/stat.h>

#define FN(name) JNICALL Java_com_milerix_gxSelectUFOActivity_##name
#define LOG(...) do { printf("gx_video: " __VA_ARGS__); printf("\n"); fflush(stdout); } while (0)

#define FORMAT_POLLS 3
#define SHOT_POLLS   2
#define REC_FPS      25
#define FRAME_BYTES  1000
#define STEP_MS      100

static const unsigned char shot_jpg[] = {
    0xff, 0xd8, 0xff, 0xe0, 0x00, 0x10, 0x4a, 0x46, 0x49, 0x46, 0x00, 0x01,
    0x02, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, 0x00, 0xff, 0xdb, 0x00, 0x43,
    0x00, 0x08, 0x06, 0x06, 0x07, 0x06, 0x05, 0x08, 0x07, 0x07, 0x07, 0x09,
    0x09, 0x08, 0x0a, 0x0c, 0x14, 0x0d, 0x0c, 0x0b, 0x0b, 0x0c, 0x19, 0x12,
    0x13, 0x0f, 0x14, 0x1d, 0x1a, 0x1f, 0x1e, 0x1d, 0x1a, 0x1c, 0x1c, 0x20,
    0x24, 0x2e, 0x27, 0x20, 0x22, 0x2c, 0x23, 0x1c, 0x1c, 0x28, 0x37, 0x29,
    0x2c, 0x30, 0x31, 0x34, 0x34, 0x34, 0x1f, 0x27, 0x39, 0x3d, 0x38, 0x32,
    0x3c, 0x2e, 0x33, 0x34, 0x32, 0xff, 0xdb, 0x00, 0x43, 0x01, 0x09, 0x09,
    0x09, 0x0c, 0x0b, 0x0c, 0x18, 0x0d, 0x0d, 0x18, 0x32, 0x21, 0x1c, 0x21,
    0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32,
    0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32,
    0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32,
    0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32, 0x32,
    0x32, 0x32, 0xff, 0xc0, 0x00, 0x11, 0x08, 0x00, 0x30, 0x00, 0x40, 0x03,
    0x01, 0x22, 0x00, 0x02, 0x11, 0x01, 0x03, 0x11, 0x01, 0xff, 0xc4, 0x00,
    0x1f, 0x00, 0x00, 0x01, 0x05, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x00,
    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05,
    0x06, 0x07, 0x08, 0x09, 0x0a, 0x0b, 0xff, 0xc4, 0x00, 0xb5, 0x10, 0x00,
    0x02, 0x01, 0x03, 0x03, 0x02, 0x04, 0x03, 0x05, 0x05, 0x04, 0x04, 0x00,
    0x00, 0x01, 0x7d, 0x01, 0x02, 0x03, 0x00, 0x04, 0x11, 0x05, 0x12, 0x21,
    0x31, 0x41, 0x06, 0x13, 0x51, 0x61, 0x07, 0x22, 0x71, 0x14, 0x32, 0x81,
    0x91, 0xa1, 0x08, 0x23, 0x42, 0xb1, 0xc1, 0x15, 0x52, 0xd1, 0xf0, 0x24,
    0x33, 0x62, 0x72, 0x82, 0x09, 0x0a, 0x16, 0x17, 0x18, 0x19, 0x1a, 0x25,
    0x26, 0x27, 0x28, 0x29, 0x2a, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3a,
    0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49, 0x4a, 0x53, 0x54, 0x55, 0x56,
    0x57, 0x58, 0x59, 0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6a,
    0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x83, 0x84, 0x85, 0x86,
    0x87, 0x88, 0x89, 0x8a, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97, 0x98, 0x99,
    0x9a, 0xa2, 0xa3, 0xa4, 0xa5, 0xa6, 0xa7, 0xa8, 0xa9, 0xaa, 0xb2, 0xb3,
    0xb4, 0xb5, 0xb6, 0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3, 0xc4, 0xc5, 0xc6,
    0xc7, 0xc8, 0xc9, 0xca, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7, 0xd8, 0xd9,
    0xda, 0xe1, 0xe2, 0xe3, 0xe4, 0xe5, 0xe6, 0xe7, 0xe8, 0xe9, 0xea, 0xf1,
    0xf2, 0xf3, 0xf4, 0xf5, 0xf6, 0xf7, 0xf8, 0xf9, 0xfa, 0xff, 0xc4, 0x00,
    0x1f, 0x01, 0x00, 0x03, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01,
    0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05,
    0x06, 0x07, 0x08, 0x09, 0x0a, 0x0b, 0xff, 0xc4, 0x00, 0xb5, 0x11, 0x00,
    0x02, 0x01, 0x02, 0x04, 0x04, 0x03, 0x04, 0x07, 0x05, 0x04, 0x04, 0x00,
    0x01, 0x02, 0x77, 0x00, 0x01, 0x02, 0x03, 0x11, 0x04, 0x05, 0x21, 0x31,
    0x06, 0x12, 0x41, 0x51, 0x07, 0x61, 0x71, 0x13, 0x22, 0x32, 0x81, 0x08,
    0x14, 0x42, 0x91, 0xa1, 0xb1, 0xc1, 0x09, 0x23, 0x33, 0x52, 0xf0, 0x15,
    0x62, 0x72, 0xd1, 0x0a, 0x16, 0x24, 0x34, 0xe1, 0x25, 0xf1, 0x17, 0x18,
    0x19, 0x1a, 0x26, 0x27, 0x28, 0x29, 0x2a, 0x35, 0x36, 0x37, 0x38, 0x39,
    0x3a, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49, 0x4a, 0x53, 0x54, 0x55,
    0x56, 0x57, 0x58, 0x59, 0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69,
    0x6a, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x82, 0x83, 0x84,
    0x85, 0x86, 0x87, 0x88, 0x89, 0x8a, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97,
    0x98, 0x99, 0x9a, 0xa2, 0xa3, 0xa4, 0xa5, 0xa6, 0xa7, 0xa8, 0xa9, 0xaa,
    0xb2, 0xb3, 0xb4, 0xb5, 0xb6, 0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3, 0xc4,
    0xc5, 0xc6, 0xc7, 0xc8, 0xc9, 0xca, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7,
    0xd8, 0xd9, 0xda, 0xe2, 0xe3, 0xe4, 0xe5, 0xe6, 0xe7, 0xe8, 0xe9, 0xea,
    0xf2, 0xf3, 0xf4, 0xf5, 0xf6, 0xf7, 0xf8, 0xf9, 0xfa, 0xff, 0xda, 0x00,
    0x0c, 0x03, 0x01, 0x00, 0x02, 0x11, 0x03, 0x11, 0x00, 0x3f, 0x00, 0xc5,
    0xa2, 0x8a, 0x2b, 0xeb, 0x4f, 0x9c, 0x0a, 0x28, 0xa2, 0x80, 0x0a, 0x28,
    0xa2, 0x80, 0x0a, 0x28, 0xa2, 0x80, 0x0a, 0x28, 0xa2, 0x80, 0x0a, 0x28,
    0xa2, 0x80, 0x0a, 0x28, 0xa2, 0x80, 0x0a, 0x28, 0xa2, 0x80, 0x0a, 0x28,
    0xa2, 0x80, 0x0a, 0x28, 0xa2, 0x80, 0x0a, 0x28, 0xa2, 0x80, 0x0a, 0x28,
    0xa2, 0x80, 0x3f, 0xff, 0xd9
};

/* device state */
static int dev_type, fh_type, w60_key, real_720p;
static int next_handle = 1, session;
static int format_polls;                  /* > 0 while formatting */
static int serial_open, serial_len;
static unsigned char serial_last[64];
static int dev_recording;
static FILE *rec_file;
static struct timespec rec_start;
static char shot_path[1024];
static int shot_pending;
static int flip_casual;
static int talk_on, audio_on, two_screen;
static long talk_bytes;
static char pb_file[1024];
static int pb_open, pb_paused, pb_speed;
static long pb_len_ms, pb_pos_ms;

static const int speed_quarters[9] = { 4, 2, 1, 0, 0, 0, 0, 8, 16 };

static void marker(char *buf, size_t n, const char *name)
{
    const char *dir = getenv("GX_VIDEO_STATE_DIR");
    snprintf(buf, n, "%s/%s", dir && *dir ? dir : "target/gx_video", name);
}

static int has_marker(const char *name)
{
    char p[1200];
    marker(p, sizeof p, name);
    return access(p, F_OK) == 0;
}

static int live(jint userID) { return session != 0 && userID == session; }

static double now_s(void)
{
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec + t.tv_nsec / 1e9;
}

static int sd_state(void)
{
    if (format_polls > 0) {
        if (--format_polls == 0) {          /* format done: the card is repaired */
            char p[1200];
            marker(p, sizeof p, "sd_error"); unlink(p);
            marker(p, sizeof p, "sd_not_ready"); unlink(p);
            return 2;
        }
        return 3;
    }
    if (has_marker("sd_error")) return 1;
    if (has_marker("sd_not_ready")) return 0;
    return 2;
}

static int write_file(const char *path, const unsigned char *data, size_t n)
{
    FILE *f = fopen(path, "wb");
    if (!f) return 0;
    size_t w = fwrite(data, 1, n, f);
    return fclose(f) == 0 && w == n;
}

static void put32(unsigned char *p, unsigned v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }

/* 64x48 24-bit BMP of one colour */
static int write_bmp(const char *path)
{
    enum { W = 64, H = 48, ROW = W * 3, SIZE = 54 + ROW * H };
    static unsigned char b[SIZE];
    memset(b, 0, 54);
    b[0] = 'B'; b[1] = 'M'; put32(b + 2, SIZE); put32(b + 10, 54);
    put32(b + 14, 40); put32(b + 18, W); put32(b + 22, H); b[26] = 1; b[28] = 24; put32(b + 34, ROW * H);
    for (int i = 54; i < SIZE; i += 3) { b[i] = 0xC0; b[i + 1] = 0x70; b[i + 2] = 0x30; }   /* B G R */
    return write_file(path, b, SIZE);
}

/* (re)opens playback when gxSelectUFOActivity.playRecFile names another file */
static void pb_check(JNIEnv *env, jclass cls)
{
    char name[1024] = "";
    jfieldID fid = (*env)->GetStaticFieldID(env, cls, "playRecFile", "Ljava/lang/String;");
    if (!fid) { (*env)->ExceptionClear(env); return; }
    jstring s = (jstring) (*env)->GetStaticObjectField(env, cls, fid);
    if (s) {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(name, sizeof name, "%s", c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    if (pb_open && strcmp(name, pb_file) == 0) return;
    struct stat st;
    snprintf(pb_file, sizeof pb_file, "%s", name);
    pb_len_ms = stat(name, &st) == 0 ? (long) (st.st_size * 1000 / (REC_FPS * FRAME_BYTES)) : 0;
    pb_pos_ms = 0; pb_paused = 0; pb_open = 1;
}

static void pb_advance(void)
{
    if (!pb_paused) pb_pos_ms += STEP_MS * speed_quarters[pb_speed] / 4;
    if (pb_pos_ms > pb_len_ms) pb_pos_ms = pb_len_ms;
}

static void cstr(JNIEnv *env, jstring s, char *buf, size_t n)
{
    buf[0] = 0;
    if (!s) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, n, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

/* ---- connection ---- */

JNIEXPORT void FN(apiInit)(JNIEnv *env, jclass c, jint type)
{
    dev_type = type;
    LOG("apiInit %d", type);
}

JNIEXPORT jint FN(login)(JNIEnv *env, jclass c, jstring ip, jint port, jstring user, jstring password)
{
    char a[256], u[128];
    cstr(env, ip, a, sizeof a); cstr(env, user, u, sizeof u);
    session = has_marker("drone_off") || dev_type == 0 ? 0 : next_handle++;
    LOG("login %s:%d %s -> %d", a, port, u, session);
    return session;
}

JNIEXPORT void FN(logout)(JNIEnv *env, jclass c, jint userID)
{
    if (live(userID)) session = 0;
    LOG("logout %d", userID);
}

JNIEXPORT void FN(setTime)(JNIEnv *env, jclass c, jint userID)
{
    char t[32];
    time_t now = time(NULL);
    strftime(t, sizeof t, "%Y-%m-%d %H:%M:%S", localtime(&now));
    LOG("setTime %d %s -> %s", userID, t, live(userID) ? "set" : "no session");
}

JNIEXPORT void FN(setFHDeviceType)(JNIEnv *env, jclass c, jint type)
{
    fh_type = type;
    LOG("setFHDeviceType %d", type);
}

JNIEXPORT void FN(setW60Key)(JNIEnv *env, jclass c, jboolean b)
{
    w60_key = b;
    LOG("setW60Key %d", b);
}

JNIEXPORT void FN(setRealPlay720P)(JNIEnv *env, jclass c, jboolean b)
{
    real_720p = b;
    LOG("setRealPlay720P %d", b);
}

JNIEXPORT jint FN(recognizeDeviceType)(JNIEnv *env, jclass c)
{
    int t = session ? (fh_type ? fh_type : dev_type) : 0;
    LOG("recognizeDeviceType -> %d", t);
    return t;
}

/* ---- access point ---- */

static char ap_name[27] = "";
static int ap_channel;

JNIEXPORT jint FN(setApName)(JNIEnv *env, jclass c, jint userID, jstring name)
{
    char n[256];
    cstr(env, name, n, sizeof n);
    size_t len = strlen(n), i;
    for (i = 0; i < len && n[i] >= 0x20 && n[i] < 0x7f; i++)
        ;
    int r = !live(userID) ? -1 : len == 0 || len > 26 || i < len ? -2 : 0;
    if (r == 0) memcpy(ap_name, n, len + 1);
    LOG("setApName %d %s -> %d", userID, n, r);
    return r;
}

JNIEXPORT jboolean FN(setWiFiChannel)(JNIEnv *env, jclass c, jint userID, jint channel)
{
    int ok = live(userID) && channel >= 1 && channel <= 13;
    if (ok) ap_channel = channel;
    LOG("setWiFiChannel %d %d -> %d", userID, channel, ok);
    return ok;
}

/* ---- SD card ---- */

JNIEXPORT jint FN(getSdState)(JNIEnv *env, jclass c, jint userID)
{
    int s = live(userID) ? sd_state() : 0;
    LOG("getSdState %d -> %d", userID, s);
    return s;
}

JNIEXPORT jboolean FN(startSdFormat)(JNIEnv *env, jclass c, jint userID)
{
    int ok = live(userID) && format_polls == 0;
    if (ok) format_polls = FORMAT_POLLS;
    LOG("startSdFormat %d -> %d", userID, ok);
    return ok;
}

JNIEXPORT jboolean FN(stopSdFormat)(JNIEnv *env, jclass c, jint userID)
{
    int ok = live(userID) && format_polls > 0;
    if (ok) format_polls = 0;
    LOG("stopSdFormat %d -> %d", userID, ok);
    return ok;
}

JNIEXPORT jint FN(getSdFormatState)(JNIEnv *env, jclass c, jint userID)
{
    int s = live(userID) ? sd_state() : 0;
    LOG("getSdFormatState %d -> %d", userID, s);
    return s;
}

/* ---- photo and recording ---- */

JNIEXPORT jboolean FN(devShot)(JNIEnv *env, jclass c, jint userID, jboolean b, jstring path)
{
    char p[1024];
    cstr(env, path, p, sizeof p);
    int ok = live(userID) && write_file(p, shot_jpg, sizeof shot_jpg);
    LOG("devShot %d %d %s -> %d", userID, b, p, ok);
    return ok;
}

JNIEXPORT void FN(setShotPath)(JNIEnv *env, jclass c, jstring path)
{
    cstr(env, path, shot_path, sizeof shot_path);
    shot_pending = SHOT_POLLS;
    LOG("setShotPath %s", shot_path);
}

JNIEXPORT jboolean FN(getShotOn)(JNIEnv *env, jclass c)
{
    if (shot_pending > 0 && --shot_pending == 0) {
        LOG("getShotOn -> 0 (written %s: %d)", shot_path, write_bmp(shot_path));
        return JNI_FALSE;
    }
    LOG("getShotOn -> %d", shot_pending > 0);
    return shot_pending > 0;
}

JNIEXPORT void FN(startDevRecord)(JNIEnv *env, jclass c, jint userID)
{
    if (live(userID)) dev_recording = 1;
    LOG("startDevRecord %d -> %s", userID, dev_recording ? "recording" : "stopped");
}

JNIEXPORT void FN(stopDevRecord)(JNIEnv *env, jclass c, jint userID)
{
    if (live(userID)) dev_recording = 0;
    LOG("stopDevRecord %d -> %s", userID, dev_recording ? "recording" : "stopped");
}

JNIEXPORT void FN(startLocalRecord)(JNIEnv *env, jclass c, jstring path)
{
    char p[1024];
    cstr(env, path, p, sizeof p);
    if (rec_file) fclose(rec_file);
    rec_file = fopen(p, "wb");
    clock_gettime(CLOCK_MONOTONIC, &rec_start);
    LOG("startLocalRecord %s -> %s", p, rec_file ? "recording" : "cannot open");
}

JNIEXPORT jint FN(stopLocalRecord)(JNIEnv *env, jclass c)
{
    int secs = 0;
    if (rec_file) {
        unsigned char frame[FRAME_BYTES];
        secs = (int) (now_s() - (rec_start.tv_sec + rec_start.tv_nsec / 1e9));
        for (int i = 0; i < secs * REC_FPS; i++) {   /* Annex-B frames, an IDR frame every second */
            memset(frame, 0xA5, sizeof frame);
            frame[0] = frame[1] = frame[2] = 0; frame[3] = 1;
            frame[4] = i % REC_FPS == 0 ? 0x65 : 0x41;
            fwrite(frame, 1, sizeof frame, rec_file);
        }
        fclose(rec_file);
        rec_file = NULL;
    }
    LOG("stopLocalRecord -> %d", secs);
    return secs;
}

/* ---- serial link ---- */

JNIEXPORT jboolean FN(configSerial)(JNIEnv *env, jclass c, jint userID)
{
    int ok = live(userID);
    LOG("configSerial %d -> %d", userID, ok);
    return ok;
}

JNIEXPORT jboolean FN(startSerial)(JNIEnv *env, jclass c, jint userID)
{
    serial_open = live(userID) && !has_marker("serial_busy");
    LOG("startSerial %d -> %d", userID, serial_open);
    return serial_open;
}

JNIEXPORT void FN(sendSerial)(JNIEnv *env, jclass c, jbyteArray data, jint len)
{
    char hex[64 * 3 + 1] = "";
    int n = len < (jint) sizeof serial_last ? len : (int) sizeof serial_last;
    if (n < 0) n = 0;
    if (serial_open && data) {
        (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) serial_last);
        serial_len = n;
        for (int i = 0; i < n; i++) sprintf(hex + 3 * i, " %02x", serial_last[i]);
    }
    LOG("sendSerial %d ->%s", len, serial_open ? hex : " serial closed");
}

JNIEXPORT void FN(stopSerial)(JNIEnv *env, jclass c, jint userID)
{
    if (live(userID)) serial_open = 0;
    LOG("stopSerial %d -> %s", userID, serial_open ? "open" : "closed");
}

/* ---- live video ---- */

JNIEXPORT void FN(nativeQuit)(JNIEnv *env, jclass c)
{
    session = 0; serial_open = 0; dev_recording = 0; talk_on = 0; flip_casual = 0; format_polls = 0;
    if (rec_file) { fclose(rec_file); rec_file = NULL; }
    LOG("nativeQuit");
}

JNIEXPORT void FN(quitVideoPlay)(JNIEnv *env, jclass c)
{
    pb_open = 0; pb_paused = 0; pb_speed = 0;
    LOG("quitVideoPlay");
}

JNIEXPORT jint FN(getVideoOrientation)(JNIEnv *env, jclass c, jint userID)
{
    int o = live(userID) && (has_marker("video_flipped") ^ flip_casual) ? 3 : 0;
    LOG("getVideoOrientation %d -> %d", userID, o);
    return o;
}

JNIEXPORT void FN(reversalVideo)(JNIEnv *env, jclass c, jint userID)
{
    char p[1200];
    marker(p, sizeof p, "video_flipped");
    if (live(userID)) {
        if (has_marker("video_flipped")) unlink(p);
        else {
            char d[1200];
            marker(d, sizeof d, ""); mkdir(d, 0755);
            FILE *f = fopen(p, "w"); if (f) fclose(f);
        }
    }
    LOG("reversalVideo %d -> flipped %d", userID, has_marker("video_flipped"));
}

JNIEXPORT void FN(reversalVideoCasually)(JNIEnv *env, jclass c, jint userID)
{
    if (live(userID)) flip_casual = !flip_casual;
    LOG("reversalVideoCasually %d -> flipped %d", userID, has_marker("video_flipped") ^ flip_casual);
}

JNIEXPORT void FN(setTwoScreenPlay)(JNIEnv *env, jclass c, jboolean b)
{
    two_screen = b;
    LOG("setTwoScreenPlay %d", b);
}

/* ---- talk and audio ---- */

JNIEXPORT void FN(startTalk)(JNIEnv *env, jclass c, jint userID)
{
    talk_on = live(userID);
    talk_bytes = 0;
    LOG("startTalk %d -> %d", userID, talk_on);
}

JNIEXPORT void FN(sendTalkData)(JNIEnv *env, jclass c, jbyteArray data, jint len, jint rate, jint format)
{
    if (talk_on) talk_bytes += len;
    LOG("sendTalkData %d bytes %d Hz format %d -> %ld", len, rate, format, talk_bytes);
}

JNIEXPORT jint FN(openAudio)(JNIEnv *env, jclass c, jint arg)
{
    int r = has_marker("audio_refused") ? -1 : 0;
    if (r == 0) audio_on = 1;
    LOG("openAudio %d -> %d", arg, r);
    return r;
}

JNIEXPORT jint FN(closeAudio)(JNIEnv *env, jclass c, jint arg)
{
    int r = has_marker("audio_refused") ? -1 : 0;
    if (r == 0) audio_on = 0;
    LOG("closeAudio %d -> %d", arg, r);
    return r;
}

/* ---- playback ---- */

JNIEXPORT jboolean FN(continuePBPlay)(JNIEnv *env, jclass c)
{
    int ok = pb_paused;
    pb_paused = 0;
    LOG("continuePBPlay -> %d", ok);
    return ok;
}

JNIEXPORT jboolean FN(pausePBPlay)(JNIEnv *env, jclass c)
{
    int ok = !pb_paused;
    pb_paused = 1;
    LOG("pausePBPlay -> %d", ok);
    return ok;
}

JNIEXPORT jboolean FN(setPBSpeed)(JNIEnv *env, jclass c, jint index)
{
    int ok = index >= 0 && index < 9 && speed_quarters[index] > 0;
    if (ok) pb_speed = index;
    LOG("setPBSpeed %d -> %d", index, ok);
    return ok;
}

JNIEXPORT void FN(jumpPlayBack)(JNIEnv *env, jclass c, jint percent)
{
    pb_check(env, c);
    pb_pos_ms = pb_len_ms * percent / 100;
    LOG("jumpPlayBack %d -> %ld ms", percent, pb_pos_ms);
}

JNIEXPORT jlong FN(getCurrentPts)(JNIEnv *env, jclass c)
{
    pb_check(env, c);
    pb_advance();
    LOG("getCurrentPts -> %ld", pb_pos_ms);
    return pb_pos_ms;
}

JNIEXPORT void FN(getRecTimeInfo)(JNIEnv *env, jclass c, jobject info)
{
    pb_check(env, c);
    jclass ic = (*env)->GetObjectClass(env, info);
    (*env)->SetLongField(env, info, (*env)->GetFieldID(env, ic, "PBStartTime", "J"), 0);
    (*env)->SetLongField(env, info, (*env)->GetFieldID(env, ic, "PBStopTime", "J"), (jlong) pb_len_ms * 1000);
    LOG("getRecTimeInfo %s -> 0 %ld", pb_file, pb_len_ms * 1000);
}

JNIEXPORT jlong FN(getRemotePlayBackTotalTime)(JNIEnv *env, jclass c)
{
    pb_check(env, c);
    LOG("getRemotePlayBackTotalTime -> %ld", pb_len_ms);
    return pb_len_ms;
}

JNIEXPORT jlong FN(getRemotePlayBackCurrentPts)(JNIEnv *env, jclass c)
{
    pb_check(env, c);
    pb_advance();
    LOG("getRemotePlayBackCurrentPts -> %ld", pb_pos_ms);
    return pb_pos_ms;
}

JNIEXPORT jdouble FN(getRemotePlayBackProgress)(JNIEnv *env, jclass c)
{
    pb_check(env, c);
    double p = pb_len_ms > 0 ? (double) pb_pos_ms / pb_len_ms : 0;
    LOG("getRemotePlayBackProgress -> %.4f", p);
    return p;
}

JNIEXPORT void FN(closeNetworkANYKA)(JNIEnv *env, jclass c)
{
    pb_open = 0;
    LOG("closeNetworkANYKA");
}

JNIEXPORT jint FN(getLocalRecordProgressANYKA)(JNIEnv *env, jclass c)
{
    pb_check(env, c);
    pb_advance();
    int p = pb_len_ms > 0 ? (int) (pb_pos_ms * 100 / pb_len_ms) : 100;
    LOG("getLocalRecordProgressANYKA -> %d", p);
    return p;
}

JNIEXPORT void FN(pauseLocalRecordPlayANYKA)(JNIEnv *env, jclass c)
{
    pb_paused = 1;
    LOG("pauseLocalRecordPlayANYKA");
}

JNIEXPORT void FN(restartLocalRecordPlayANYKA)(JNIEnv *env, jclass c)
{
    pb_paused = 0;
    LOG("restartLocalRecordPlayANYKA");
}

JNIEXPORT void FN(handleNativeExit)(JNIEnv *env, jclass c)
{
    session = 0; serial_open = 0; pb_open = 0; talk_on = 0; audio_on = 0;
    LOG("handleNativeExit");
}
