/*
 * Reads the app's own first signing certificate through the package manager and compares the
 * String.hashCode of its character form with a fixed value. On a mismatch it schedules a process
 * exit on the main looper, while a failed lookup or missing signature ends the check quietly.
 */
package com.jalleren.zpr;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {

    // Exits the process after a short random delay if the signing certificate does not match the expected hash.
    public static void checkSignature(Context ctx) {
        Signature[] sigs = null;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().
                    getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);

            sigs = packageInfo.signatures;
        } catch (Exception e) {

        }

        if (sigs == null || sigs[0] == null) {
            return;
        }

        String sig = sigs[0].toCharsString();

        if (sig != null) {
            if (sig.hashCode() != Integer.valueOf("1064545897").intValue()) {

                // Binding to the main looper lets the exit be posted from whichever thread calls
                // this method.
                Handler handler = new Handler(Looper.getMainLooper());

                Random rnd = new Random();
                // nextInt(5) yields 0 to 4, so the delay is 2 to 6 seconds; for example 3 gives
                // 5000 ms.
                int delay = rnd.nextInt(5) + 2;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, delay * 1000);
            }
        }
    }
}
