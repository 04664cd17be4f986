package isaac.aniceta.coderph.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A result receiver that crosses processes as a binder.
 */
public interface ResultReceiverBinder extends IInterface {

    /** The local side: a binder registered under the receiver's interface name. */
    class Stub extends Binder implements ResultReceiverBinder {
        public Stub() {
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The remote side: wraps a binder from another process. */
        public static class Proxy implements ResultReceiverBinder {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
