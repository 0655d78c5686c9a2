package q4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Carries an object across to the service as a binder: the object is never written as parcel
 * data, and a receiver in this process gets it back from the binder's wrapped field.
 */
public final class ObjectWrapper<T> extends Binder implements IInterface {
	public final T wrapped;

	public ObjectWrapper(T wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
