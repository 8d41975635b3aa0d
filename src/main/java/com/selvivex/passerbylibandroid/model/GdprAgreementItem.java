/*
 * Immutable pair of an int cfid and an agreement flag, sent inside RegisterData; Gson serializes
 * the enum by its constant name.
 */
package com.selvivex.passerbylibandroid.model;

public class GdprAgreementItem {

    public enum AgreementType { AGREED, NOT_AGREED }

    public final int cfid;
    public final AgreementType agreementType;

    public GdprAgreementItem(final int cfid, final AgreementType agreementType) {
        this.cfid = cfid;
        this.agreementType = agreementType;
    }
}
