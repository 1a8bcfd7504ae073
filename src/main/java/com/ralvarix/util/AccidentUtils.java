package com.ralvarix.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;
import com.ralvarix.ATLIApplication;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportRequest;
import com.ralvarix.requestmodel.accidentrequest.AccidentRequestBase;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Helpers of the accident report: the draft kept as {"AccidentReportRequest": …} in
 * <driverId>_accident.json under the accident photo directory, and images as Base64 text.
 */
public class AccidentUtils {

    /**
     * One draft per driver id: createJSONFile replaces it and readJSONFile reads it back.
     */
    private static File draftFile(String driverId) {
        return new File(Utility.getAccidentPhotoPath(), driverId + "_accident.json");
    }

    /**
     * The file is opened for writing before anything is written, so an earlier draft is truncated
     * even if the write then fails. A failure is logged only and the caller is not told.
     */
    public static void createJSONFile(JSONObject jsonObject, String driverId) {
        try {
            FileOutputStream out = new FileOutputStream(draftFile(driverId));
            out.write(jsonObject.toString().getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            MLog.e("", "accident draft not saved: " + e.getMessage());
        }
    }

    /**
     * Returns null when no draft exists for the driver or it cannot be read.
     */
    public static AccidentReportRequest readJSONFile(String driverId) {
        File file = draftFile(driverId);
        if (!file.exists()) return null;
        try {
            InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            // Gson returns null for an empty file, so base may be null. The draft must be wrapped
            // as {"AccidentReportRequest": …}, or the inner getter returns null.
            AccidentRequestBase base = new Gson().fromJson(reader, AccidentRequestBase.class);
            reader.close();
            return base == null ? null : base.getAccidentReportRequest();
        } catch (IOException | RuntimeException e) {
            MLog.e("", "accident draft not read: " + e.getMessage());
            return null;
        }
    }

    /**
     * The view drawn into a bitmap of its size; null while it has not been laid out.
     */
    public static Bitmap getScreenShot(View view) {
        // Bitmap.createBitmap throws on a zero width or height, which a view has before its first
        // layout.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * JPEG of the bitmap as Base64 text (Base64.DEFAULT, as the screens decode it).
     */
    public static String getByteValues(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG keeps no alpha, so transparent pixels of the view do not survive.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * "" when the image view shows no photo, that is no drawable or one that is not a bitmap.
     */
    public static String getByteValues(Drawable drawable) {
        // The instanceof test is also false for null, so a null drawable gives "".
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) return "";
        return getByteValues(((BitmapDrawable) drawable).getBitmap());
    }

    /**
     * Base64 text of the signature saved by Utility.saveSignature under the sign directory; "" when
     * there is none.
     */
    public static String fetchSignToServer(String signName) {
        byte[] sign = Utility.getByteArrayFromImage(ATLIApplication.getContext(), Utility.getSignPath() + File.separator + signName);
        // getByteArrayFromImage returns null when the file is missing or unreadable, which maps to
        // "".
        return sign == null ? "" : com.ralvarix.Base64.encodeBytes(sign);
    }
}
