/*
 * Decrypts and decodes one image asset into a Bitmap. The static method opens the named asset,
 * wraps its stream in an AES CipherInputStream keyed from the caller's string, and lets
 * BitmapFactory read the plaintext. Every call overwrites the shared static fields.
 */
package dream.villa.nature.livewallpaper.MitUtils.DcDataLoad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("StaticFieldLeak")
public class DCUtils {
    public static LinkedHashMap<String, Bitmap> hmImagelist = new LinkedHashMap<>();
    public static ArrayList<String> listImages;
    public static Context ctx;

    public static FileInputStream stream;
    public static CipherInputStream cis;
    public static AssetFileDescriptor fileDescriptor;

    // Reads an AES-encrypted image from the "standImage" assets folder and decodes it.
    public static Bitmap DCDataInfoSingle(Context context, String name, String key) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        ctx = context;
        Bitmap bmBitmap = null;
        AssetManager assetManager = ctx.getAssets();
        // Holds only the latest requested name, and each call replaces it.
        listImages = new ArrayList<String>(Arrays.asList(name));
        fileDescriptor = assetManager.openFd("standImage/"+name);
        stream = fileDescriptor.createInputStream();
        // AES needs a key of 16, 24 or 32 bytes, or init throws InvalidKeyException; a
        // 16-character ASCII key gives AES-128.
        SecretKeySpec mSecretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher mCipher;

        mCipher = Cipher.getInstance("AES");
        mCipher.init(Cipher.DECRYPT_MODE, mSecretKeySpec);
        cis = new CipherInputStream(stream, mCipher);
        // Bytes are decrypted as the decoder reads them, and data the decoder cannot parse yields
        // null rather than an exception.
        bmBitmap = BitmapFactory.decodeStream(cis,null,null);
        // Closing the cipher stream also closes the asset stream beneath it.
        cis.close();
        return bmBitmap;
    }
}
