/*
 * Loads the remote ad configuration and keeps it, parsed as a ControlAppAds, in a static field.
 * getCountry caches a country code of at least two characters from ipinfo.io under "COUNTRY".
 * requestAPI reads that stored value into its URL, so getCountry has to complete first for the
 * country to be sent. A reply with a config_ads key is written to the private file control_ads.txt
 * and parsed. An error reply or a failed request falls back to that file, or to the bundled
 * control_ads_fix.txt asset when the file is absent or nearly empty. Every path ends by calling
 * the listener's onSuccess, so callers continue whether or not the network worked.
 */
package wall.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.wallpaper.App;
import com.app.wallpaper.util.MySingleton;
import com.app.wallpaper.util.SharedGlobalUtil;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public class BaseConfigAds {

    /**
     * Shared by all callers. It is replaced on each successful parse in xulyDataServerJSON and
     * left as it was when parsing throws.
     */
    private static ControlAppAds controlAppAds;

    /**
     * Goes to the network only when no country is stored yet; otherwise the listener fires at once
     * on the calling thread.
     */
    public static void getCountry(Context context, OnCompleteListener listener) {
        if (TextUtils.isEmpty(SharedGlobalUtil.getValue(context, "COUNTRY"))) {
            // URL mà bạn muốn truy xuất dữ liệu JSON từ đó
            String url = "https://ipinfo.io/json";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            String country = response.getString("country");
                            // Values shorter than two characters are not stored, so the key stays
                            // empty and the next call asks again.
                            if (country != null && country.length() > 1) {
                                SharedGlobalUtil.setValue(context, "COUNTRY", country);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    },
                    error -> {
                        // A failed lookup still reports success, so the caller's chain goes on
                        // with no country saved.
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    });

            // Add JsonObjectRequest to RequestQueue
            MySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
        } else {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    public static void requestAPI(Context context, OnCompleteListener listener) {
        String packageName = context.getPackageName();
        String url = "https://sdk.vendor.example/android/apps/control-new.php?code="
                + App.CODE_APP + "&packageName=" + packageName + "&version="
                + getVersionCodeAppInstalled(context, packageName)+"&country="+SharedGlobalUtil.getValue(context, "COUNTRY");
        Log.e("XXXXX", url);
        // URL mà bạn muốn truy xuất dữ liệu JSON từ đó
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // Xử lý dữ liệu phản hồi ở đây
                    xulyDataServerJSON(context, response);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                },
                error -> {
                    Log.i("XXX  error", "onErrorResponse  VolleyError");
                    // On a network error, the cached or bundled config is parsed instead. If that
                    // also yields null, the toString call inside xulyDataServerJSON throws and is
                    // caught, and the previous controlAppAds stays in place.
                    xulyDataServerJSON(context, readDataServerOffline(context));
                    if (listener != null) {
                        listener.onSuccess();
                    }
                });

        // Add JsonObjectRequest to RequestQueue
        MySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Turns a server reply into controlAppAds. Gson maps JSON keys to the fields of ControlAppAds
     * by name, so keys missing from the JSON leave the fields at their defaults.
     */
    private static void xulyDataServerJSON(Context context, JSONObject jsonObject) {
        try {
            String jsonData = jsonObject.toString();
            // Only replies containing config_ads overwrite the cache, so an error reply does not
            // replace a good stored config; such a reply gives way to the stored config (or the
            // bundled asset) instead.
            if (jsonObject.has("config_ads")) {
                writeToFile(jsonData, context);
            } else {
                jsonData = readDataServerOffline(context).toString();
            }
            //xu ly khi nhan data successful
            controlAppAds = new Gson().fromJson(jsonData, ControlAppAds.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static JSONObject readDataServerOffline(Context context) {
        String dataOffline = readFromFile(context);
        JSONObject obj = null;
        try {
            // readFromFile returns "" when the file is missing, so a length under 10 treats both
            // an absent and a near-empty cache as no data. The method then falls back to the asset
            // and copies it into the cache for later reads.
            if (dataOffline == null || dataOffline.length() < 10) {
                InputStream is = context.getAssets().open("control_ads_fix.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                dataOffline = new String(buffer);
                writeToFile(dataOffline, context);
            }
            // A file or asset that is not valid JSON leaves obj null, and callers get that null
            // back.
            obj = new JSONObject(dataOffline);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static void writeToFile(String data, Context context) {
        try {
            // MODE_PRIVATE replaces any earlier contents, so the file only ever holds the latest
            // config written.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("control_ads.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readFromFile(Context context) {
        String ret = "";
        try {
            InputStream inputStream = context.openFileInput("control_ads.txt");

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    // Each line is prefixed with a newline, so a non-empty file's result starts
                    // with "\n" and an empty file gives "". JSON parsing ignores this leading
                    // whitespace.
                    stringBuilder.append("\n").append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("XXX  readFromFile", ret);
        return ret;
    }

    /**
     * Returns 0 when the package cannot be found, and that 0 is then sent as the version in
     * requestAPI's URL.
     */
    public static int getVersionCodeAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            // lấy mã phiên bản
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return 0;
    }

    /**
     * Parses the stored or bundled config on first use. It can still return null if neither source
     * parses.
     */
    public static ControlAppAds getControl(Context context) {
        if (controlAppAds == null) {
            xulyDataServerJSON(context, readDataServerOffline(context));
        }
        return controlAppAds;
    }

    public interface OnCompleteListener {
        void onSuccess();
    }

    /**
     * Gson builds these classes through their no-argument constructors. As a result, ads_network
     * keeps "admob" when the reply omits it, while the int fields default to 0.
     */
    public static class ControlAppAds {
        public Config_ads config_ads;

        public Config_ads getConfig_ads() {
            return config_ads;
        }

        public static class Config_ads {

            public String ads_network = "admob";
            public int ads_admob_enable;
            public int ads_max_enable;
            public int is_show_video_ads_themes;
            public int start_index_show_native;
            public int offset_index_show_native;
            public int start_index_show_native_small;
            public int offset_index_show_native_small;
            public int time_start_show_popup;
            public int offset_time_show_popup;
            public int offset_time_show_openapp;

            public int getAds_admob_enable() {
                return ads_admob_enable;
            }

            public void setAds_admob_enable(int ads_admob_enable) {
                this.ads_admob_enable = ads_admob_enable;
            }

            public int getAds_max_enable() {
                return ads_max_enable;
            }

            public void setAds_max_enable(int ads_max_enable) {
                this.ads_max_enable = ads_max_enable;
            }

            public String getAds_network() {
                return ads_network;
            }

            public int getIs_show_video_ads_themes() {
                return is_show_video_ads_themes;
            }

            public int getStart_index_show_native() {
                return start_index_show_native;
            }

            public int getOffset_index_show_native() {
                return offset_index_show_native;
            }

            public int getStart_index_show_native_small() {
                return start_index_show_native_small;
            }

            public int getOffset_index_show_native_small() {
                return offset_index_show_native_small;
            }

            public int getTime_start_show_popup() {
                return time_start_show_popup;
            }

            public int getOffset_time_show_popup() {
                return offset_time_show_popup;
            }

            public int getOffset_time_show_openapp() {
                return offset_time_show_openapp;
            }

        }

    }

}
