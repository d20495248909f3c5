package alvolin.flutter;

/**
 * Empty call listener, so callers only override the callbacks they need.
 */
public class HHCallListenerAdapter implements com.galmenix.android.sdk.q.HHCallListener {

    /**
     * Every body stays empty, so any SDK callback a subclass does not override is ignored.
     */
    @Override
    public void onOrderCreated(String orderId) {
    }

    @Override
    public void b(String message) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onQueued() {
    }

    @Override
    public void c() {
    }

    @Override
    public void e() {
    }

    @Override
    public void a(int code) {
    }
}
