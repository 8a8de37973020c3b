/*
 * Loads trending promoted apps from the remote ad service and reports click-throughs. It follows
 * the same path as MitGridAds: the constructor takes the base URL from LoadMakSekure, adopts an
 * implementing activity as OnMitTrendingAdsLoad listener and, when online, posts a first-run
 * download-counter hit and then an ad request with the trending adtype. A parsed response fills
 * arrAdData and reaches the listener only for success 1 with at least one entry. updateCounter
 * separately posts which app was clicked from this package.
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

public class MitTrendingAds {
    private ArrayList<AdsDataGetSet> arrAdData;
    private LoadMakSekure loadMakSekure;
    public OnMitTrendingAdsLoad onMitAdsLoad;
    Activity mContext;
    /**
     * Same key and preferences file as in MitGridAds; the first of the two classes to run on a
     * fresh install claims the first-run case and the other never posts the download counter.
     */
    private static String INSTALL_PREF = "install_pref";
    /**
     * 0 until a response carrying a success field parses; showAd delivers only when it is 1.
     */
    private int success = 0;
    private String result = "";
    private String APP_URL = "";


    public MitTrendingAds(Activity _context) {
        mContext = _context;
        loadMakSekure = new LoadMakSekure(mContext);
        APP_URL = loadMakSekure.MitAdsService();
        arrAdData = new ArrayList<>();
        setListener(onMitAdsLoad);
        // Without an implementing activity, setListener must be called before a successful
        // response arrives, since showAd calls the listener directly.
        if (mContext instanceof OnMitTrendingAdsLoad) {
            onMitAdsLoad = (OnMitTrendingAdsLoad) mContext;
        }
        // No request is made offline; the public setAdsGridContent can start a load later.
        if (ConnectivityReceiver.isConnected()) {
            setAdsGridContent();
        }

    }

    public interface OnMitTrendingAdsLoad {
        void onMitTrendingLoading(ArrayList<AdsDataGetSet> _arrAdsData);
    }

    public void setListener(OnMitTrendingAdsLoad _onLoading) {
        onMitAdsLoad = _onLoading;
    }

    public void setAdsGridContent() {
        if (!checkNewInstall()) {
            updateDownloadCounter();
        }
        getAdData();
    }


    /**
     * Returns true only if the flag was set earlier; the first call on a fresh install writes it
     * and returns false, which makes setAdsGridContent post the counter once.
     */
    private boolean checkNewInstall() {
        SharedPreferences preferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        boolean isOldUser = preferences.getBoolean(INSTALL_PREF, false);
        if (!isOldUser) {
            preferences.edit().putBoolean(INSTALL_PREF, true).apply();
        }
        return isOldUser;
    }


    /**
     * Delivers the list only when success is 1 and it holds at least one entry; otherwise the
     * listener is not called.
     */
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
                onMitAdsLoad.onMitTrendingLoading(arrAdData);
            }
        }
    }

    private void getAdData() {
        try {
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
                    // Only this adtype value differs from the MitGridAds request body.
                    params.put(AdsStaticData.KEY_ADTYPE, AdsStaticData.VIEWAS_TRENDING);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries are appended to arrAdData, which no path clears, so repeated loads accumulate copies
     * of earlier entries.
     */
    private void setGridAdsResponse(String _response) {
        try {
            JSONObject obj = new JSONObject(_response);
            // A body without success, or data missing a field, throws JSONException; success keeps
            // its earlier value and entries added before the failure stay in the list.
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
        // Called even after a parse failure, so a partial list can still be delivered when success
        // is 1.
        showAd();
    }

    /**
     * Posts this package name to updatedownloadcount.php; the reply goes into result and errors
     * are dropped.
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
    /**
     * Posts this app's package as frompackagename and clickedPackage as clickedpackagename to
     * updatecount.php. It is independent of the load flow and the install flag, so it can be
     * called any time after construction; the reply only lands in result and failures are ignored.
     */
    public void updateCounter(String clickedPackage) {
        try {
            String URL = APP_URL + "updatecount.php";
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
                    params.put(AdsStaticData.KEY_FROMPACKAGENAME, mContext.getPackageName());
                    params.put(AdsStaticData.KEY_CLICKEDPACKAGENAME, clickedPackage);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
