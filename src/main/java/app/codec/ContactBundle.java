/*
 * Holds contact details: a name, organization, phone, email, URL, and a home address and a work
 * address, each stored as a ScanConfig. It writes them to a Parcel as a framed object, with the
 * strings under ids 2 to 6 and the two addresses as nested parcelables under ids 7 and 8. Barcode
 * carries one of these in its geoPoint field.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import serial.ParcelWriter;

public final class ContactBundle extends ParcelableBase {
    public static final Parcelable.Creator<ContactBundle> CREATOR = new ContactBundleCreator();
    public String email;
    public ScanConfig homeAddress;
    public String name;
    public String organization;
    public String phone;
    public String url;
    public ScanConfig workAddress;

    public ContactBundle() {
        super();
    }

    public ContactBundle(String name, String organization, String phone, String email, String url, ScanConfig homeAddress, ScanConfig workAddress) {
        super();
        this.name = name;
        this.organization = organization;
        this.phone = phone;
        this.email = email;
        this.url = url;
        this.homeAddress = homeAddress;
        this.workAddress = workAddress;
    }

    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeString(parcel, 3, this.organization);
        ParcelWriter.writeString(parcel, 4, this.phone);
        ParcelWriter.writeString(parcel, 5, this.email);
        ParcelWriter.writeString(parcel, 6, this.url);
        // The two addresses are written as nested objects, and the caller's parcelFlags are passed
        // on to them.
        ParcelWriter.writeParcelable(parcel, 7, this.homeAddress, parcelFlags);
        ParcelWriter.writeParcelable(parcel, 8, this.workAddress, parcelFlags);
        ParcelWriter.endObject(parcel, header);
    }
}
