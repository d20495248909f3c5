// Stand-in for the minified b.f.a logger library: h is its format strategy (thread info, method count).
package b.f.a;

public class h {
    final boolean showThreadInfo;
    final int methodCount;

    h(b_2 builder) {
        showThreadInfo = builder.showThreadInfo;
        methodCount = builder.methodCount;
    }

    public static b_2 a() {
        return new b_2();
    }

    public static class b_2 {
        boolean showThreadInfo = true;
        int methodCount = 2;

        public b_2 a(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public b_2 a(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public h a() {
            return new h(this);
        }
    }

    String format(String message) {
        StringBuilder out = new StringBuilder();
        if (showThreadInfo) out.append('[').append(Thread.currentThread().getName()).append("] ");
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (int i = 0; i < methodCount && i + 3 < trace.length; i++) {
            out.append(trace[i + 3]).append(' ');
        }
        return out.append(message).toString();
    }
}
