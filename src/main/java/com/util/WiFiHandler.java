package com.util;

/**
 * Base of the per-family device handlers (W60Handler, W90Handler, BWHandler, MJXHandler).
 */
public abstract class WiFiHandler
{
    /**
     * BWHandler maps these to the device codes 1, 3 and 2.
     */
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
        // The family number decides which device codes the handler speaks.
        this.brand = brand;
    }

    /**
     * Static, so the value is shared by every handler and outlives a connection; tests reset it to
     * 0.
     */
    public static void setInitSDStatus(int status)
    {
        initSDStatus = status;
    }

    public abstract boolean isConnected();

    public abstract void logout();

    public abstract boolean matchConnection(Object obj);

    public abstract void release(Object obj);

    public abstract void openSerial(Object obj);

    public abstract void sendSerial(byte[] arr);

    public abstract boolean takePhoto(Object obj, String functionName);

    public abstract void startVideoRecord(Object obj);

    public abstract void stopVideoRecord(Object obj);

    public abstract void startDevRecord();

    public abstract void stopDevRecord();

    public abstract int getSdStatus();

    public abstract boolean j();

    public abstract boolean devShot();

    /**
     * Families without an SD format (all but W60): no format is started.
     */
    public boolean startSdFormat()
    {
        // Subclasses that format override this; false means no format started.
        return false;
    }

    /**
     * Families without an SD format: there is none to stop.
     */
    public boolean stopSdFormat()
    {
        return false;
    }

    /**
     * Families without an SD format: the state is 0 (unknown).
     */
    public int getSdFormatState()
    {
        // 0 is the same unknown code initSDStatus starts at.
        return 0;
    }
}
