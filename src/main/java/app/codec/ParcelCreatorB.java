package app.codec;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelReader;

public final class ParcelCreatorB implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int field1 = 0;
        int field6 = 0;
        String field2 = null;
        String field3 = null;
        byte[] bytes = null;
        Point[] points = null;
        EmailDetail emailDetail = null;
        ErrorLabel errorLabel = null;
        SmsDetail smsDetail = null;
        WifiDetail wifiDetail = null;
        UrlDetail urlDetail = null;
        GeoPointDetail geoPointDetail = null;
        CalendarEventDetail calendarEventDetail = null;
        ContactDetail contactDetail = null;
        DriverLicenseDetail driverLicenseDetail = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    field1 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    field2 = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    field3 = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    bytes = ParcelReader.readByteArray(parcel, readInt);
                    break;
                case 5:
                    points = ParcelReader.readTypedArray(parcel, readInt, Point.CREATOR);
                    break;
                case '\u0006':
                    field6 = ParcelReader.readInt(parcel, readInt);
                    break;
                case '\u0007':
                    emailDetail = ParcelReader.readParcelable(parcel, readInt, EmailDetail.CREATOR);
                    break;
                case '\b':
                    errorLabel = ParcelReader.readParcelable(parcel, readInt, ErrorLabel.CREATOR);
                    break;
                case '\t':
                    smsDetail = ParcelReader.readParcelable(parcel, readInt, SmsDetail.CREATOR);
                    break;
                case '\n':
                    wifiDetail = ParcelReader.readParcelable(parcel, readInt, WifiDetail.CREATOR);
                    break;
                case 11:
                    urlDetail = ParcelReader.readParcelable(parcel, readInt, UrlDetail.CREATOR);
                    break;
                case '\f':
                    geoPointDetail = ParcelReader.readParcelable(parcel, readInt, GeoPointDetail.CREATOR);
                    break;
                case '\r':
                    calendarEventDetail = ParcelReader.readParcelable(parcel, readInt, CalendarEventDetail.CREATOR);
                    break;
                case 14:
                    contactDetail = ParcelReader.readParcelable(parcel, readInt, ContactDetail.CREATOR);
                    break;
                case 15:
                    driverLicenseDetail = ParcelReader.readParcelable(parcel, readInt, DriverLicenseDetail.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ScanResult(field1, field2, field3, bytes, points, field6, emailDetail, errorLabel, smsDetail, wifiDetail, urlDetail, geoPointDetail, calendarEventDetail, contactDetail, driverLicenseDetail);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ScanResult[i];
    }
}
