// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Ad error handed to the failure callbacks.
package f.b.d.c;

public class p {
    private final String code;
    private final String desc;

    public p(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", desc=" + desc + "}";
    }
}
