// Stand-in for the minified b.f.a logger library: a_2 is its Android log adapter, printing through android.util.Log.
package b.f.a;

import android.util.Log;

public class a_2 {
    private final h strategy;

    public a_2(h strategy) {
        this.strategy = strategy;
    }

    void log(String message) {
        Log.d("HHSDK", strategy.format(message));
    }
}
