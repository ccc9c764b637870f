/*
 * Application subclass that just runs MyApplication's startup, adding nothing.
 */
package in.rallenix;

public class Initializer extends MyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
