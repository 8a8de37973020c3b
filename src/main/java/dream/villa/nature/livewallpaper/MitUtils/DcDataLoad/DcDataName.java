/*
 * Maps a zero-based frame position to its encrypted asset name and loads it through DCUtils, using
 * the key string supplied by LoadMakSekure.
 */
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

    public Bitmap setDcFrameBgSingle(int position) {
        Bitmap bitmapFinalBg = null;
        try {
            // Frame assets are numbered from 1
            position = position+1;
            // Position 0 becomes "frame_1.png", and position 4 becomes "frame_5.png".
            String filename = "frame_"+position+".png";
            bitmapFinalBg = DCUtils.DCDataInfoSingle(mContext,
                    filename,
                    loadMakSekure.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            // On a missing asset or a crypto failure the trace is printed and null is returned, so
            // callers must handle a null Bitmap.
            e.printStackTrace();
        }
        return bitmapFinalBg;
    }
}
