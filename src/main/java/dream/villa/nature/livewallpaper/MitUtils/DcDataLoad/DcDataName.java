package dream.villa.nature.livewallpaper.MitUtils.DcDataLoad;

import android.content.Context;
import android.graphics.Bitmap;

import dream.villa.nature.livewallpaper.MitUtils.LoadMakSekure;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class DcDataName {
    Context mContext;
    LoadMakSekure loadMakSekure;

    public DcDataName(Context mContext) {
        this.mContext = mContext;
        loadMakSekure = new LoadMakSekure(mContext);
    }

    /**
     * Returns null when loading throws or decoding fails, so callers must handle null.
     */
    public Bitmap setDcFrameBgSingle(int postion) {
        Bitmap bitmapFinalBg = null;
        try {
            // Frame assets are numbered from 1
            postion = postion+1;
            // For example, position 0 reads "standImage/frame_1.png".
            String filnename = "frame_"+postion+".png";
            bitmapFinalBg = DCUtils.DCDataInfoSingle(mContext,
                    filnename,
                    loadMakSekure.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return bitmapFinalBg;
    }
}
