/*
 * Provides static calls that take the application from UnityPlayer.currentActivity. Init registers
 * AGCrashReportSender with ACRA. The other calls check for, read and delete the single report file
 * it writes under the app's internal files directory. Init must run before a crash for that crash
 * to be saved.
 */
package com.renvavo.agcrashreporter;

import android.app.Application;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.acra.ACRA;

public class AGCrashReporter {

    // ACRAの初期化
    public static void Init() {
        Application app = UnityPlayer.currentActivity.getApplication();
        ACRA.init(app);

        // 出力先の独自設定
        AGCrashReportSender sender = new AGCrashReportSender(app);
        // Set after ACRA.init so that crash reports are handed to the file-writing sender.
        ACRA.getErrorReporter().setReportSender(sender);
    }

    // クラッシュログがあるか。
    public static boolean HasReport() {
        File filePath = GetReportFile();
        return filePath.exists();
    }

    // クラッシュログ取得API
    public static String GetLastReport() {
        String str = null;
        File filePath = GetReportFile();
        if( filePath.exists() ) {
            try {
                FileInputStream f = new FileInputStream(filePath);
                // The buffer is sized from the file length. The result is decoded as UTF-8, and
                // null is returned when no file exists or reading fails.
                byte data[] = new byte[(int)filePath.length()];
                f.read(data);
                f.close();
                str = new String(data, "UTF-8");
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    // クラッシュログを削除する
    public static void RemoveLastReport() {
        File filePath = GetReportFile();
        if (filePath.exists()) {
            filePath.delete();
        }
    }

    //------------------------------------------------------------------------
    // 共通関数やプロパティ
    //------------------------------------------------------------------------

    // クラッシュ ログファイルの名前
    protected final static String REPORT_PATH = "com.renvavo.agcrashreporter/report";

    // クラッシュ ログファイル
    protected static File GetReportFile() {

        Application app = UnityPlayer.currentActivity.getApplication();

        File dataDir = app.getFilesDir();
        // Resolves to the filesDir subfolder com.renvavo.agcrashreporter, file "report". The
        // sender creates that folder when it writes.
        return new File(dataDir, REPORT_PATH);
    }
}
