/*
 * The native part of com.lanvavik.clang.Clang: tremor frequency and amplitude from the phone's sensor samples.
 *
 * processSensorData(SensorData) gets, for the accelerometer, gyroscope and magnetometer, the x, then y, then z
 * values (3n) and the n sample times in milliseconds. Each sensor's three axes are resampled onto an even time grid,
 * their mean taken off, Hann-windowed and transformed (DFT bins in the 1-15 Hz band); the axes' powers add up, so
 * the result doesn't depend on how the phone is held. Per sensor it gives one row of the HandResult matrix
 * (column-major, size [rows, columns]):
 *   column 0: amplitude of the strongest peak in the band (sensor units, peak of the sine: m/s^2, rad/s, uT)
 *   column 1: frequency of that peak (Hz)
 *   (both 0 when that peak's power isn't PROMINENCE times the band's median: noise, no tremor)
 *   column 2: mean frequency of the band, weighted by power (Hz)
 *   column 3: RMS amplitude of the band (sensor units)
 * Rows: 0 magnetometer, 1 gyroscope, 2 accelerometer. HandResult reads rows 1.. as its frequency (column 2) and
 * amplitude (column 3) lists and the last row's (column 1, column 0) as finalEntry: (frequency, amplitude) of the
 * accelerometer's tremor. Less than 2 s or 32 samples of any sensor (or values that don't match the times) gives
 * the 1 x 1 matrix that HandResult reads as overflow.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define LOW_HZ 1.0
#define HIGH_HZ 15.0
#define MIN_SECONDS 2.0
#define MIN_SAMPLES 32
#define LOBE 2
#define PROMINENCE 20
#define SENSORS 3
#define COLUMNS 4

typedef struct {
    double *values;
    jsize valueCount;
    double *times;
    jsize count;
} Series;

static double *copyArray(JNIEnv *env, jobject data, jclass type, const char *name, jsize *length)
{
    jdoubleArray array = (jdoubleArray) (*env)->GetObjectField(env, data, (*env)->GetFieldID(env, type, name, "[D"));
    *length = array == NULL ? 0 : (*env)->GetArrayLength(env, array);
    double *copy = malloc((*length + 1) * sizeof *copy);
    if (*length > 0) {
        (*env)->GetDoubleArrayRegion(env, array, 0, *length, copy);
    }
    return copy;
}

/* value of one axis at time t by linear interpolation; *j walks forward through the sorted times */
static double valueAt(const double *times, const double *axis, jsize n, double t, jsize *j)
{
    while (*j < n - 2 && times[*j + 1] < t) {
        (*j)++;
    }
    double span = times[*j + 1] - times[*j];
    if (span <= 0) {
        return axis[*j];
    }
    double share = (t - times[*j]) / span;
    share = share < 0 ? 0 : share > 1 ? 1 : share;
    return axis[*j] + share * (axis[*j + 1] - axis[*j]);
}

/* qsort's order of doubles */
static int byValue(const void *a, const void *b)
{
    double x = *(const double *) a, y = *(const double *) b;
    return (x > y) - (x < y);
}

/* fills row with the four columns; returns 0 when the series is too short to analyse */
static int analyse(const Series *s, double row[COLUMNS])
{
    jsize n = s->count;
    if (n < MIN_SAMPLES || s->valueCount != 3 * n) {
        return 0;
    }
    double seconds = (s->times[n - 1] - s->times[0]) / 1000.0;
    if (!(seconds >= MIN_SECONDS)) {
        return 0;
    }
    double rate = (n - 1) / seconds;
    jsize first = (jsize) ceil(LOW_HZ * n / rate);
    jsize last = (jsize) floor(HIGH_HZ * n / rate);
    if (last > (n - 1) / 2 - LOBE) {
        last = (n - 1) / 2 - LOBE;
    }
    if (last < first) {
        return 0;
    }
    jsize from = first - LOBE < 1 ? 1 : first - LOBE;
    jsize to = last + LOBE;
    double *power = calloc(to + 1, sizeof *power);
    double *even = malloc(n * sizeof *even);
    double windowSquares = 0;

    for (int axis = 0; axis < 3; axis++) {
        const double *values = s->values + axis * n;
        jsize j = 0;
        double mean = 0;
        for (jsize i = 0; i < n; i++) {
            even[i] = valueAt(s->times, values, n, s->times[0] + i * seconds * 1000.0 / (n - 1), &j);
            mean += even[i] / n;
        }
        windowSquares = 0;
        for (jsize i = 0; i < n; i++) {
            double w = 0.5 * (1 - cos(2 * M_PI * i / (n - 1)));
            even[i] = (even[i] - mean) * w;
            windowSquares += w * w;
        }
        for (jsize k = from; k <= to; k++) {
            double stepCos = cos(2 * M_PI * k / n), stepSin = -sin(2 * M_PI * k / n);
            double c = 1, si = 0, re = 0, im = 0;
            for (jsize i = 0; i < n; i++) {
                re += even[i] * c;
                im += even[i] * si;
                double next = c * stepCos - si * stepSin;
                si = c * stepSin + si * stepCos;
                c = next;
            }
            power[k] += re * re + im * im;
        }
    }
    free(even);

    /* mean square of a band of bins (one-sided, window corrected) */
    double scale = 2.0 / (n * windowSquares);
    double hz = rate / n;
    jsize peak = first;
    double bandPower = 0, weighted = 0;
    for (jsize k = first; k <= last; k++) {
        bandPower += power[k];
        weighted += power[k] * k;
        if (power[k] > power[peak]) {
            peak = k;
        }
    }
    double lobePower = 0, lobeWeighted = 0;
    for (jsize k = peak - LOBE < from ? from : peak - LOBE; k <= peak + LOBE; k++) {
        lobePower += power[k];
        lobeWeighted += power[k] * k;
    }
    /* a peak that doesn't stand clearly above the band's median bin (noise, a steady hand) is no tremor */
    double peakPower = power[peak];
    qsort(power + first, last - first + 1, sizeof *power, byValue);
    int stands = peakPower > PROMINENCE * power[first + (last - first) / 2];
    free(power);
    row[0] = stands ? sqrt(2 * scale * lobePower) : 0;
    row[1] = stands ? lobeWeighted / lobePower * hz : 0;
    row[2] = bandPower > 0 ? weighted / bandPower * hz : 0;
    row[3] = sqrt(scale * bandPower);
    return 1;
}

JNIEXPORT jstring JNICALL Java_com_lanvavik_clang_Clang_stringFromCJNI(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "Hello from C");
}

JNIEXPORT jobject JNICALL Java_com_lanvavik_clang_Clang_processSensorData(JNIEnv *env, jobject self, jobject data)
{
    jclass type = (*env)->GetObjectClass(env, data);
    static const char *fields[SENSORS][2] = {{"mag", "magTime"}, {"gyr", "gyrTime"}, {"acc", "accTime"}};
    Series series[SENSORS];
    double matrix[SENSORS][COLUMNS];
    int ok = 1;
    for (int r = 0; r < SENSORS; r++) {
        series[r].values = copyArray(env, data, type, fields[r][0], &series[r].valueCount);
        series[r].times = copyArray(env, data, type, fields[r][1], &series[r].count);
        ok = ok && analyse(&series[r], matrix[r]);
        free(series[r].values);
        free(series[r].times);
    }

    jint size[2] = {1, 1};
    double result[SENSORS * COLUMNS] = {0};
    if (ok) {
        size[0] = SENSORS;
        size[1] = COLUMNS;
        for (int r = 0; r < SENSORS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                result[c * SENSORS + r] = matrix[r][c];
            }
        }
    }
    jdoubleArray dataArray = (*env)->NewDoubleArray(env, size[0] * size[1]);
    (*env)->SetDoubleArrayRegion(env, dataArray, 0, size[0] * size[1], result);
    jintArray sizeArray = (*env)->NewIntArray(env, 2);
    (*env)->SetIntArrayRegion(env, sizeArray, 0, 2, size);
    jclass handResult = (*env)->FindClass(env, "com/lanvavik/clang/HandResult");
    jmethodID create = (*env)->GetMethodID(env, handResult, "<init>", "([D[I)V");
    return (*env)->NewObject(env, handResult, create, dataArray, sizeArray);
}
