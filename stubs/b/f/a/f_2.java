// Stand-in for the minified b.f.a logger library: f_2 is its Logger; a(message, args) formats and hands the
// line to every adapter added with a(adapter). Nothing is printed before an adapter is added.
package b.f.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class f_2 {
    private static final List<a_2> adapters = new CopyOnWriteArrayList<>();

    private f_2() {
    }

    public static void a(a_2 adapter) {
        adapters.add(adapter);
    }

    public static void a(String message, Object... args) {
        String line = args == null || args.length == 0 ? String.valueOf(message) : String.format(String.valueOf(message), args);
        for (a_2 adapter : adapters) adapter.log(line);
    }
}
