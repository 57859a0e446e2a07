/*
 * Stand-in for android.support.v4.app.ActivityCompat (support-v4 >= 23): only the nested
 * OnRequestPermissionsResultCallback that H5Activity implements. The served support-v4 r7 has an
 * ActivityCompat without it; this source class takes its place (nothing here calls r7's
 * ActivityCompat methods).
 */
package android.support.v4.app;

public class ActivityCompat {

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
