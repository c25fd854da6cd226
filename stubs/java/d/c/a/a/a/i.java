// Stand-in for the in-app billing library's purchase details (shrunk names).
package d.c.a.a.a;

public class i {
}
