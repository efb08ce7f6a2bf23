/*
 * Static facade that forwards privacy-consent reads and writes to AgreementChecker. The two update
 * methods synchronize on the class, so concurrent consent changes apply one at a time; reads take
 * no lock.
 */
package com.tallano.location;

import android.content.Context;

import com.tallano.location.toolkit.util.AgreementChecker;

public class MapsInitializer {
    public MapsInitializer() {
    }

    public static boolean getPrivacyAgree(Context context) {
        return AgreementChecker.getPrivacyAgree(context);
    }

    public synchronized static void updatePrivacyAgree(Context context, boolean isCheck) {
        AgreementChecker.updatePrivacyAgree(context, isCheck);
    }

    public synchronized static void updatePrivacyShow(Context context, boolean isCheck, boolean isPrivacyShow) {
        AgreementChecker.showPrivacyDialog(context, isCheck, isPrivacyShow);
    }

}
