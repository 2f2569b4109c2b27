package location;

import android.os.IInterface;

/** Binder interface "ILocationCallback"; it carries no calls of its own here. */
public interface LocationCallback extends IInterface {
}
