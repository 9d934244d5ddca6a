// Stand-in for the outside version-comparison library (kept under its scrambled name f.f.a.a):
// compares dot-separated numeric versions part by part, a missing part counting as 0.
package f.f.a;

public class a {
    private final long[] parts;

    public a(String version) {
        parts = parse(version);
    }

    /** True when this version is newer than {@code other}. */
    public boolean p(String other) {
        long[] o = parse(other);
        for (int i = 0; i < Math.max(parts.length, o.length); i++) {
            long mine = i < parts.length ? parts[i] : 0;
            long theirs = i < o.length ? o[i] : 0;
            if (mine != theirs) return mine > theirs;
        }
        return false;
    }

    private static long[] parse(String version) {
        String[] split = version.trim().split("\\.");
        long[] out = new long[split.length];
        for (int i = 0; i < split.length; i++) {
            out[i] = split[i].trim().isEmpty() ? 0 : Long.parseLong(split[i].trim());
        }
        return out;
    }
}
