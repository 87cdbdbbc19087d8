/*
 * Application class whose ACRA annotation selects silent mode, so crashes are reported without
 * prompting the user.
 */
package com.renvavo.lsapplication;

import android.app.Application;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
        formKey = "",
        mode = ReportingInteractionMode.SILENT
)
public class LSApplication extends Application {

}
