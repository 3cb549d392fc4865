/*
 * Fixed integer codes 100 to 102, one per named screen transition, kept distinct from each other.
 */
package com.synerex.kyc.app.constant;

public class RequestCode {
    public static final int ACTIVITY_NATIONAL_ID_REVIEW = 100;
    public static final int ACTIVITY_NATIONAL_ID_EDIT = 101;
    public static final int ACTIVITY_HOME_TO_QRCODE_SCAN = 102;
}
