/*
 * Holds app-wide defaults: the image height cap and the default document type.
 */
package com.synerex.kyc.app.constant;

public class Default {
    public final static int MAX_IMG_SIZE = 1600;
    public final static NationalIdType nationalIdType = NationalIdType.CCCD;
}
