/*
 * Loads native library MakSekure on class init; native MitAdsService supplies the ad service base
 * URL.
 */
package dream.villa.nature.livewallpaper.MitUtils;

import android.content.Context;

public class LoadMakSekure {
    Context mContext;
    static {
        System.loadLibrary("MakSekure");
    }

    public LoadMakSekure(Context _context) {
        mContext = _context;
    }

    public native String xsdjzfrop();
    public native String MitAdsService();
}
