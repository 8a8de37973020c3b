/*
 * Fetches a list of promoted apps from a remote ad service and hands it to the hosting activity.
 * The constructor takes the service base URL from LoadMakSekure, adopts the activity as listener
 * when it implements OnMitAdsLoad and, if the device is online, starts loading. A load posts a
 * download-counter hit on the first run only, then posts a request for main-grid ads. The Volley
 * response is parsed into arrAdData, which reaches the listener only when the server reports
 * success 1 and at least one ad was parsed.
 */
package dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dream.villa.nature.livewallpaper.MitUtils.ConnectivityReceiver;
import dream.villa.nature.livewallpaper.MitUtils.LoadMakSekure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MitGridAds {
    private ArrayList<AdsDataGetSet> arrAdData;
    private LoadMakSekure loadMakSekure;
    public OnMitAdsLoad onMitAdsLoad;
    Activity mContext;
    /**
     * MitTrendingAds reads and sets the same key in the same package-named preferences file, so
     * whichever of the two classes runs first on a fresh install takes the first-run branch.
     */
    private static String INSTALL_PREF = "install_pref";
    /**
     * Server status from the last parsed response; stays 0 until a response with a success field
     * arrives, and showAd requires it to be 1.
     */
    private int success = 0;
    private String result = "";
    private String APP_URL = "";


    public MitGridAds(Activity _context) {
        mContext = _context;
        loadMakSekure = new LoadMakSekure(mContext);
        APP_URL = loadMakSekure.MitAdsService();
        arrAdData = new ArrayList<>();
        setListener(onMitAdsLoad);
        // When the activity doesn't implement OnMitAdsLoad, a listener has to be set through
        // setListener before a successful response arrives, because showAd calls it directly.
        if (mContext instanceof OnMitAdsLoad) {
            onMitAdsLoad = (OnMitAdsLoad) mContext;
        }
        // Offline, nothing is requested; setAdsGridContent is public and can be called later to
        // load.
        if (ConnectivityReceiver.isConnected()) {
            setAdsGridContent();
        }

    }


    public interface OnMitAdsLoad {
        void onMitGridLoading(ArrayList<AdsDataGetSet> _arrAdsData);
    }


    public void setListener(OnMitAdsLoad _onLoading) {
        onMitAdsLoad = _onLoading;
    }

    public void setAdsGridContent() {
        if (!checkNewInstall()) {
            updateDownloadCounter();
        }
        getAdData();
    }


    /**
     * Returns whether the install flag was already set, and sets it if not. On a fresh install the
     * first call reads false, writes true and returns false, so setAdsGridContent posts the
     * counter; every later call returns true.
     */
    private boolean checkNewInstall() {
        SharedPreferences preferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        boolean isOldUser = preferences.getBoolean(INSTALL_PREF, false);
        if (!isOldUser) {
            preferences.edit().putBoolean(INSTALL_PREF, true).apply();
        }
        return isOldUser;
    }


    private void showAd() {
        boolean isAdVisible = false;
        if (success == 1) {
            if (arrAdData.size() > 0) {
                isAdVisible = true;
            } else {
                isAdVisible = false;
            }
        }
        if (isAdVisible) {
            if (arrAdData != null) {
                onMitAdsLoad.onMitGridLoading(arrAdData);
            }
        }
    }

    private void getAdData() {
        try {
            // APP_URL is used as a plain prefix, so it has to end where getad.php can be appended
            // directly.
            String URL = APP_URL + AdsStaticData.GETAD_URL;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            setGridAdsResponse(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }
            }) {

                @Override
                public String getBodyContentType() {
                    return AdsStaticData.STR_ADDHEADER;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(AdsStaticData.KEY_PACKAGENAME, mContext.getPackageName());
                    params.put(AdsStaticData.KEY_ADTYPE, AdsStaticData.VIEWAS_MAINGRID);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * arrAdData is never cleared, so each further load appends its entries to the earlier ones.
     */
    private void setGridAdsResponse(String _response) {
        try {
            JSONObject obj = new JSONObject(_response);
            // A missing success field or a malformed body throws JSONException; the catch leaves
            // success at its earlier value and showAd still runs.
            success = obj.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = obj.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    String app_name = jo.getString("app_name");
                    String package_name = jo.getString("package_name");
                    String app_icon = jo.getString("app_icon");

                    AdsDataGetSet adData = new AdsDataGetSet();
                    adData.setApp_name(app_name);
                    adData.setPackage_name(package_name);
                    adData.setApp_icon(app_icon);
                    arrAdData.add(adData);
                    AdsDataGetSet.setArrAdData(arrAdData);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after a parse error too: if success was 1 and some entries were added before the
        // exception, those entries are delivered.
        showAd();
    }

    /**
     * Posts the package name to updatedownloadcount.php; the reply is only kept in result and
     * failures are ignored.
     */
    private void updateDownloadCounter() {
        try {
            String URL = APP_URL + "updatedownloadcount.php";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            result = response;
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {

                @Override
                public String getBodyContentType() {
                    return AdsStaticData.STR_ADDHEADER;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(AdsStaticData.KEY_PACKAGENAME, mContext.getPackageName());
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
