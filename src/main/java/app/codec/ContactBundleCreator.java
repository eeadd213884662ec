package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads a {@link ContactBundle} written by its writeToParcel (ids 2 to 8); absent fields stay
 * null.
 */
public final class ContactBundleCreator implements Parcelable.Creator<ContactBundle> {
    @Override
    public final ContactBundle createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String name = null;
        String organization = null;
        String phone = null;
        String email = null;
        String url = null;
        ScanConfig homeAddress = null;
        ScanConfig workAddress = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 2:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    organization = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    phone = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    email = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    url = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    homeAddress = ParcelReader.readParcelable(parcel, header, ScanConfig.CREATOR);
                    break;
                case 8:
                    workAddress = ParcelReader.readParcelable(parcel, header, ScanConfig.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ContactBundle(name, organization, phone, email, url, homeAddress, workAddress);
    }

    @Override
    public final ContactBundle[] newArray(int size) {
        return new ContactBundle[size];
    }
}
