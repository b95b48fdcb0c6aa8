package com.util;

/**
 * Base of the per-family device handlers (W60Handler, W90Handler, BWHandler, MJXHandler). The
 * one-letter names are the ones the handlers override:
 * a() connect, b() logout, a(Object) notify connected, b(Object) release, c(Object) open the
 * serial link, a(byte[]) send on the serial link, a(Object, String) take a photo, d(Object) /
 * e(Object) start / stop the local video, c() / d() start / stop the device recording,
 * f() SD state, e() photo on the device, g() / h() / i() start / stop / state of an SD format.
 */
public abstract class WiFiHandler
{
    public enum SDState { SD_NO_READY, SD_FORMATTING, SD_READY }

    /**
     * The SD state read once the connection is made (the device's code: 0 unknown, 1 error,
     * 2 ready, 3 formatting).
     */
    public static int initSDStatus = 0;

    /** The device family the handler talks to (WiFiDeviceRecognition's number). */
    protected int brand;

    public WiFiHandler(int brand)
    {
        this.brand = brand;
    }

    public static void setInitSDStatus(int status)
    {
        initSDStatus = status;
    }

    public abstract boolean a();

    public abstract void b();

    public abstract boolean a(Object obj);

    public abstract void b(Object obj);

    public abstract void c(Object obj);

    public abstract void a(byte[] arr);

    public abstract boolean a(Object obj, String functionName);

    public abstract void d(Object obj);

    public abstract void e(Object obj);

    public abstract void c();

    public abstract void d();

    public abstract int f();

    public abstract boolean j();

    public abstract boolean e();

    /**
     * Families without an SD format (all but W60): no format is started.
     */
    public boolean g()
    {
        return false;
    }

    /**
     * Families without an SD format: there is none to stop.
     */
    public boolean h()
    {
        return false;
    }

    /**
     * Families without an SD format: the state is 0 (unknown).
     */
    public int i()
    {
        return 0;
    }
}
