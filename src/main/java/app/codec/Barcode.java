/*
 * Holds one detected barcode: its raw and display text, numeric format codes, corner points, raw
 * bytes, a reversed flag, a confidence value and optional typed details such as contact, email,
 * phone, SMS, Wi-Fi, location, calendar and URL data. writeToParcel frames these fields between
 * beginObject and endObject and tags each one with a field id from 2 to 18, so a reader can pick
 * the fields out by id.
 */
package app.codec;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import serial.ParcelWriter;

public final class Barcode extends ParcelableBase {
    /**
     * Creator that Parcel reads use to rebuild instances, for example createTypedArray in
     * NativeBarcodeDetectorProxy.detect.
     */
    public static final Parcelable.Creator<Barcode> CREATOR = new BarcodeCreator();
    public ContactDetails contactInfo;
    public LicenseDetails driverLicense;
    public EmailDetails emailInfo;
    public int format;
    public double confidence;
    public Point[] cornerPoints;
    public ContactBundle geoPoint;
    public CalendarDetails calendarEvent;
    public boolean reversed;
    public UrlDetails urlInfo;
    public byte[] rawBytes;
    public String rawValue;
    public WifiDetails wifiInfo;
    public SmsDetails smsInfo;
    public PhoneDetails phoneInfo;
    public String displayValue;
    public int valueFormat;

    public Barcode() {
        super();
    }

    /**
     * Every argument is stored as given, so the cornerPoints and rawBytes arrays stay shared with
     * the caller, and later changes the caller makes to them show through.
     */
    public Barcode(int format, String rawValue, String displayValue, int valueFormat, Point[] cornerPoints, ContactDetails contactInfo, LicenseDetails driverLicense, EmailDetails emailInfo, PhoneDetails phoneInfo, SmsDetails smsInfo, WifiDetails wifiInfo, ContactBundle geoPoint, CalendarDetails calendarEvent, UrlDetails urlInfo, byte[] rawBytes, boolean reversed, double confidence) {
        super();
        this.format = format;
        this.rawValue = rawValue;
        this.rawBytes = rawBytes;
        this.displayValue = displayValue;
        this.valueFormat = valueFormat;
        this.cornerPoints = cornerPoints;
        this.reversed = reversed;
        this.confidence = confidence;
        this.contactInfo = contactInfo;
        this.driverLicense = driverLicense;
        this.emailInfo = emailInfo;
        this.phoneInfo = phoneInfo;
        this.smsInfo = smsInfo;
        this.wifiInfo = wifiInfo;
        this.geoPoint = geoPoint;
        this.calendarEvent = calendarEvent;
        this.urlInfo = urlInfo;
    }

    /**
     * Each field keeps a fixed id, and the other side reads the fields by that id, so changing an
     * id or a field's type breaks existing readers.
     */
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.format);
        ParcelWriter.writeString(parcel, 3, this.rawValue);
        ParcelWriter.writeString(parcel, 4, this.displayValue);
        ParcelWriter.writeInt(parcel, 5, this.valueFormat);
        // The corner-point array and every nested details object receive the caller's parcelFlags
        // unchanged.
        ParcelWriter.writeTypedArray(parcel, 6, this.cornerPoints, parcelFlags);
        ParcelWriter.writeParcelable(parcel, 7, this.contactInfo, parcelFlags);
        ParcelWriter.writeParcelable(parcel, 8, this.driverLicense, parcelFlags);
        ParcelWriter.writeParcelable(parcel, 9, this.emailInfo, parcelFlags);
        ParcelWriter.writeParcelable(parcel, 10, this.phoneInfo, parcelFlags);
        ParcelWriter.writeParcelable(parcel, 11, this.smsInfo, parcelFlags);
        ParcelWriter.writeParcelable(parcel, 12, this.wifiInfo, parcelFlags);
        ParcelWriter.writeParcelable(parcel, 13, this.geoPoint, parcelFlags);
        ParcelWriter.writeParcelable(parcel, 14, this.calendarEvent, parcelFlags);
        ParcelWriter.writeParcelable(parcel, 15, this.urlInfo, parcelFlags);
        ParcelWriter.writeByteArray(parcel, 16, this.rawBytes);
        ParcelWriter.writeBoolean(parcel, 17, this.reversed);
        ParcelWriter.writeDouble(parcel, 18, this.confidence);
        // endObject needs the value that beginObject returned so it can close the frame around all
        // the fields written above.
        ParcelWriter.endObject(parcel, header);
    }
}
