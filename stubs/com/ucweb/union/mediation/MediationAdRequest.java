// Stand-in for the mediation ad SDK's request: it holds the slot id that it is built for.
package com.ucweb.union.mediation;

public final class MediationAdRequest {
    final String slotId;

    private MediationAdRequest(String slotId) {
        this.slotId = slotId;
    }

    public static MediationAdRequest build(String slotId) throws MediationAdRequestException {
        if (MediationSdk.context == null || slotId == null || slotId.isEmpty()) {
            throw new MediationAdRequestException("SDK not started or no slot id: " + slotId);
        }
        return new MediationAdRequest(slotId);
    }
}
