package in.rallenix;

import android.app.Application;

/**
 * Base application class; Initializer (the manifest's application) extends it.
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
