/*
 * Response that returns, through getResultObj, the AdvProposal Gson fills from the "advproposal"
 * key; it is null if the key is missing.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

public final class AdvMakeFreeProposalResponse extends GenericResponse<AdvProposal> {

    @Override
    public AdvProposal getResultObj() {
        return advProposal;
    }

    @SerializedName("advproposal") private AdvProposal advProposal;

}
