package com.tallano.location.toolkit.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 签名工具类.
 */
public final class PackageSigner {

    private static String byte2HexFormatted(byte[] arr) {
        try {
            StringBuilder str = new StringBuilder(arr.length * 2);
            for (int i = 0; i < arr.length; i++) {
                String h = Integer.toHexString(arr[i]);
                int l = h.length();
                if (l == 1) h = "0" + h;
                if (l > 2) h = h.substring(l - 2, l);
                str.append(h.toUpperCase());
                if (i < (arr.length - 1)) str.append(':');
            }
            return str.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getPackageId(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取本包的hash签名
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getPackageSign(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(packageName, flags);
            } catch (Exception ignored) {
            }
            Signature[] signatures = packageInfo != null ? packageInfo.signatures : new Signature[0];
            Signature signature = signatures[0];
            byte[] cert = signature.toByteArray();
            ByteArrayInputStream cin = new ByteArrayInputStream(cert);
            CertificateFactory cf = null;
            try {
                cf = CertificateFactory.getInstance("X509");
            } catch (CertificateException ignored) {
            }
            X509Certificate c = null;
            if (cf != null) {
                try {
                    c = (X509Certificate) cf.generateCertificate(cin);
                } catch (Exception ignored) {
                }
            }
            String result = null;
            try {
                MessageDigest md = MessageDigest.getInstance("SHA1");
                byte[] publicKey = md.digest(c != null ? c.getEncoded() : new byte[0]);
                result = byte2HexFormatted(publicKey);
            } catch (Exception ignored) {
            }
            return result;

        } catch (Throwable e) {
            return "";
        }
    }

}
