/*
 * Holds a PaymentSystem that Gson reads from the "paysystem" key and returns it from getResultObj.
 * setPaymentSystems lets app code replace that object directly.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

/**
 * dto server
 */
public final class UpdatePaymentSystemResponse extends GenericResponse<PaymentSystem> {
    @SerializedName("paysystem")
    private PaymentSystem paymentSystem;
    
    public void setPaymentSystems(PaymentSystem paymentSystem) {
        this.paymentSystem = paymentSystem;
    }

    @Override
    public PaymentSystem getResultObj() {
        return paymentSystem;
    }

}
