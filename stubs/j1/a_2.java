/* Stand-in for the download library's error (the library is not served here). */
package j1;

public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
