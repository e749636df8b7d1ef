/*
 * Reads the "paysystems" list as the result. This is the only payload setter among these response
 * types, and it lets code build or replace the list without parsing.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class PaymentSystemResponse extends GenericResponse<ArrayList<PaymentSystem>> {
    @SerializedName("paysystems")
    private ArrayList<PaymentSystem> paymentSystems;

    public void setPaymentSystems(ArrayList<PaymentSystem> paymentSystems) {
        this.paymentSystems = paymentSystems;
    }

    @Override
    public ArrayList<PaymentSystem> getResultObj() {
        return paymentSystems;
    }
}
