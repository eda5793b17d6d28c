/*
 * Stand-in for the download library's listener (the library is not served here):
 * b() when the file is complete, a(error) when the download failed.
 */
package j1;

public interface c_2 {
    void b();

    void a(a_2 error);
}
