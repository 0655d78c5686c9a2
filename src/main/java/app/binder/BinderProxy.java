package app.binder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A remote interface held through its binder.
 */
public interface BinderProxy extends IInterface {
    String DESCRIPTOR = "app.binder.BinderProxy";

    /** Turns binders read from parcels into BinderProxy objects. */
    final class Factory {
        private Factory() {
        }

        /**
         * Null gives null; a binder of this process registered under DESCRIPTOR gives its own
         * object; any other binder is wrapped.
         */
        public static BinderProxy asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BinderProxy) {
                return (BinderProxy) local;
            }
            return new BinderProxy() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
