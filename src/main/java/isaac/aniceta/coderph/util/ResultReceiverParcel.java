/*
 * Carries a result receiver across processes as a binder inside a Parcel. Reading turns the binder
 * back into a receiver. Writing sends the receiver's binder and creates a local stub on the first
 * write if no receiver is set.
 */
package isaac.aniceta.coderph.util;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiverParcel implements Parcelable{

    public ResultReceiverBinder receiver = null;

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ResultReceiverParcel> CREATOR =
            new Parcelable.Creator<ResultReceiverParcel>() {
                @Override
                public ResultReceiverParcel createFromParcel(Parcel in) {
                    return new ResultReceiverParcel(in);
                }

                @Override
                public ResultReceiverParcel[] newArray(int size) {
                    return new ResultReceiverParcel[size];
                }
            };

    public ResultReceiverParcel(Parcel source) {
        IBinder binder = source.readStrongBinder();
        if (binder == null) {
            receiver = null;
        } else {
            // Use the local receiver when it lives in this process, otherwise wrap the remote binder
            IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            receiver = local instanceof ResultReceiverBinder
                    ? (ResultReceiverBinder) local
                    : new ResultReceiverBinder.Stub.Proxy(binder);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lock makes the lazy stub creation happen once, so concurrent writes send the same
        // binder rather than two different stubs.
        synchronized(this) {
            if (receiver == null) {
                receiver = new ResultReceiverStub();
            }
            dest.writeStrongBinder(receiver.asBinder());
        }
    }

    public class ResultReceiverStub extends ResultReceiverBinder.Stub {
    }

    public void onReceiveResult(int resultCode, Bundle resultData) {
    }
}
