// Stand-in for an obfuscated state-presenter class (not the original): only its constructor is used.
package b.a.b;

public class a_2 {
    public a_2() {
    }
}
