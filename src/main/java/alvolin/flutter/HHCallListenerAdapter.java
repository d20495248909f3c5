package alvolin.flutter;

/**
 * Empty call listener, so callers only override the callbacks they need.
 */
public class HHCallListenerAdapter implements com.galmenix.android.sdk.q.a_2 {

    /**
     * Every body stays empty, so any SDK callback a subclass does not override is ignored.
     */
    @Override
    public void a(String paramCallChatInfo) {
    }

    @Override
    public void b(String paramString) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void e() {
    }

    @Override
    public void a(int paramInt) {
    }
}
