package app.codec;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads a {@link Barcode} written by its writeToParcel (ids 2 to 18); absent fields keep 0, false
 * and null.
 */
public final class BarcodeCreator implements Parcelable.Creator<Barcode> {
    @Override
    public final Barcode createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int format = 0;
        String rawValue = null;
        String displayValue = null;
        int valueFormat = 0;
        Point[] cornerPoints = null;
        ContactDetails contactInfo = null;
        LicenseDetails driverLicense = null;
        EmailDetails emailInfo = null;
        PhoneDetails phoneInfo = null;
        SmsDetails smsInfo = null;
        WifiDetails wifiInfo = null;
        ContactBundle geoPoint = null;
        CalendarDetails calendarEvent = null;
        UrlDetails urlInfo = null;
        byte[] rawBytes = null;
        boolean reversed = false;
        double confidence = 0.0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 2:
                    format = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    rawValue = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    displayValue = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    valueFormat = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    cornerPoints = ParcelReader.readTypedArray(parcel, header, Point.CREATOR);
                    break;
                case 7:
                    contactInfo = ParcelReader.readParcelable(parcel, header, ContactDetails.CREATOR);
                    break;
                case 8:
                    driverLicense = ParcelReader.readParcelable(parcel, header, LicenseDetails.CREATOR);
                    break;
                case 9:
                    emailInfo = ParcelReader.readParcelable(parcel, header, EmailDetails.CREATOR);
                    break;
                case 10:
                    phoneInfo = ParcelReader.readParcelable(parcel, header, PhoneDetails.CREATOR);
                    break;
                case 11:
                    smsInfo = ParcelReader.readParcelable(parcel, header, SmsDetails.CREATOR);
                    break;
                case 12:
                    wifiInfo = ParcelReader.readParcelable(parcel, header, WifiDetails.CREATOR);
                    break;
                case 13:
                    geoPoint = ParcelReader.readParcelable(parcel, header, ContactBundle.CREATOR);
                    break;
                case 14:
                    calendarEvent = ParcelReader.readParcelable(parcel, header, CalendarDetails.CREATOR);
                    break;
                case 15:
                    urlInfo = ParcelReader.readParcelable(parcel, header, UrlDetails.CREATOR);
                    break;
                case 16:
                    rawBytes = ParcelReader.readByteArray(parcel, header);
                    break;
                case 17:
                    reversed = ParcelReader.readBoolean(parcel, header);
                    break;
                case 18:
                    confidence = ParcelReader.readDouble(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new Barcode(format, rawValue, displayValue, valueFormat, cornerPoints, contactInfo, driverLicense, emailInfo, phoneInfo, smsInfo, wifiInfo, geoPoint, calendarEvent, urlInfo, rawBytes, reversed, confidence);
    }

    @Override
    public final Barcode[] newArray(int size) {
        return new Barcode[size];
    }
}
