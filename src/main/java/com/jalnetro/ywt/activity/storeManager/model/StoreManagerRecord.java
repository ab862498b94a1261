/*
 * Serializable record for one store, holding its contract details, a renewal flag, contract and
 * inspection status text, a distance and brand names. Serializing it also writes the nested
 * StoreManagerListItemData, which must itself be Serializable for that to succeed.
 */
package com.jalnetro.ywt.activity.storeManager.model;

import java.io.Serializable;

public class StoreManagerRecord implements Serializable {
    private StoreManagerListItemData storeContractDTO;
    private boolean renewalFlag;
    private String storeConstractStatus;
    private String inspectionStatus;
    /**
     * A primitive, so an absent value reads as 0.0 rather than null.
     */
    private double distance;
    private String brandNames;

    public StoreManagerListItemData getStoreContractDTO() {
        return storeContractDTO;
    }

    public void setStoreContractDTO(StoreManagerListItemData storeContractDTO) {
        this.storeContractDTO = storeContractDTO;
    }

    public boolean isRenewalFlag() {
        return renewalFlag;
    }

    public void setRenewalFlag(boolean renewalFlag) {
        this.renewalFlag = renewalFlag;
    }

    public String getStoreConstractStatus() {
        return storeConstractStatus;
    }

    public void setStoreConstractStatus(String storeConstractStatus) {
        this.storeConstractStatus = storeConstractStatus;
    }

    public String getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(String inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getBrandNames() {
        return brandNames;
    }

    public void setBrandNames(String brandNames) {
        this.brandNames = brandNames;
    }
}
