/*
 * Lets a ProductVariant travel inside an Android Parcel through Parceler's ParcelWrapper.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and delegate to the static write
 * and read methods, which other wrappers can also call with a shared collection. The collection
 * maps each instance to an integer key: an instance already written is sent as its key alone, and
 * on reading that key resolves to the object built earlier, so shared references survive the round
 * trip. write and read must keep the same field order and encodings.
 */
package com.tallaza.slickguns.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ProductVariant$$Parcelable implements Parcelable, ParcelWrapper<com.tallaza.slickguns.model.entity.ProductVariant> {

    /**
     * The wrapped instance, handed out unchanged by getParcel.
     */
    private com.tallaza.slickguns.model.entity.ProductVariant productVariant$$0;

    public ProductVariant$$Parcelable(com.tallaza.slickguns.model.entity.ProductVariant productVariant$$2) {
        productVariant$$0 = productVariant$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(productVariant$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.tallaza.slickguns.model.entity.ProductVariant productVariant$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$1) {
        // getKey returns -1 for an instance not yet seen; a seen instance is written as its key
        // alone, with none of its fields.
        int identity = identityCollection$$1.getKey(productVariant$$1);
        if (identity != -1) {
            parcel$$1.writeInt(identity);
        } else {
            // The write order is: key, shipping rate, tax flag, the optional float, then store, store
            // id, url, price and status. read must consume fields in exactly this order.
            parcel$$1.writeInt(identityCollection$$1.put(productVariant$$1));
            parcel$$1.writeString(productVariant$$1.getShippingRate());
            // -1 marks a null sales tax
            if (productVariant$$1.getSalesTax() == null) {
                parcel$$1.writeInt(-1);
            }
            else {
                parcel$$1.writeInt(1);
                // The boxed tax is unboxed here, which is safe only because the null case was
                // handled above.
                parcel$$1.writeFloat(productVariant$$1.getSalesTax().floatValue());
            }
            parcel$$1.writeString(productVariant$$1.getStore());
            // storeId and price are primitives and are always written, with 0 standing in for an
            // unset value.
            parcel$$1.writeInt(productVariant$$1.getStoreId());
            parcel$$1.writeString(productVariant$$1.getUrl());
            parcel$$1.writeDouble(productVariant$$1.getPrice());
            com.tallaza.slickguns.model.entity.ProductVariant.Status status$$0 = productVariant$$1.getStatus();
            // The enum travels as its constant name, so renaming a constant stops parcels written
            // with the old name from being read.
            parcel$$1.writeString(((status$$0 == null)?null:status$$0.name()));
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public com.tallaza.slickguns.model.entity.ProductVariant getParcel() {
        return productVariant$$0;
    }

    public static final android.os.Parcelable.Creator<ProductVariant$$Parcelable> CREATOR = new Parcelable.Creator<ProductVariant$$Parcelable>() {
        @Override
        public ProductVariant$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ProductVariant$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ProductVariant$$Parcelable[] newArray(int size) {
            return new ProductVariant$$Parcelable[size];
        }
    };

    public static com.tallaza.slickguns.model.entity.ProductVariant read(android.os.Parcel parcel$$3, IdentityCollection identityCollection$$0) {
        com.tallaza.slickguns.model.entity.ProductVariant productVariant$$4;
        // The first int is the key that write put down, either for a new instance or for a
        // reference back to one read earlier.
        int identity$$0 = parcel$$3.readInt();
        if (identityCollection$$0.containsKey(identity$$0)) {
            // A reserved key belongs to an object whose fields are still being read, so reaching
            // it again means a reference loop that cannot be resolved.
            if (identityCollection$$0.isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and " +
                    "deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or " +
                    "@ParcelFactory.");
            }
            // Reusing the earlier instance keeps two references to one variant pointing at one
            // object after reading.
            productVariant$$4 = (com.tallaza.slickguns.model.entity.ProductVariant) identityCollection$$0.get(identity$$0);
        } else {
            int identity$$1 = identityCollection$$0.reserve();
            com.tallaza.slickguns.model.entity.ProductVariant productVariant$$3 = new com.tallaza.slickguns.model.entity.ProductVariant();
            // The new object is registered under the reserved slot before its fields are read, and
            // under the parcel's key once complete, so later references to that key resolve to it.
            identityCollection$$0.put(identity$$1, productVariant$$3);
            productVariant$$3.setShippingRate(parcel$$3.readString());
            int value$$0 = parcel$$3.readInt();
            // A negative marker gives null and consumes no float; a marker of 1 followed by 7.5f
            // gives 7.5.
            productVariant$$3.setSalesTax(value$$0 < 0 ? null : Float.valueOf(parcel$$3.readFloat()));
            productVariant$$3.setStore(parcel$$3.readString());
            productVariant$$3.setStoreId(parcel$$3.readInt());
            productVariant$$3.setUrl(parcel$$3.readString());
            productVariant$$3.setPrice(parcel$$3.readDouble());
            String status$$1 = parcel$$3.readString();
            // Enum.valueOf throws IllegalArgumentException for a name that matches no Status
            // constant.
            productVariant$$3.setStatus(((status$$1 == null)?null:Enum.valueOf(com.tallaza.slickguns.model.entity.ProductVariant.Status.class, status$$1)));
            productVariant$$4 = productVariant$$3;
            identityCollection$$0.put(identity$$0, productVariant$$4);
        }
        return productVariant$$4;
    }

}
