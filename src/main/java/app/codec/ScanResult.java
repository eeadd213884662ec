package app.codec;

import android.graphics.Point;

/**
 * A decoded barcode as ParcelCreatorB reads it: format, raw and display values, raw bytes,
 * corner points, value type and the typed detail that matches the value type (the others are
 * null).
 */
public final class ScanResult {
    public final int format;
    public final String rawValue;
    public final String displayValue;
    public final byte[] rawBytes;
    public final Point[] cornerPoints;
    public final int valueType;
    public final EmailDetail email;
    public final ErrorLabel phone;
    public final SmsDetail sms;
    public final WifiDetail wifi;
    public final UrlDetail url;
    public final GeoPointDetail geoPoint;
    public final CalendarEventDetail calendarEvent;
    public final ContactDetail contactInfo;
    public final DriverLicenseDetail driverLicense;

    public ScanResult(int format, String rawValue, String displayValue, byte[] rawBytes, Point[] cornerPoints, int valueType, EmailDetail email, ErrorLabel phone, SmsDetail sms, WifiDetail wifi, UrlDetail url, GeoPointDetail geoPoint, CalendarEventDetail calendarEvent, ContactDetail contactInfo, DriverLicenseDetail driverLicense) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.rawBytes = rawBytes;
        this.cornerPoints = cornerPoints;
        this.valueType = valueType;
        this.email = email;
        this.phone = phone;
        this.sms = sms;
        this.wifi = wifi;
        this.url = url;
        this.geoPoint = geoPoint;
        this.calendarEvent = calendarEvent;
        this.contactInfo = contactInfo;
        this.driverLicense = driverLicense;
    }
}
