/*
 * Tracks pending Android runtime-permission requests in one process-wide instance, keyed by
 * string, and routes grant and deny outcomes from PermissionUtils back to each request's
 * callbacks. A request call stores a PermissionRequest in a concurrent map, then asks
 * PermissionUtils to prompt with the shared permissionGrant listener, which rechecks every pending
 * entry. Activities must forward onRequestPermissionsResult so that denials reach deny callbacks.
 * They must also forward onResume so that requests are rechecked after notifyStartSetting has
 * marked a trip to system settings. An entry leaves the map only when it is granted and its code
 * matches, or when its deny callback reports the denial as handled.
 */
package com.jalnoren.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalnoren.common.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionHelper {

    /**
     * Created lazily under the class lock in getInstance and never reset.
     */
    private static PermissionHelper singleton = null;

    /**
     * Holds the application context rather than the one passed in, since this instance outlives
     * any single activity.
     */
    private Context mContext;

    /**
     * Pending requests by key; putting a request whose key already exists replaces the earlier
     * one.
     */
    private Map<String, PermissionRequest> permissionRequestMap;

    /**
     * Shared listener for every request; it drops the permissions it is given and passes only the
     * code on to permissionGrant.
     */
    private PermissionUtils.PermissionGrant permissionGrant;

    private static final String KEY_FIRST_REQUEST = "yj_first_request";
    /**
     * Sentinel code that makes permissionGrant treat every granted request as matching; onResume
     * uses it.
     */
    private static final int PERMISSION_RESUME = -11239;

    private Activity activity;

    /**
     * Set by notifyStartSetting and cleared by onResume, so each trip to settings causes at most
     * one recheck.
     */
    private boolean gotoSetting = false;

    private PermissionHelper(Context context){
        mContext = context.getApplicationContext();
        permissionRequestMap = new ConcurrentHashMap<>();
        permissionGrant = new PermissionUtils.PermissionGrant(){

            @Override
            public void onPermissionGranted(int requestCode, PermissionUtils.Permission... permissions) {
                permissionGrant(requestCode);
            }
        };
    }

    /**
     * The lock makes concurrent first calls build one instance; on later calls the context
     * argument is ignored.
     */
    public static PermissionHelper getInstance(Context context){
        synchronized (PermissionHelper.class){
            if(singleton == null)
                singleton = new PermissionHelper(context);
        }

        return singleton;
    }

    /**
     * Walks every pending request, not only the one for requestCode, and rechecks its real state
     * through getResult.
     */
    private void permissionGrant(int requestCode){

        Iterator<Map.Entry<String, PermissionRequest>> it = permissionRequestMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, PermissionRequest> entry = it.next();
            PermissionRequest req = entry.getValue();

            boolean result = req.getResult(mContext);
            if(result){
                // A granted request is removed, after its callback if it has one, when its code
                // matches or the code is PERMISSION_RESUME. Otherwise it stays pending.
                if(requestCode==PERMISSION_RESUME||requestCode==req.requestCode) {
                    if(req.permissionCallback!=null) {
                        req.permissionCallback.onPermissionGranted(req.key, req.permissionsArray);
                    }
                    it.remove();
                }
            } else {
                Log.w("PermissionRequest Denied:"+entry.getKey());
                // getResult has just filled grantArray, so the current status of each permission
                // goes to the deny path.
                PermissionHelper.this.onRequestPermissionsResult(req.activity, req.requestCode, req.permissionsArray, req.grantArray);
            }

            Log.i("PermissionRequest:" + entry.getKey() + ", result:" + result);
        }
    }


    public void requestPermission(Activity activity, PermissionGrantedCallback callback, String... permissions){
        requestPermission(activity, null, callback, permissions);
    }

    public void requestPermission(Activity activity, String key, PermissionGrantedCallback callback, String... permissions){
        requestPermission(activity, key, callback, null, permissions);
    }

    public void requestPermission(Activity activity, String key, PermissionGrantedCallback callback, PermissionDeniedCallback dCallback, String... permissions){
        // Reads the stored flag, which defaults to true when nothing has been saved, and passes it
        // on unchanged.
        boolean isFirst = SDKSharePreferences.get(mContext, KEY_FIRST_REQUEST, true);
        requestPermission(activity, key, isFirst, callback, dCallback, permissions);
    }

    public void requestPermission(Activity activity, String key, boolean first, PermissionGrantedCallback callback, PermissionDeniedCallback dCallback, String... permissions){
        if(TextUtils.isEmpty(key))
        {
            // Default key is the activity's simple name plus the code of the permission set, so
            // the same activity asking for the same set again replaces its earlier entry.
            key = activity.getClass().getSimpleName() + PermissionUtils.Permission.code(permissions);
        }

        // Saves the flag as given; isFirstRequestPermission later reads it and clears it.
        SDKSharePreferences.save(mContext, KEY_FIRST_REQUEST, first);

        PermissionRequest request = new PermissionRequest(key, callback, dCallback, permissions);
        request.setActivity(activity);
        // Stored before prompting, so the entry is already in the map when the grant listener
        // scans it.
        permissionRequestMap.put(key, request);

        // A single permission takes the one-permission path; any other count takes the
        // multi-permission path with its names.
        if(request.permissions.length==1){
            PermissionUtils.requestPermission(activity, request.permissions[0], permissionGrant);

        } else {
            PermissionUtils.requestMultiPermissions(activity, permissionGrant, PermissionUtils.Permission.names(request.permissions));
        }
    }

    /**
     * Returns the stored flag and then sets it to false, so only the first call after true was
     * saved returns true.
     */
    boolean isFirstRequestPermission(){
        boolean isFirst = SDKSharePreferences.get(mContext, KEY_FIRST_REQUEST, true);
        SDKSharePreferences.save(mContext, KEY_FIRST_REQUEST, false);
        return isFirst;
    }


    public boolean hasPermission(Context context, String permissionName){
        return PermissionUtils.checkSelfPermission(context, permissionName)== PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission that is not granted; an empty array leaves result true.
     */
    public boolean hasPermission(Context context, String... permissions) {

        boolean result = true;
        for (String permissionName : permissions) {
            if (PermissionUtils.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            } else {
                result = false;
            }

            if(!result)
                break;
        }
        return result;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){

        // With nothing pending, no deny listener is built and PermissionUtils is not called.
        if(permissionRequestMap==null||permissionRequestMap.size()==0)
            return;

        PermissionUtils.PermissionDeny permissionDeny = new PermissionUtils.PermissionDeny(){

            @Override
            public boolean onPermissionDenied(int requestCode, String... permissions) {

                Log.w("requestCode Denied:" + requestCode);

                // The first deny callback that returns true stops the loop; later requests get no
                // callback for this result. That request has its answer and is removed; denied
                // requests that no callback handles stay pending for a return from settings.
                Iterator<Map.Entry<String, PermissionRequest>> it = permissionRequestMap.entrySet().iterator();
                boolean handled = false;
                while(it.hasNext()){
                    boolean result = false;
                    Map.Entry<String, PermissionRequest> entry = it.next();
                    PermissionRequest req = entry.getValue();

                    // A request matches a denial when any one of its permissions appears among the
                    // denied names.
                    List<String> pers = new ArrayList<>(Arrays.asList(entry.getValue().permissionsArray));

                    List<String> deny = new ArrayList<>(Arrays.asList(permissions));
                    if(!Collections.disjoint(deny, pers)){
                        if(req.deniedCallback!=null) {
                            // The callback receives the whole permissions array from this result,
                            // not just the names it shares with the request.
                            result = req.deniedCallback.onPermissionDenied(entry.getKey(), permissions);
                        }

                        if(result){
                            handled = true;
                            it.remove();
                            break;
                        }
                    }
                }

                return handled;
            }
        };

        // PermissionUtils decides from the grant results whether the grant listener or the deny
        // listener runs.
        PermissionUtils.requestPermissionsResult(activity, requestCode, permissions, grantResults, permissionGrant, permissionDeny);
    }

    /***
     * call this method when starting to go to the system permission settings
     */
    void notifyStartSetting(){
        gotoSetting = true;
    }


    public void onResume(Activity activity){
        if(gotoSetting){
            // Cleared before the empty check, so an empty map also resets the flag.
            gotoSetting = false;

            if(permissionRequestMap==null||permissionRequestMap.size()==0)
                return;

            Log.d("Permission onResume, permissions length:" + permissionRequestMap.size());

            // Every request that is now fully granted fires its callback and is removed, whatever
            // its code.
            permissionGrant(PERMISSION_RESUME);
        }
    }

    public interface PermissionGrantedCallback{

        /**
         * called when the permissions were granted
         * @param key
         * @param permissions
         */
        void onPermissionGranted(String key, String... permissions);
    }

    public interface PermissionDeniedCallback{
        /**
         * @param permissions denied permissions
         * return true if handled permission denied
         */
        boolean onPermissionDenied(String key, String... permissions);
    }

    /**
     * Keeps the permissions both as PermissionUtils.Permission values and as name strings, along
     * with the latest check results in grantArray.
     */
    class PermissionRequest {
        PermissionUtils.Permission[] permissions;
        PermissionDeniedCallback deniedCallback;
        PermissionGrantedCallback permissionCallback;
        String[] permissionsArray;
        int[] grantArray;
        Activity activity;
        String key;
        int requestCode;

        public PermissionRequest(String key, PermissionGrantedCallback callback, PermissionDeniedCallback deniedCallback, String permission) {
            // When exactly one String is passed, Java picks this overload over the varargs one.
            this(key, PermissionUtils.Permission.valuesOf(permission), callback, deniedCallback);
        }

        public PermissionRequest(String key, PermissionGrantedCallback callback, PermissionDeniedCallback deniedCallback, String... permissions) {
            this(key, PermissionUtils.Permission.subValues(permissions), callback, deniedCallback);
        }

        private PermissionRequest(String key, PermissionUtils.Permission permission, PermissionGrantedCallback callback, PermissionDeniedCallback deniedCallback){
            this(key, new PermissionUtils.Permission[]{permission}, callback, deniedCallback);
        }

        private PermissionRequest(String key, PermissionUtils.Permission[] permissions, PermissionGrantedCallback callback, PermissionDeniedCallback dCallback){
            this.key = key;
            this.permissions = permissions;
            this.permissionCallback = callback;
            this.deniedCallback = dCallback;
            this.permissionsArray = PermissionUtils.Permission.names(permissions);
            // Same length as permissions; getResult fills it with one check result per permission.
            this.grantArray = new int[this.permissions.length];

            // A single permission uses its own code, and any other count uses REQUEST_MULTIPLE;
            // permissionGrant compares incoming codes against this value.
            this.requestCode = PermissionUtils.REQUEST_MULTIPLE;
            if(this.permissions.length==1){
                this.requestCode = this.permissions[0].getCode();
            }
        }

        public void setActivity(Activity activity){
            this.activity = activity;
        }

        /**
         * Checks every permission without stopping early so that grantArray is fully filled, and
         * returns true only if all are granted; an empty set returns true.
         */
        boolean getResult(Context context){
            boolean isGrant = true;

            int index = 0;
            for(PermissionUtils.Permission permission:permissions){
                String requestPermission = permission.getPermission();

                int checkPermission = PermissionUtils.checkSelfPermission(context, requestPermission);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                }

                grantArray[index] = checkPermission;

                index++;
            }

            return isGrant;
        }
    }
}
