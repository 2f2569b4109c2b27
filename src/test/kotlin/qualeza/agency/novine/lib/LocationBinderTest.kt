/*
 * Tests the binder classes in the location package. LocationListenerStub turns incoming
 * transaction codes into onLocationChanged and onFlushComplete calls. asInterface returns the same
 * object for a local binder and a proxy for any other. Calls are recorded in order in a list that
 * each test checks, and the transact helper rethrows any exception the stub writes to the reply.
 */
package qualeza.agency.novine.lib

import android.app.Application
import android.location.Location
import android.os.BadParcelableException
import android.os.Binder
import android.os.Parcel
import location.LocationCallbackProxy
import location.LocationCallbackStub
import location.LocationListenerProxy
import location.LocationListenerStub
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 21: the location binder stubs dispatch transaction codes and hand out local objects or proxies. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationBinderTest {
    /**
     * Records each callback in the order it arrives.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : LocationListenerStub() {
        override fun onLocationChanged(location: Location) { calls += "location ${location.latitude}" }
        override fun onFlushComplete() { calls += "flush" }
    }

    /** Robolectric's Binder.transact writes what the stub throws into the reply, as a remote call would. */
    private fun transact(code: Int, write: Parcel.() -> Unit = {}): Boolean {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        // The listener's interface token heads the data, as a remote caller writes it.
        data.writeInterfaceToken("com.google.android.gms.location.ILocationListener")
        data.write()
        val handled = listener.transact(code, data, reply, 0)
        // Rewound so that readException reads the reply from its start and throws what the stub
        // stored.
        reply.setDataPosition(0)
        reply.readException()
        return handled
    }

    /**
     * The leading 1 marks a present Location, as AIDL writes parcelables; latitude 44.8 is the
     * value the listener records.
     */
    private fun Parcel.writeLocation() { writeInt(1); Location("gps").apply { latitude = 44.8 }.writeToParcel(this, 0) }

    @Test
    fun dispatchesLocationAndFlush() {
        // Code 1 delivers a location and code 2 a flush; code 3 is unknown, returns false and
        // calls nothing.
        assertTrue(transact(1) { writeLocation() })
        assertTrue(transact(2))
        assertFalse(transact(3))
        assertEquals(listOf("location 44.8", "flush"), calls)
    }

    @Test(expected = BadParcelableException::class)
    fun locationWithDataLeftOverIsRejected() {
        // An int left after the Location makes the stub reject the parcel, and readException
        // rethrows the error here.
        transact(1) { writeLocation(); writeInt(7) }
    }

    @Test
    fun asInterfaceGivesLocalObjectOrProxy() {
        // A stub is its own local interface.
        assertSame(listener, LocationListenerStub.asInterface(listener))
        // A plain Binder has no local interface, so a proxy wraps it.
        assertTrue(LocationListenerStub.asInterface(Binder()) is LocationListenerProxy)
        // A binder of another process has no local interface: the proxy sends the flush to it.
        val remote = object : Binder() {
            // Passes the proxy's transaction into the listener, as a remote process would receive
            // it.
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = listener.transact(code, data, reply, flags)
        }
        LocationListenerStub.asInterface(remote).onFlushComplete()
        assertEquals(listOf("flush"), calls)
        val callback = object : LocationCallbackStub() {
            // Handles no code; for the callback stub only asInterface is checked.
            override fun dispatchTransaction(code: Int, data: Parcel?, reply: Parcel?, flags: Int) = false
        }
        assertSame(callback, LocationCallbackStub.asInterface(callback))
        assertTrue(LocationCallbackStub.asInterface(Binder()) is LocationCallbackProxy)
    }
}
